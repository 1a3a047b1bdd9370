/*
 * Dials the phone number of one passenger through TaskStationActivity.callPhone, then dismisses
 * the message dialog it was built with.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

import com.solrozo.app.inspector.model.base.Passenger;

class PhoneCallClickListener implements View.OnClickListener {
    final TaskStationActivity activity;
    final Passenger passenger;
    final MessageDialogFragment dialog;
    PhoneCallClickListener(TaskStationActivity activity, Passenger passenger,MessageDialogFragment dialog) {
        this.activity = activity;
        this.passenger = passenger;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.callPhone(passenger.phoneNumber);
        dialog.dismiss();
    }
}
