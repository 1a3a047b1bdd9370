/*
 * Checks the phone field when the next button is pressed. It requests an SMS code only for a
 * non-empty number that AppInfoUtil.isPhoneNumber accepts. The result is true only when the code
 * was requested; an empty or invalid number shows a toast and returns false.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;
import android.widget.Toast;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.util.AppInfoUtil;
import com.solrozo.app.inspector.view.OnTimerClickListener;

class RegisterNextClickListener implements OnTimerClickListener {
    final RegisterActivity activity;
    RegisterNextClickListener(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTimerClick(View view) {
        boolean result = false;
        String phone = this.activity.phoneEdit.getText().toString();
        // Empty input gets its own message before the format check runs.
        if(phone.equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.login_msg_phone_null), Toast.LENGTH_SHORT).show();
        }
        else {
            if(!AppInfoUtil.isPhoneNumber(phone)) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.login_msg_phone_error), Toast.LENGTH_SHORT).show();
            }
            else {
                this.activity.sendAuthCode(phone);
                result = true;
            }
        }

        return result;
    }
}
