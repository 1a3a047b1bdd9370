/*
 * Handles the call button of the passenger contact dialog: it dials the chosen passenger's phone
 * number through the list fragment, then closes the dialog.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

import com.solrozo.app.inspector.model.base.Passenger;

class CallConfirmClickListener implements View.OnClickListener {
    final PassengerItemClickListener listener;
    final Passenger passenger;
    final MessageDialogFragment dialog;

    CallConfirmClickListener(PassengerItemClickListener listener,Passenger passenger,MessageDialogFragment dialog) {
        this.listener = listener;
        this.passenger = passenger;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The fragment is reached through the item listener that built this dialog.
        this.listener.fragment.callPhone(this.passenger.phoneNumber);
        this.dialog.dismiss();
    }
}
