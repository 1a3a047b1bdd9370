/*
 * Callback for the grab request sent from the order detail page; every path hides the loading
 * dialog.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;

/**
 * The result of a grab from the detail page: a success dialog, or the base error message.
 */
class OrderCommitCallback extends ApiCallback {
    final OrderDetailActivity activity;

    OrderCommitCallback(OrderDetailActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.hideLoading();
    }

    @Override
    protected boolean handleError(Http response) {
        // The loading dialog is hidden first; the error handling and its return value are left to
        // the base class.
        activity.hideLoading();
        return super.handleError(response);
    }

    @Override
    protected void onSuccess(Http response) {
        // On success the base handling runs first, then the loading dialog is hidden and the
        // success message is shown.
        super.onSuccess(response);
        activity.hideLoading();
        activity.showMessageDialog(activity.getString(R.string.order_label_grap_single_ok));
    }
}
