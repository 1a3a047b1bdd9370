/*
 * Handles the version check for PersonFragment. On success it compares the server version with the
 * installed versionName through the fragment's isNewerVersion. When that returns true, a
 * cancel-or-confirm dialog is offered, and confirm starts the download of the response's url.
 * Otherwise a one-button dialog shows the version check message. Transport failures and server
 * errors both hide the loading indicator and show the same error dialog.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpVersionInfo;
import com.solrozo.app.inspector.util.AppInfoUtil;

class VersionCheckCallback extends ApiCallback {
    final PersonFragment fragment;
    VersionCheckCallback(PersonFragment fragment, Context context,Class target) {
        super(context,target);
        this.fragment = fragment;
    }

    /**
     * Transport failure hides loading, then shows the same error dialog as onVersionError.
     */
    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException,msg);
        this.fragment.hideLoading();
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(this.fragment.getResources().getString(R.string.app_msg_http_error));
        dialogFragment.setLeftButton(new DialogButton(dialogFragment, this.fragment.getString(R.string.app_btn_confirm), dialogFragment.dismissListener));
        android.support.v4.app.FragmentTransaction fragmentTransaction = this.fragment.fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, "");
        fragmentTransaction.commit();
    }

    /**
     * The response must carry versionInfo, because its fields are read with no null check.
     */
    protected void showVersionInfo(HttpVersionInfo httpVersionInfo){
        super.onSuccess(httpVersionInfo);
        // getPackageInfo reads this app's own package, and versionName is the installed version
        // string compared below.
        String localVersion = AppInfoUtil.getPackageInfo(this.fragment.context).versionName;
        String serverVersion = httpVersionInfo.versionInfo.version;
        String downLoadUrl = httpVersionInfo.versionInfo.downLoadUrl;
        this.fragment.hideLoading();
        LogUtils.d("====verision==" + localVersion + ",versionNet===" + serverVersion);
        // isNewerVersion is called twice, once for the log and once for the decision, each time
        // with the server version first.
        LogUtils.d("====haveToUpdate==:" + this.fragment.isNewerVersion(serverVersion,localVersion));
        if(this.fragment.isNewerVersion(serverVersion,localVersion)){
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(this.fragment.getResources().getString(R.string.person_msg_version_check_success));
            dialogFragment.setLeftButton(new DialogButton(dialogFragment, this.fragment.getString(R.string.app_btn_cancel), dialogFragment.dismissListener));
            // The download url is captured in the listener now; the download starts only when
            // confirm is pressed.
            dialogFragment.setRightButton(new DialogButton(dialogFragment, this.fragment.getString(R.string.app_btn_confirm), new DownloadClickListener(this,downLoadUrl,dialogFragment)));
            // Each dialog is added with an empty tag and committed at once through the fragment's
            // stored manager.
            android.support.v4.app.FragmentTransaction fragmentTransaction = this.fragment.fragmentManager.beginTransaction();
            fragmentTransaction.add(dialogFragment, "");
            fragmentTransaction.commit();
        }
        else{
            // Only a confirm button is offered here, since this branch has nothing to download.
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(this.fragment.getResources().getString(R.string.person_msg_version_check));
            dialogFragment.setLeftButton(new DialogButton(dialogFragment, this.fragment.getString(R.string.app_btn_confirm), dialogFragment.dismissListener));
            android.support.v4.app.FragmentTransaction fragmentTransaction = this.fragment.fragmentManager.beginTransaction();
            fragmentTransaction.add(dialogFragment, "");
            fragmentTransaction.commit();
        }
    }

    @Override
    protected boolean handleError(Http http){
        return this.onVersionError((HttpVersionInfo)http);
    }

    @Override
    protected void onSuccess(Http http){
        this.showVersionInfo((HttpVersionInfo)http);
    }

    /**
     * Unlike the success path, this shows the dialog before the base handling and then returns the
     * base result.
     */
    protected boolean onVersionError(HttpVersionInfo httpVersionInfo){
        this.fragment.hideLoading();
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(this.fragment.getResources().getString(R.string.app_msg_http_error));
        dialogFragment.setLeftButton(new DialogButton(dialogFragment, this.fragment.getString(R.string.app_btn_confirm), dialogFragment.dismissListener));
        android.support.v4.app.FragmentTransaction fragmentTransaction = this.fragment.fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, "");
        fragmentTransaction.commit();
        return super.handleError(httpVersionInfo);
    }
}
