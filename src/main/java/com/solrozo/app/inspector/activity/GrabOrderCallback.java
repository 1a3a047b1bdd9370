package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;

class GrabOrderCallback extends ApiCallback {

	final GrabOrderClickListener host;

	GrabOrderCallback(GrabOrderClickListener host, Context context, Class responseClass) {
		super(context, responseClass);
		this.host = host;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		super.onFailure(exception, message);
		host.adapter.host.hideLoading();
		MessageDialogFragment dialog = MessageDialogFragment.newInstance(host.adapter.host.getResources().getString(R.string.app_msg_http_error));
		dialog.setLeftButton(new DialogButton(dialog, host.adapter.host.getString(R.string.app_btn_confirm), dialog.dismissListener));
		FragmentTransaction ft = host.adapter.host.fragmentManager.beginTransaction();
		ft.add(dialog, "");
		ft.commit();
	}

	@Override
	protected boolean handleError(Http responseObj) {
		host.adapter.host.hideLoading();
		return super.handleError(responseObj);
	}


	@Override
	protected void onSuccess(Http responseObj) {
		super.onSuccess(responseObj);
		host.adapter.host.hideLoading();
		MessageDialogFragment dialog = MessageDialogFragment.newInstance(host.adapter.host.getResources().getString(R.string.order_label_grap_single_ok));
		dialog.setLeftButton(new DialogButton(dialog, host.adapter.host.getString(R.string.app_btn_konwn), dialog.dismissListener));
		FragmentTransaction ft = host.adapter.host.fragmentManager.beginTransaction();
		ft.add(dialog, "");
		ft.commit();
		host.adapter.host.refreshOrders();

	}
}
