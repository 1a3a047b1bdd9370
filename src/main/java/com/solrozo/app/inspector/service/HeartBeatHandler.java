/*
 * Receives messages for HeartBeatService. A message with what 1 carries a HeartBeatInterval, whose
 * heartbeatInterval in seconds becomes the service's interval, which HeartBeatThread sleeps on
 * between posts. Any other message is ignored.
 */
package com.solrozo.app.inspector.service;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.model.base.HeartBeatInterval;

class HeartBeatHandler extends Handler {
    final HeartBeatService service;

    HeartBeatHandler(HeartBeatService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The cast requires every what=1 message to carry a HeartBeatInterval in obj.
                HeartBeatInterval interval = (HeartBeatInterval) msg.obj;
                // An interval the server left out keeps the current one.
                if (interval.heartbeatInterval != null) {
                    service.interval = interval.heartbeatInterval;
                }
                LogUtils.d("====抢单模块刷新间隔时间：" + service.interval + "s");
                break;
            default:
                break;
        }
    }
}
