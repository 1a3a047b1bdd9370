/*
 * Binding callback for the heartbeat service. It stores a Messenger on MainActivity while the
 * service is connected and clears it on disconnect.
 */
package com.solrozo.app.inspector.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Hands MainActivity the heartbeat service's messenger while it is bound.
 */
class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is wrapped so the activity can send messages to the service.
        activity.messenger = new Messenger(service);
        // An interval that was set before the binding finished is sent as soon as the messenger
        // exists.
        if (activity.heartBeatInterval != null) {
            activity.sendHeartBeatInterval(activity.heartBeatInterval);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.messenger = null;
    }
}
