/*
 * Countdown run by TimerTextView. Each tick shows the remaining whole seconds, and when it
 * finishes, the label saved at listener registration is restored and the view is enabled again.
 */
package com.solrozo.app.inspector.view;

import android.os.CountDownTimer;

class TimerCountDownTimer extends CountDownTimer {
    final TimerClickListener clickListener;

    TimerCountDownTimer(TimerClickListener listener, long duration, long interval) {
        super(duration, interval);
        clickListener = listener;
    }

    @Override
    public void onFinish() {
        clickListener.view.setText(clickListener.view.text);
        clickListener.view.setEnabled(true);
    }

    @Override
    public void onTick(long remainCount) {
        clickListener.view.setText((remainCount / 1000) + "秒");
    }
}
