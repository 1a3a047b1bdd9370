package com.solrozo.app.inspector.activity;

/**
 * Ends the refresh indicator after the delay posted by a successful load.
 */
class StopRefreshRunnable implements Runnable {
    final PassengerListCallback callback5;

    StopRefreshRunnable(PassengerListCallback value1) {
        callback5 = value1;
    }

    @Override
    public void run() {
        this.callback5.fragment.listView.stopRefresh();
    }
}
