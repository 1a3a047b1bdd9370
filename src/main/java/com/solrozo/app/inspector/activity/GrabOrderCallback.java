/*
 * Handles the reply to a grab-order request started from a BidTimerClickListener, reaching the
 * owning fragment through host.adapter.fragment. Every outcome first hides that fragment's loading
 * indicator. A transport failure and a success each show a one-button message dialog, and a
 * success also reloads the bid list.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;

class GrabOrderCallback extends ApiCallback {

	final BidTimerClickListener host;

	GrabOrderCallback(BidTimerClickListener host, Context context, Class responseClass) {
		super(context, responseClass);
		this.host = host;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		super.onFailure(exception, message);
		host.adapter.fragment.hideLoading();
		MessageDialogFragment dialog = MessageDialogFragment.newInstance(host.adapter.fragment.getResources().getString(R.string.app_msg_http_error));
		dialog.setLeftButton(new DialogButton(dialog, host.adapter.fragment.getString(R.string.app_btn_confirm), dialog.dismissListener));
		FragmentTransaction ft = host.adapter.fragment.fragmentManager.beginTransaction();
		// The dialog is added without a container, so it appears as a floating dialog rather than
		// inside the layout.
		ft.add(dialog, "");
		ft.commit();
	}

	@Override
	protected boolean handleError(Http responseObj) {
		host.adapter.fragment.hideLoading();
		return super.handleError(responseObj);
	}


	@Override
	protected void onSuccess(Http responseObj) {
		super.onSuccess(responseObj);
		host.adapter.fragment.hideLoading();
		MessageDialogFragment dialog = MessageDialogFragment.newInstance(host.adapter.fragment.getResources().getString(R.string.order_label_grap_single_ok));
		dialog.setLeftButton(new DialogButton(dialog, host.adapter.fragment.getString(R.string.app_btn_konwn), dialog.dismissListener));
		FragmentTransaction ft = host.adapter.fragment.fragmentManager.beginTransaction();
		ft.add(dialog, "");
		ft.commit();
		// Refetches the bid list after a successful grab so the list reflects the server again.
		host.adapter.fragment.requestBidList();

	}
}
