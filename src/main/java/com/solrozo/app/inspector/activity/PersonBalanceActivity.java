/*
 * Shows the balance, total income and total withdrawal passed as long intent extras, each divided
 * by 100 for display. onBtnClick dispatches on the clicked view's id. It sends a withdrawal
 * request through AccountApi with WithdrawCallback, opens the account detail list, or opens the
 * dialer with the customer service number.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.util.Prefs;
import com.solrozo.app.inspector.model.Http;

/**
 * 我的余额 页面
 *
 */
public class PersonBalanceActivity extends BaseActivity
{
    private TextView balanceText;
    private TextView incomeText;
    private TextView withdrawText;
    private Button withdrawButton;

    private void initViews()
    {
        this.setTitleWithBack("我的余额", true);

        this.balanceText = (TextView) this.findViewById(R.id.tv_person_num_banlance);
        this.incomeText = (TextView) this.findViewById(R.id.tv_person_total_income);
        this.withdrawText = (TextView) this.findViewById(R.id.tv_person_total_withdraw);

        this.withdrawButton = (Button) this.findViewById(R.id.btn_person_withdraw);

        this.showBalanceInfo();
    }


    private void showBalanceInfo()
    {
        Intent intent = this.getIntent();
        if (intent != null)
        {
            // A missing extra shows as 0.0.
            long balance  = intent.getLongExtra("balance", 0);
            long income   = intent.getLongExtra("income", 0);
            long withdraw = intent.getLongExtra("withdraw", 0);

            // The long is cast to float before dividing, so 12345 shows as 123.45 rather than 123;
            // very large values lose precision in float.
            this.balanceText.setText("" + (float) balance/ 100);
            this.incomeText.setText("" + (float) income / 100);
            this.withdrawText.setText("" + (float) withdraw / 100);
        }
    }

    public void onBtnClick(View view)
    {
        // Ids other than the three handled are ignored.
        switch (view.getId())
        {
            case R.id.btn_person_withdraw:
                AccountApi.withdrawals(new WithdrawCallback(this, this, Http.class));
                break;

            case R.id.btn_person_balance_list:
                Intent listIntent = new Intent();
                // The detail list is opened without a flag extra, so it lists all record types.
                listIntent.setClass(this, PersonAccountDetailActivity.class);
                this.startActivity(listIntent);
                break;

            case R.id.btn_person_custom:
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                // The stored sys_customtel preference is used, with a built-in default when it is
                // unset.
                dialIntent.setData(Uri.parse("tel:" + Prefs.getString(this, "sys_customtel", "01012345678")));
                this.startActivity(dialIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_banlance);

        this.initViews();
    }
}
