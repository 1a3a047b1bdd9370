/*
 * Holds the child views of one passenger row so that recycled rows skip findViewById.
 */
package com.solrozo.app.inspector.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one passenger row's child views. getView does not change mobileIcon.
 */
class StationPassengerViewHolder {
    final StationPassengerAdapter adapter;
    public ImageView mobileIcon;
    public TextView ticketText;
    public TextView nameText;

    StationPassengerViewHolder(StationPassengerAdapter adapter) {
        this.adapter = adapter;
    }
}
