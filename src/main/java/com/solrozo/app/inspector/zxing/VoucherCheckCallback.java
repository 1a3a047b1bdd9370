/*
 * Routes each outcome of a voucher check to CaptureActivity. Every path hides the loading
 * indicator and writes into the activity's result views, and the base toasts still run through
 * super calls. The success cast relies on the callback being built with HttpVoucherCheck.class as
 * its target.
 */
package com.solrozo.app.inspector.zxing;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpVoucherCheck;

/**
 * Shows a voucher check on CaptureActivity: the result on success, the error text on an error
 * status or a failed request.
 */
class VoucherCheckCallback extends ApiCallback {
    final CaptureActivity activity;

    VoucherCheckCallback(CaptureActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        // super shows the network-error toast first, then the screen text replaces the scanning
        // prompt.
        super.onFailure(httpException, msg);
        activity.hideLoading();
        activity.resultMsgText.setText("验票失败，请检查网络");
    }

    @Override
    public void onResponseFailure(ResponseInfo response) {
        // super goes on to handleError(ResponseInfo), which shows the HTTP-error toast in addition
        // to this text.
        super.onResponseFailure(response);
        activity.hideLoading();
        activity.resultMsgText.setText("验票失败");
    }

    @Override
    protected void onSuccess(Http http) {
        // The cast holds because CaptureActivity builds this callback with HttpVoucherCheck.class;
        // any other target would throw here on the main thread.
        this.showResult((HttpVoucherCheck) http);
    }

    /**
     * Success path. super.onSuccess runs here because onSuccess only casts and forwards.
     */
    protected void showResult(HttpVoucherCheck httpVoucherCheck) {
        super.onSuccess(httpVoucherCheck);
        activity.hideLoading();
        activity.showVoucherResult(httpVoucherCheck);
    }

    @Override
    protected boolean handleError(Http http) {
        // The parsed response carries the server's status and is passed on unchanged, even though
        // showVoucherError does not read it.
        activity.hideLoading();
        activity.showVoucherError((HttpVoucherCheck) http);
        // super shows the error toast and returns false, so this path never reports the error as
        // handled.
        return super.handleError(http);
    }
}
