/*
 * Handles the SMS code request for RegisterActivity. Success stores the returned record id in the
 * activity, and a server error shows a code-failure toast before the base handling.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.widget.Toast;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpAuthCode;

class SmsCodeCallback extends ApiCallback {
    final RegisterActivity activity;

     SmsCodeCallback(RegisterActivity activity,Context context,Class target) {
        super(context,target);
        this.activity = activity;
    }

    /**
     * Overridden with an empty body and no super call, so the base class start handling does not
     * run for this request.
     */
    @Override
    public void onStart(){

    }
    protected void storeSmsRecord(HttpAuthCode httpAuthCode){
        super.onSuccess(httpAuthCode);
        // The record id from the response is kept in smsRecordId.
        this.activity.smsRecordId = httpAuthCode.smsRecordId;
    }

    @Override
    protected boolean handleError(Http http){
        return this.handleCodeError((HttpAuthCode)http);
    }
    @Override
    protected void onSuccess(Http http){
        this.storeSmsRecord((HttpAuthCode)http);
    }

    /**
     * The toast appears before the base handling, whose boolean result is returned unchanged.
     */
    protected boolean handleCodeError(HttpAuthCode httpAuthCode){
        Toast.makeText(this.activity.getApplicationContext(),this.activity.getResources().getString(R.string.login_msg_code_fail), Toast.LENGTH_SHORT).show();
        return super.handleError(httpAuthCode);
    }
}
