package com.solrozo.app.inspector.activity;

/**
 * run does nothing. host3 is stored but never read.
 */
class EmptyRunnable implements Runnable {
    final AppWebViewClient host3;
    EmptyRunnable(AppWebViewClient value1) {
        this.host3 = value1;
    }

    @Override
    public void run() {
    }
}
