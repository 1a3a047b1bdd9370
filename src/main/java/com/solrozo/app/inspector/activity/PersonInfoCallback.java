package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpPersonInfo;

/**
 * Fills PersonFragment's balance, name, phone and QR content from a person-info response. Every
 * failure path hides the balance number, so it only shows after a success.
 */
class PersonInfoCallback extends ApiCallback {
    final PersonFragment activity;

    PersonInfoCallback(PersonFragment value1,Context value2,Class value3) {
        super(value2,value3);
        activity = value1;
    }

    @Override
    public void onFailure(HttpException httpException,String value) {
        super.onFailure(httpException,value);
        activity.stopLoading();
        activity.balanceNumView.setVisibility(View.GONE);
    }

    /**
     * Success path. super.onSuccess runs here because onSuccess only casts and forwards. A null
     * name or phone leaves the earlier text in place.
     */
    protected void showPersonInfo(HttpPersonInfo httpPersonInfo){
        super.onSuccess(httpPersonInfo);
        activity.stopLoading();
        activity.balance = httpPersonInfo.personInfo.balance;
        activity.income = httpPersonInfo.personInfo.cumulativeIncome;
        activity.withdraw = httpPersonInfo.personInfo.cumulativeWithdrawals;
        String name = httpPersonInfo.personInfo.name;
        String phone = httpPersonInfo.personInfo.mobile;
        activity.qrcodeContent = httpPersonInfo.personInfo.QRcode;
        activity.balanceNullView.setVisibility(View.GONE);
        activity.balanceLabelView.setVisibility(View.VISIBLE);
        activity.balanceNumView.setVisibility(View.VISIBLE);
        // Divided by 100 for display: 1250 shows as ¥12.5 and 100 as ¥1.0.
        activity.balanceNumView.setText("¥" + (double)activity.balance / 100);
        if(name != null){
            activity.nameView.setText(name);
        }
        if(phone != null){
            activity.phoneView.setText(phone);
        }
    }

    @Override
    protected boolean handleError(Http http){
        return this.prepareInfo((HttpPersonInfo)http);
    }

    @Override
    protected void onSuccess(Http http){
        this.showPersonInfo((HttpPersonInfo)http);
    }


    /**
     * Hides the balance number before the base error handling and returns the base result
     * unchanged.
     */
    protected boolean prepareInfo(HttpPersonInfo httpPersonInfo){
        this.activity.stopLoading();
        this.activity.balanceNumView.setVisibility(View.GONE);
        return super.handleError(httpPersonInfo);
    }
}
