/*
 * When run, stops the list view's refresh animation after a failed passenger list load.
 */
package com.solrozo.app.inspector.activity;

class StopRefreshOnErrorRunnable implements Runnable {
    final PassengerListCallback callback;
    StopRefreshOnErrorRunnable(PassengerListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.listView.stopRefresh();
    }
}
