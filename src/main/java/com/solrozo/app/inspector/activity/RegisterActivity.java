/*
 * Registration form. onCreate binds the fields and wires the code timer and the rules checkbox to
 * listener classes. onStart and onStop pair the registration of an SmsReceiver given the code
 * field, so a receiver is registered only while the screen is started. onBtnClick validates the
 * fields in order, stopping at the first failure with a dialog, then shows loading and sends
 * everything to AccountApi.register with a RegisterHttpCallback.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.util.AppInfoUtil;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpAuthCode;
import com.solrozo.app.inspector.receiver.SmsReceiver;
import com.solrozo.app.inspector.view.TimerTextView;

public class RegisterActivity extends BaseActivity {
    EditText phoneEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private EditText idCardEdit;
    private EditText nameEdit;
    private TimerTextView codeTimerView;
    private CheckBox rulesCheckBox;
    private SmsReceiver smsReceiver;

    Long smsRecordId;

    /**
     * Defaults to false and is never assigned in this class; onBtnClick refuses to register while
     * it is false.
     */
    boolean rulesAccepted;

    /**
     * Sends the given phone to the auth code endpoint with the application's driver and client
     * ids; SmsCodeCallback receives the reply parsed as HttpAuthCode. Package-private and final,
     * so classes in this package can call it but subclasses cannot override it.
     */
    final void sendAuthCode(String phone) {
        AccountApi.sendAuthCode(NpApplication.driverId, NpApplication.clientId, phone, new SmsCodeCallback(this, this, HttpAuthCode.class));
    }

    /**
     * Checks in order: name present, phone present, phone format via AppInfoUtil, code, password,
     * ID card present, ID card length, rules accepted. The first failure shows its message and
     * returns, so each tap shows at most one dialog.
     */
    public void onBtnClick(View v) {
        String name = nameEdit.getText().toString();
        if (name.equals("")) {
            showMessageDialog(getResources().getString(R.string.register_msg_name_null));
            return;
        }

        String phone = phoneEdit.getText().toString();
        if (phone.equals("")) {
            showMessageDialog(getResources().getString(R.string.login_msg_phone_null));
            return;
        }

        if (!AppInfoUtil.isPhoneNumber(phone)) {
            showMessageDialog(getResources().getString(R.string.login_msg_phone_error));
            return;
        }

        String code = codeEdit.getText().toString();
        if (code.equals("")) {
            showMessageDialog(getResources().getString(R.string.login_msg_code_null));
            return;
        }

        String pass = passwordEdit.getText().toString();
        if (pass.equals("")) {
            showMessageDialog(getResources().getString(R.string.register_msg_pass_null));
            return;
        }

        String idCard = idCardEdit.getText().toString();
        if (idCard.equals("")) {
            showMessageDialog(getResources().getString(R.string.register_msg_id_card_null));
            return;
        }
        // Only the length is checked: 15 or 18 characters pass, while e.g. a 17-character entry is
        // rejected; the characters themselves are not checked.
        if ((idCard.length() != 15) && (idCard.length() != 18)) {
            showMessageDialog(getResources().getString(R.string.register_msg_id_card_true));
            return;
        }
        if (!rulesAccepted) {
            showMessageDialog(getResources().getString(R.string.register_msg_register_rules));
            return;
        }

        // Loading is shown only after every check has passed.
        showLoading();
        // smsRecordId goes out as it stands and may be null, since this class never assigns it.
        AccountApi.register(name, smsRecordId, code, phone, NpApplication.clientId, pass, idCard, new RegisterHttpCallback(this
                , this, Http.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitleWithBack(getString(R.string.app_title_person_register), true);
        phoneEdit = (EditText) findViewById(R.id.et_login);
        codeTimerView = (TimerTextView) findViewById(R.id.npttv_login_code);
        codeEdit = (EditText) findViewById(R.id.et_login_code);
        passwordEdit = (EditText) findViewById(R.id.et_psw);
        idCardEdit = (EditText) findViewById(R.id.et_id_card);
        nameEdit = (EditText) findViewById(R.id.et_name);

        codeTimerView.setOnTimerTextViewClickListener(new RegisterNextClickListener(this));

        rulesCheckBox = (CheckBox) findViewById(R.id.cb_person_register_rules);
        rulesCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new SmsReceiver, given codeEdit, is created on every onStart, so the one unregistered
        // in onStop is never registered again.
        smsReceiver = new SmsReceiver(codeEdit);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The top priority for the ordered SMS broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the receiver made in the matching onStart, so the registration does not
        // outlive the started screen.
        this.unregisterReceiver(smsReceiver);
    }

    /**
     * Opens the user agreement page bundled in the app assets in AppWebViewActivity, titled with
     * the rules string.
     */
    public void onTextClick(View v) {
            Intent intent = new Intent();
            intent.setClass(this, AppWebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.app_title_rules));
            intent.putExtra("url", "file:///android_asset/useragreement.html");
            startActivity(intent);
    }
}
