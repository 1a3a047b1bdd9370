package com.solrozo.app.inspector.view;

import android.view.View;

/**
 * Returning false leaves the view enabled and starts no countdown. A null listener behaves as if
 * it returned true.
 */
public interface OnTimerClickListener {
    /**
     * 点击事件
     *
     * @param v 触发监听器的View
     * @return whether to start the countdown
     */
    boolean onTimerClick(View v);
}
