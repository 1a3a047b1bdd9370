/*
 * Handles the bid-list request for OrderListFragment and writes each outcome straight into the
 * fragment's shared state. On success the bids field takes the new list; on a transport failure or
 * an error response it is set to null. On those paths the adapter is notified so the list redraws.
 * The loading view is hidden on every answer except a ResponseInfo error, and the pull-to-refresh
 * indicators are stopped on most paths.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpBidList;

class BidListCallback extends ApiCallback {
    final OrderListFragment fragment;

    BidListCallback(OrderListFragment fragment, Context context, Class cls) {
        super(context, cls);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
        fragment.showContent();
        // Null is the empty state: the adapter's getCount returns 0 for it.
        fragment.bids = null;
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.stopRefresh();
        fragment.listView.onRefreshComplete();
        fragment.listView.stopLoadMore();
    }

    @Override
    public void handleError(ResponseInfo info) {
        // Only the refresh indicators are reset here; the bids already on screen stay in place.
        super.handleError(info);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.listView.onRefreshComplete();
    }

    protected void onBidList(HttpBidList bidList) {
        super.onSuccess(bidList);
        fragment.showContent();
        fragment.bids = bidList.bids;
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    @Override
    protected boolean handleError(Http http) {
        return clearBidList((HttpBidList) http);
    }

    @Override
    protected void onSuccess(Http http) {
        onBidList((HttpBidList) http);
    }

    protected boolean clearBidList(HttpBidList http) {
        fragment.showContent();
        fragment.bids = null;
        fragment.adapter.notifyDataSetChanged();
        return super.handleError(http);
    }
}
