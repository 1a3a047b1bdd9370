/*
 * Replacement for the maker's pull-to-refresh list callback: pull-down asks for a refresh,
 * reaching the end of the list asks for more rows.
 */
package com.solrozo.lib.base.ui.widget.ptrlistview;

public interface OnListViewListener {
    void onPullDownToRefresh(NpPullToRefreshListView refreshView);

    void onPullUpToRefresh(NpPullToRefreshListView refreshView);
}
