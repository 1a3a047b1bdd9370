package com.solrozo.app.inspector.activity;

/**
 * run does nothing. client is stored but never read.
 */
class EmptyRunnable implements Runnable {
    final AppWebViewClient client;
    EmptyRunnable(AppWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
    }
}
