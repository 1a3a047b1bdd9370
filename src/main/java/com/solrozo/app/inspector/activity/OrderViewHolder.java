package com.solrozo.app.inspector.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.app.inspector.view.TimerBidTextView;

/**
 * Holds the child views of one order row for OrderListAdapter; the host adapter is kept as a
 * reference.
 */
class OrderViewHolder {
	final OrderListAdapter host;
	OrderViewHolder(OrderListAdapter host) {
		this.host = host;
	}

	public ImageView iconView;
	public TextView startAddView;
	public TextView numView;
	public TextView busNumView;
	public TextView scenicView;
	public TextView startTimeView;
	public TimerBidTextView countdownView;
	public TextView priceView;
}
