/*
 * Click handler of TimerTextView. If no OnTimerClickListener is set, or the listener returns true,
 * the view is disabled and a countdown of durationSeconds starts; a false result leaves the view
 * untouched.
 */
package com.solrozo.app.inspector.view;

import android.view.View;

class TimerClickListener implements View.OnClickListener {
    final TimerTextView view;

    TimerClickListener(TimerTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.clickListener == null || view.clickListener.onTimerClick(view)) {
            view.setEnabled(false);

            // The timer is created once and restarted on later clicks; after a detach has cleared
            // it, the next click builds a new one.
            if (view.countDownTimer == null) {
                view.countDownTimer = new TimerCountDownTimer(this, view.durationSeconds * 1000L, 1000L);
            }

            view.countDownTimer.start();
        }
    }
}
