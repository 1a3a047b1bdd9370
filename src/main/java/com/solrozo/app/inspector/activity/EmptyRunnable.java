package com.solrozo.app.inspector.activity;

/**
 * run does nothing. client is stored but never read.
 */
class EmptyRunnable implements Runnable {
    final AppWebViewClient client;
    EmptyRunnable(AppWebViewClient value1) {
        this.client = value1;
    }

    @Override
    public void run() {
    }
}
