/*
 * Turns clicks into a countdown of the duration attribute, in seconds, once
 * setOnTimerTextViewClickListener is called. TimerClickListener asks the OnTimerClickListener
 * whether to start, and TimerCountDownTimer shows the seconds left and then restores the saved
 * label. The timer is cancelled and dropped on detach.
 */
package com.solrozo.app.inspector.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrozo.app.inspector.R;

public class TimerTextView extends TextView {
    /**
     * A duration of 0 gives a zero-length timer, which finishes almost at once without counting.
     */
    int durationSeconds;
    CharSequence text;
    OnTimerClickListener clickListener;
    CountDownTimer countDownTimer;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimerTextView);
        // The default is 0 when the attribute is absent.
        durationSeconds = array.getInt(R.styleable.TimerTextView_duration, 0);
        array.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes the next click build a fresh timer in TimerClickListener.
            countDownTimer = null;
        }

        super.onDetachedFromWindow();
    }

    public void setOnTimerTextViewClickListener(OnTimerClickListener listener) {
        clickListener = listener;
        // The label is captured at this point, so text set after this call is not what a finished
        // countdown restores.
        text = getText();
        super.setOnClickListener(new TimerClickListener(this));
    }
}
