/*
 * Fills the person fragment with a person info response: money amounts, name, phone and QR code
 * content, and then shows the balance. Transport failures and server errors both stop the loading
 * indicator and hide the balance number.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpPersonInfo;

class PersonInfoCallback extends ApiCallback {
    final PersonFragment fragment;

    PersonInfoCallback(PersonFragment fragment,Context context,Class target) {
        super(context,target);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException httpException,String msg) {
        super.onFailure(httpException,msg);
        fragment.stopLoading();
        fragment.balanceNumView.setVisibility(View.GONE);
    }

    protected void showPersonInfo(HttpPersonInfo httpPersonInfo){
        super.onSuccess(httpPersonInfo);
        fragment.stopLoading();
        fragment.balance = httpPersonInfo.personInfo.balance;
        fragment.income = httpPersonInfo.personInfo.cumulativeIncome;
        fragment.withdraw = httpPersonInfo.personInfo.cumulativeWithdrawals;
        String name = httpPersonInfo.personInfo.name;
        String phone = httpPersonInfo.personInfo.mobile;
        fragment.qrcodeContent = httpPersonInfo.personInfo.QRcode;
        // The empty-balance view is hidden and both the label and the amount are shown, undoing
        // the failure path's hidden amount.
        fragment.balanceNullView.setVisibility(View.GONE);
        fragment.balanceLabelView.setVisibility(View.VISIBLE);
        fragment.balanceNumView.setVisibility(View.VISIBLE);
        // The balance is divided by 100 in double arithmetic with no fixed decimals, so 1234 shows
        // as ¥12.34 and 1200 as ¥12.0.
        fragment.balanceNumView.setText("¥" + (double)fragment.balance / 100);
        // A null name or phone leaves the text already on screen.
        if(name != null){
            fragment.nameView.setText(name);
        }
        if(phone != null){
            fragment.phoneView.setText(phone);
        }
    }

    @Override
    protected boolean handleError(Http http){
        return this.onPersonInfoError((HttpPersonInfo)http);
    }

    @Override
    protected void onSuccess(Http http){
        this.showPersonInfo((HttpPersonInfo)http);
    }


    protected boolean onPersonInfoError(HttpPersonInfo httpPersonInfo){
        this.fragment.stopLoading();
        this.fragment.balanceNumView.setVisibility(View.GONE);
        return super.handleError(httpPersonInfo);
    }
}
