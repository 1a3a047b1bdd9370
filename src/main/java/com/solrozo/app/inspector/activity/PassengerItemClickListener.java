/*
 * Opens a contact dialog when a passenger row is tapped. The dialog shows the name and phone
 * number; cancel closes it, and call hands off to CallConfirmClickListener, which dials through
 * the fragment and then dismisses the dialog.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Passenger;

class PassengerItemClickListener implements AdapterView.OnItemClickListener {
    final PassengerListFragment fragment;
    PassengerItemClickListener(PassengerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,View view,int position,long id) {
        // The code treats list position 0 as no passenger and shifts the rest by one. For example,
        // a tap at position 3 shows adapter item 2, and a tap at position 0 does nothing.
        if(position >= 1) {
            Passenger passenger = (Passenger) this.fragment.adapter.getItem(position - 1);
            if (passenger != null) {
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(passenger.name + ":" + passenger.phoneNumber);
                dialogFragment.setLeftButton(new DialogButton(dialogFragment, this.fragment.getString(R.string.app_btn_cancel), dialogFragment.dismissListener));
                dialogFragment.setRightButton(new DialogButton(dialogFragment, this.fragment.getString(R.string.app_btn_call), new CallConfirmClickListener(this, passenger, dialogFragment)));
                android.support.v4.app.FragmentTransaction fragmentTransaction = this.fragment.fragmentManager.beginTransaction();
                fragmentTransaction.add(dialogFragment, "");
                fragmentTransaction.commit();
            }
        }
    }
}
