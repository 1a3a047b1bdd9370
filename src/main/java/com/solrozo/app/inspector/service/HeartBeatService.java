/*
 * Binding starts a heartbeat thread and returns a Messenger through which the client sets the
 * interval; unbinding clears running and interrupts the thread.
 */
package com.solrozo.app.inspector.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

/**
 * While bound, posts the Integer 1 on the event bus every interval seconds (HeartBeatThread). The
 * interval arrives through the messenger (HeartBeatHandler); unbinding stops the thread.
 */
public class HeartBeatService extends Service {
    /**
     * The interval is volatile because the messenger's handler writes it while the heartbeat
     * thread reads it.
     */
    volatile long interval = 10;
    volatile boolean running;
    private HeartBeatThread thread;

    @Override
    public IBinder onBind(Intent intent) {
        running = true;
        // Each onBind starts a new thread, and the running flag shared with that thread is set
        // first so the thread sees it as true when it starts.
        thread = new HeartBeatThread(this);
        thread.start();
        return new Messenger(new HeartBeatHandler(this)).getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
        return super.onUnbind(intent);
    }
}
