/*
 * Copies each change of the rules check box into the register activity's rulesAccepted flag, so
 * the activity reads the box's latest state.
 */
package com.solrozo.app.inspector.activity;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

   AgreementCheckListener(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean rulesChecked) {
        this.activity.rulesAccepted = rulesChecked;
    }
}
