package com.solrozo.app.inspector.activity;

/**
 * Ends the refresh indicator after the delay posted by a failed load.
 */
class StopRefreshOnErrorRunnable implements Runnable {
    final PassengerListCallback callback6;
    StopRefreshOnErrorRunnable(PassengerListCallback value1) {
        this.callback6 = value1;
    }

    @Override
    public void run() {
        this.callback6.fragment.listView.stopRefresh();
    }
}
