/*
 * Posts the Integer 1 on the default EventBus, then sleeps for service.interval seconds. It
 * repeats this while service.running is true; the flag is read only at the top of each pass.
 */
package com.solrozo.app.inspector.service;

import de.greenrobot.event.EventBus;

class HeartBeatThread extends Thread {
    final HeartBeatService service;

    HeartBeatThread(HeartBeatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        super.run();

        while (service.running) {
            EventBus.getDefault().post(1);
            try {
                // interval is read again on each pass, so a value set by HeartBeatHandler applies
                // from the next sleep; for example, 30 becomes 30000 ms.
                Thread.sleep(service.interval * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
