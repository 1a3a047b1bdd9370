package com.solrozo.app.inspector.activity;

import android.view.View;

import com.solrozo.app.inspector.model.base.Passenger;

class CallConfirmClickListener implements View.OnClickListener {
    final PassengerItemClickListener listener;
    final Passenger passenger;
    final MessageDialogFragment dialog;

    CallConfirmClickListener(PassengerItemClickListener value1,Passenger value2,MessageDialogFragment value3) {
        this.listener = value1;
        this.passenger = value2;
        this.dialog = value3;
    }

    @Override
    public void onClick(View view) {
        // Uses the passenger captured at click time, so a refresh in between cannot change the
        // number. The call is placed before the dialog is dismissed.
        this.listener.fragment.callPhone(this.passenger.phoneNumber);
        this.dialog.dismiss();
    }
}
