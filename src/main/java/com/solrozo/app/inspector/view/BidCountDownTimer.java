/*
 * Countdown for a TimerBidTextView. Each tick shows the whole seconds left, and when it finishes
 * the view becomes the enabled red "抢单" button, whose click listener forwards to the view's
 * OnBidClickListener.
 */
package com.solrozo.app.inspector.view;

import android.os.CountDownTimer;

import com.solrozo.app.inspector.R;

class BidCountDownTimer extends CountDownTimer {
    final TimerBidTextView view;

    BidCountDownTimer(TimerBidTextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onFinish() {
        // Zeroing countDownTime means a later setOnTimerTextViewClickListener call with the same
        // bid shows the button at once instead of starting another countdown.
        view.bid.countDownTime = 0;

        view.setText("抢单");
        view.setEnabled(true);
        view.setBackgroundResource(R.drawable.btn_red);
        view.setOnClickListener(new BidFinishClickListener(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction; for example, 4999 ms left shows 4秒.
        view.setText((millisUntilFinished / 1000) + "秒");
    }
}
