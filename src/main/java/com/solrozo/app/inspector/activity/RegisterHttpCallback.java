/*
 * Handles the register request for RegisterActivity. Success shows a short toast and finishes the
 * activity. A transport failure shows a one-button dialog with the login failure message, and a
 * server error goes to the base handling. Every path hides the loading indicator.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;

class RegisterHttpCallback extends ApiCallback {
    final RegisterActivity activity;

    RegisterHttpCallback(RegisterActivity activity,Context context,Class target) {
        super(context,target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException,String msg) {
        super.onFailure(httpException,msg);
        this.activity.hideLoading();
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(activity.getResources().getString(R.string.login_msg_fail));
        dialogFragment.setLeftButton(new DialogButton(dialogFragment, activity.getString(R.string.app_btn_confirm), dialogFragment.dismissListener));
        android.support.v4.app.FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, "");
        fragmentTransaction.commit();
    }

    @Override
    protected boolean handleError(Http http){
        this.activity.hideLoading();
        return super.handleError(http);
    }

    @Override
    protected void onSuccess(Http http){
        super.onSuccess(http);
        this.activity.hideLoading();
        // The application context keeps the toast independent of the activity, which finishes on
        // the next line.
        Toast.makeText(this.activity.getApplicationContext(),this.activity.getResources().getString(R.string.login_msg_register_success),Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

}
