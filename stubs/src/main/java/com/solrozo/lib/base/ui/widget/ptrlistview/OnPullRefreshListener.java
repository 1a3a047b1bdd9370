/*
 * Replacement for the maker's pull-to-refresh list callback with refresh/load-more names:
 * onRefresh on pull-down, onLoadMore on reaching the end of the list.
 */
package com.solrozo.lib.base.ui.widget.ptrlistview;

public interface OnPullRefreshListener {
    void onRefresh(NpPullToRefreshListView refreshView);

    void onLoadMore(NpPullToRefreshListView refreshView);
}
