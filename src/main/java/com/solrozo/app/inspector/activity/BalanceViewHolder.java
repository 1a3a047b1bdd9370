/*
 * Caches the four TextViews of one balance row, so BalanceAdapter looks them up only when the row
 * is first inflated.
 */
package com.solrozo.app.inspector.activity;

import android.widget.TextView;

class BalanceViewHolder {
	final BalanceAdapter host;
	BalanceViewHolder(BalanceAdapter host) {
		this.host = host;
	}

	public TextView orderNoView;
	public TextView operationView;
	public TextView timeView;
	public TextView moneyView;
}
