/*
 * Opens OrderDetailActivity for the tapped bid, passing its task id, journey id and price as
 * extras, with the flag set to order.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrozo.app.inspector.model.base.Bid;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.context, OrderDetailActivity.class);
        intent.putExtra("flag", "order");
        // The position counts the list's header views, so they are subtracted first; with one
        // header, a tap at position 1 reads bids index 0.
        Bid bid = (Bid) fragment.bids.get(position - fragment.listView.getRefreshableView().getHeaderViewsCount());
        intent.putExtra("taskid", bid.taskId);
        intent.putExtra("journeyid", bid.journeyId);
        intent.putExtra("price", bid.bidPrice);
        fragment.startActivity(intent);
    }
}
