/*
 * Reports the result of a withdrawal request from PersonBalanceActivity with short toasts. A
 * transport failure shows a network-error toast, an error reply shows a withdraw-error toast
 * before the base error handling, and a success shows a toast after the base success handling.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;

class WithdrawCallback extends ApiCallback {
	final PersonBalanceActivity host;

	WithdrawCallback(PersonBalanceActivity host, Context context, Class responseClass) {
		super(context, responseClass);
		this.host = host;
	}

	@Override
	public void onFailure(HttpException error, String errorMsg) {
		super.onFailure(error, errorMsg);
		Toast.makeText(host, host.getString(R.string.app_msg_error_net), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected boolean handleError(Http responseObj) {
		Toast.makeText(host, host.getString(R.string.person_msg_balance_withdraw_error), Toast.LENGTH_SHORT).show();
		// The base result is returned unchanged, so this override only adds the toast.
		return super.handleError(responseObj);
	}

	@Override
	protected void onSuccess(Http responseObj) {
		super.onSuccess(responseObj);
		Toast.makeText(host, host.getString(R.string.person_msg_balance_withdraw_success), Toast.LENGTH_SHORT).show();
	}
}
