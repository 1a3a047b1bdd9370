/*
 * Callback for clicks on a TimerBidTextView's bid button; the click handlers in these view classes
 * ignore the returned boolean.
 */
package com.solrozo.app.inspector.view;

import android.view.View;

public interface OnBidClickListener {
    boolean onBidClick(View v);
}
