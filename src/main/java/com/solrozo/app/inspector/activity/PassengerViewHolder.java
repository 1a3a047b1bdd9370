/*
 * Caches a row's child views so PassengerAdapter can reuse a recycled row without looking them up
 * again.
 */
package com.solrozo.app.inspector.activity;

import android.widget.ImageView;
import android.widget.TextView;

class PassengerViewHolder {

    public TextView nameView;
    public TextView ticketView;
    public ImageView mobileIcon;
    final PassengerAdapter adapter;

    PassengerViewHolder(PassengerAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
