/*
 * Handles the login screen, and runs an update check on creation when a newVersion extra is
 * present. The login button checks the phone for emptiness, then its format, then the password for
 * emptiness. Each failure shows its own toast and returns. Only input that passes all three shows
 * the loading state and sends the login request through AccountApi with a LoginRequestCallback.
 * Separate buttons open registration or the phone dialer with the customer service number.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.util.AppInfoUtil;
import com.solrozo.app.inspector.util.AppUpdater;
import com.solrozo.app.inspector.util.Prefs;
import com.solrozo.app.inspector.model.HttpLogin;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity
{
    private EditText phoneEdit;
    private EditText passwordEdit;

    private final String tag = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // 检测是否有新版本可用
        String newVersion = this.getIntent().getStringExtra("newVersion");
        // Only a non-empty version string starts the check; null or "" skips it.
        if (!TextUtils.isEmpty(newVersion))
        {
            AppUpdater updater = new AppUpdater(this);
            updater.checkVersion(newVersion);
        }

        this.setTitle(getString(R.string.app_title_person_login));

        phoneEdit = (EditText) findViewById(R.id.et_login);
        passwordEdit = (EditText) findViewById(R.id.et_psw);
    }

    /**
     * 注册：点击按钮
     *
     * @param view
     */
    public void onRegisterBtn(View view)
    {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * 登录：点击按钮
     *
     * @param view
     */
    public void onBtnClick(View view)
    {
        String phone = phoneEdit.getText().toString();
        // The comparison is exact, so input made only of spaces is not caught here and falls
        // through to the format check.
        if (phone.equals(""))
        {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.login_msg_phone_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppInfoUtil.isPhoneNumber(phone))
        {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.login_msg_phone_error), Toast.LENGTH_SHORT).show();
            return;
        }

        String psw = passwordEdit.getText().toString();
        if (psw.equals(""))
        {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.register_msg_pass_null), Toast.LENGTH_SHORT).show();
            return;
        }

        this.showLoading();
        // Note the argument order: password first, then phone, then the client id held by the
        // application.
        AccountApi.login(psw, phone, NpApplication.clientId, new LoginRequestCallback(this, this, HttpLogin.class));
    }

    /**
     * 自动添加 Scheme 是 tel 的拨打电话界面
     * 客服电话
     */
    public void onCustomBtn(View view)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // The number comes from the stored sys_customtel preference, with a built-in default when
        // that key is unset; ACTION_DIAL only fills in the dialer, and the user still places the
        // call.
        intent.setData(Uri.parse("tel:" + Prefs.getString(this.getApplicationContext(), "sys_customtel", "01012345678")));
        this.startActivity(intent);
    }

}
