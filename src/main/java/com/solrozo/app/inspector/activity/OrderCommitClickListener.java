/*
 * Click action for the detail page's commit button.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

import com.solrozo.app.inspector.api.BidApi;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.view.OnBidClickListener;

/**
 * The detail page's commit button: grabs this order, as the list's button does.
 */
class OrderCommitClickListener implements OnBidClickListener {
    final OrderDetailActivity activity;

    OrderCommitClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBidClick(View view) {
        // The loading dialog shows until OrderCommitCallback hides it. The grab uses the
        // activity's task id, journey id and price, and only the base Http result is needed.
        activity.showLoading();
        BidApi.grabSingle(activity.taskId, activity.journeyId, activity.price, new OrderCommitCallback(activity, activity, Http.class));
        return false;
    }
}
