/*
 * Callbacks an XListView makes when a pull-down refresh is released or the list end is reached.
 */
package com.solrozo.app.inspector.view.xlistview;

/**
 * Pull-down refresh and load-more of an XListView.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
