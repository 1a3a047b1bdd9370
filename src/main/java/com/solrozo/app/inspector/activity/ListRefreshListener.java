/*
 * Connects the pull-to-refresh list to the fragment. Pulling down and pulling up both resend the
 * same full bid-list request, so a pull up reloads the whole list instead of appending a page.
 */
package com.solrozo.app.inspector.activity;

import com.solrozo.lib.base.ui.widget.ptrlistview.NpPullToRefreshListView;
import com.solrozo.lib.base.ui.widget.ptrlistview.OnListViewListener;

class ListRefreshListener implements OnListViewListener {
    final OrderListFragment fragment;

    ListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(NpPullToRefreshListView refreshView) {
        fragment.requestBidList();
    }

    @Override
    public void onPullUpToRefresh(NpPullToRefreshListView refreshView) {
        fragment.requestBidList();
    }
}
