/*
 * When run, stops the list view's refresh animation after a successful passenger list load.
 */
package com.solrozo.app.inspector.activity;

class StopRefreshRunnable implements Runnable {
    final PassengerListCallback callback;

    StopRefreshRunnable(PassengerListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.listView.stopRefresh();
    }
}
