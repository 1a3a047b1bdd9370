/*
 * Click handler installed when a BidCountDownTimer finishes. It reaches the view through the timer
 * and forwards the click to the view's OnBidClickListener when one is set, ignoring the result.
 */
package com.solrozo.app.inspector.view;

import android.view.View;

class BidFinishClickListener implements View.OnClickListener {
    final BidCountDownTimer timer;

    BidFinishClickListener(BidCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        if (timer.view.clickListener != null) {
            timer.view.clickListener.onBidClick(v);
        }
    }
}
