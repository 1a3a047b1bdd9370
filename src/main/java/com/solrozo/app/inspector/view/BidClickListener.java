/*
 * Click handler for a TimerBidTextView whose countdown is already zero. It forwards the click to
 * the view's OnBidClickListener when one is set and ignores the returned boolean.
 */
package com.solrozo.app.inspector.view;

import android.view.View;

class BidClickListener implements View.OnClickListener {
    final TimerBidTextView view;

    BidClickListener(TimerBidTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.clickListener != null) {
            view.clickListener.onBidClick(v);
        }
    }
}
