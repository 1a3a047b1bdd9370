/*
 * Click handler for the countdown button of one list row. It keeps the task, journey and price of
 * that row's bid. On click it shows the fragment's loading view and sends a grab request for
 * exactly those values through BidApi.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

import com.solrozo.app.inspector.api.BidApi;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.view.OnBidClickListener;

class BidTimerClickListener implements OnBidClickListener {
    final OrderListAdapter adapter;
    final Long             taskId;
    final Long             journeyId;
    final Long             bidPrice;

    BidTimerClickListener(OrderListAdapter adapter, Long taskId, Long journeyId, Long bidPrice) {
        this.adapter = adapter;
        this.taskId = taskId;
        this.journeyId = journeyId;
        this.bidPrice = bidPrice;
    }

    @Override
    public boolean onBidClick(View view) {
        adapter.fragment.showLoading();
        BidApi.grabSingle(taskId, journeyId, bidPrice, new GrabOrderCallback(this, adapter.fragment.context, Http.class));
        // Returns false on every click.
        return false;
    }
}
