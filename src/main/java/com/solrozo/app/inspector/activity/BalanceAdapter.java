/*
 * Feeds the balance history list of PersonAccountDetailActivity, reading rows straight from the
 * host's balances list, so the adapter holds no copy of its own. Each row view is inflated once,
 * and its TextViews are cached in a BalanceViewHolder stored as the view tag.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Balance;

class BalanceAdapter extends BaseAdapter {
	final PersonAccountDetailActivity host;
	BalanceAdapter(PersonAccountDetailActivity host) {
		super();
		this.host = host;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be shown before the first load.
		return host.balances == null ? 0 : host.balances.size();
	}

	@Override
	public Object getItem(int position) {
		return host.balances.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BalanceViewHolder holder = null;
		if (view == null) {
			view = host.getLayoutInflater().inflate(R.layout.item_banlance_detail, parent, false);
			holder = new BalanceViewHolder(this);
			holder.operationView = (TextView) view.findViewById(R.id.tv_person_banlance_item_operation);
			holder.timeView = (TextView) view.findViewById(R.id.tv_person_banlance_item_time);
			holder.orderNoView = (TextView) view.findViewById(R.id.tv_person_banlance_item_order_num);
			holder.moneyView = (TextView) view.findViewById(R.id.tv_person_banlance_item_money);
			view.setTag(holder);
		} else {
			holder = (BalanceViewHolder) view.getTag();
		}
		Balance balance = (Balance) host.balances.get(position);
		holder.operationView.setText(balance.incomeName);
		holder.timeView.setText("时间：" + balance.incomeTime);
		// Recycled rows may keep the previous row's visibility, so it is set in both branches.
		if (balance.orderSn != null) {
			holder.orderNoView.setVisibility(View.VISIBLE);
			holder.orderNoView.setText("任务单号：" + balance.orderSn);
		} else {
			holder.orderNoView.setVisibility(View.GONE);
		}
		if (balance.totalFee != null) {
			// totalFee is in hundredths: 1500 shows as ¥15 through integer division, and 1550
			// shows as ¥15.5 through double division.
			if (balance.totalFee % 100 == 0) {
				holder.moneyView.setText("¥" + balance.totalFee / 100);
			} else {
				holder.moneyView.setText("¥" + (balance.totalFee / 100.0));
			}
		} else {
			holder.moneyView.setText("");
		}
		return view;
	}
}
