/*
 * Maps the two pull gestures of the balance list onto host.requestBalances. Pull-up requests with
 * the current counters, while pull-down first zeroes totalCount and loadedCount so loading starts
 * over.
 */
package com.solrozo.app.inspector.activity;

import com.solrozo.lib.base.ui.widget.ptrlistview.NpPullToRefreshListView;
import com.solrozo.lib.base.ui.widget.ptrlistview.OnRefreshListener;

class PersonAccountRefreshListener implements OnRefreshListener {
	final PersonAccountDetailActivity host;

	PersonAccountRefreshListener(PersonAccountDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onPullUpToRefresh(NpPullToRefreshListView refreshView) {
		host.requestBalances();
	}

	@Override
	public void onPullDownToRefresh(NpPullToRefreshListView refreshView) {
		host.totalCount = 0;
		host.loadedCount = 0;
		host.requestBalances();
	}
}
