/*
 * Bid button with two states: the enabled red "抢单" label shown at once, or a countdown of the
 * bid's countDownTime seconds on a gray background that hands over to the red state through
 * BidCountDownTimer. Callers set the bid first and then register an OnBidClickListener; the
 * registration call is what picks the state. Clicks reach the listener through BidClickListener or
 * BidFinishClickListener. A running timer is cancelled when the view leaves its window.
 */
package com.solrozo.app.inspector.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Bid;

public class TimerBidTextView extends TextView {
    private CountDownTimer countDownTimer;
    OnBidClickListener clickListener;
    Bid bid;

    public TimerBidTextView(Context context) {
        super(context);
    }

    public TimerBidTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerBidTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the countdown from writing to a detached view. Clearing the
        // field means only a new listener registration starts another timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * setBid must come first, because the state is decided from bid. Any earlier timer is
     * cancelled so two timers never update the same text.
     */
    public void setOnTimerTextViewClickListener(OnBidClickListener listener) {
        clickListener = listener;
        // The view is disabled first, and only the zero-countdown branch enables it, so during a
        // countdown it stays disabled until BidCountDownTimer.onFinish.
        setEnabled(false);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // A null bid is treated like an expired one. Otherwise, for example, a countDownTime of 15
        // runs a 15000 ms timer that ticks every 1000 ms.
        if (bid == null || bid.countDownTime <= 0) {
            setText("抢单");
            setEnabled(true);
            setBackgroundResource(R.drawable.btn_red);
            setOnClickListener(new BidClickListener(this));
        } else {
            countDownTimer = new BidCountDownTimer(this, bid.countDownTime * 1000L,
                    1000L);
            setBackgroundResource(R.drawable.btn_gray);
            countDownTimer.start();
        }
    }

    public Bid getBid() {
        return bid;
    }

    public void setBid(Bid bid) {
        this.bid = bid;
    }


    public void clearClickListener() {
        clickListener = null;
    }
}
