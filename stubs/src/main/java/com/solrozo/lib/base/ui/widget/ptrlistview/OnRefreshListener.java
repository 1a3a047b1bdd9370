/*
 * Replacement for the maker's pull-to-refresh list callback under its other name: the same two
 * calls as OnListViewListener.
 */
package com.solrozo.lib.base.ui.widget.ptrlistview;

public interface OnRefreshListener extends OnListViewListener {
}
