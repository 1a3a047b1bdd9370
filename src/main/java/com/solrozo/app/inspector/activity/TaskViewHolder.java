package com.solrozo.app.inspector.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.app.inspector.view.TimerBidTextView;

class TaskViewHolder {
	final OrderListAdapter host;
	TaskViewHolder(OrderListAdapter host) {
		this.host = host;
	}

	public ImageView iconView;
	public TextView orderNoView;
	public TextView titleView;
	public TextView stateView;
	public TextView timeView;
	public TextView distanceView;
	public TimerBidTextView countdownView;
	public TextView priceView;
}
