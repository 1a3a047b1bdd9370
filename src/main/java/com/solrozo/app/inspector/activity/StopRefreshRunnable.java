package com.solrozo.app.inspector.activity;

/**
 * Ends the refresh indicator after the delay posted by a successful load.
 */
class StopRefreshRunnable implements Runnable {
    final PassengerListCallback callback;

    StopRefreshRunnable(PassengerListCallback value1) {
        callback = value1;
    }

    @Override
    public void run() {
        this.callback.fragment.listView.stopRefresh();
    }
}
