/*
 * Receives balance-history pages for PersonAccountDetailActivity. Every outcome ends both
 * pull-to-refresh directions, since the callback does not know which gesture started the request.
 * A success hands the parsed HttpBalanceList to host.setupData, then marks the list exhausted once
 * loadedCount reaches totalCount.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpBalanceList;

class PersonAccountCallback extends ApiCallback {
	final PersonAccountDetailActivity host;

	PersonAccountCallback(PersonAccountDetailActivity host,
						  Context context, Class responseClass) {
		super(context, responseClass);
		this.host = host;
	}

	@Override
	public void onFailure(HttpException error, String errorMsg) {
		super.onFailure(error, errorMsg);
		host.listView.onPullDownRefreshComplete();
		host.listView.onPullUpRefreshComplete();
	}

	@Override
	public void onStart(ResponseInfo e) {
		super.onStart(e);
	}

	protected void onBalanceLoaded(HttpBalanceList responseObj) {
		super.onSuccess(responseObj);
		host.listView.onPullDownRefreshComplete();
		host.listView.onPullUpRefreshComplete();

		host.setupData(responseObj);
		// Example: with totalCount 25 and loadedCount 25 after setupData, further pull-up loads
		// are stopped.
		if (host.loadedCount >= host.totalCount) {
			host.listView.setNoMoreData();
		}
	}

	@Override
	protected boolean handleError(Http responseObj) {
		// The response class passed to the constructor must be HttpBalanceList, or this cast
		// throws.
		return isAccountError((HttpBalanceList) responseObj);
	}

	@Override
	protected void onSuccess(Http responseObj) {
		onBalanceLoaded((HttpBalanceList) responseObj);
	}

	protected boolean isAccountError(HttpBalanceList responseObj) {
		host.listView.onPullDownRefreshComplete();
		host.listView.onPullUpRefreshComplete();
		// Only these three codes return true; any other code returns false.
		if (responseObj.code == 90304
				|| responseObj.code == 90305
				|| responseObj.code == 90306) {
			return true;
		}
		return false;
	}
}
