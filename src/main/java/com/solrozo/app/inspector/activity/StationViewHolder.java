/*
 * Caches the three views of one station row so StationAdapter.getView can refill a recycled row
 * without calling findViewById again.
 */
package com.solrozo.app.inspector.activity;

import android.widget.ImageView;
import android.widget.TextView;

class StationViewHolder {
    final StationAdapter adapter;
    public ImageView stationIcon;
    public TextView timeText;
    public TextView nameText;
    StationViewHolder(StationAdapter adapter) {
        this.adapter = adapter;
    }
}
