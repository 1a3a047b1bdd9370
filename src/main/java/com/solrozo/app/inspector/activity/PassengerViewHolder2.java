package com.solrozo.app.inspector.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one passenger row's child views. getView does not change mobileIcon.
 */
class PassengerViewHolder2 {
    final PassengerAdapter2 adapter;
    public ImageView mobileIcon;
    public TextView ticketText;
    public TextView nameText;

    PassengerViewHolder2(PassengerAdapter2 adapter) {
        this.adapter = adapter;
    }
}
