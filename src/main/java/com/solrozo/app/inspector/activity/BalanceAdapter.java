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
		return host.balances == null ? 0 : host.balances.size();
	}

	@Override
	public Object getItem(int i) {
		return host.balances.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		BalanceViewHolder h = null;
		if (view == null) {
			view = host.getLayoutInflater().inflate(R.layout.item_banlance_detail, viewGroup, false);
			h = new BalanceViewHolder(this);
			h.operationView = (TextView) view.findViewById(R.id.tv_person_banlance_item_operation);
			h.timeView = (TextView) view.findViewById(R.id.tv_person_banlance_item_time);
			h.orderNoView = (TextView) view.findViewById(R.id.tv_person_banlance_item_order_num);
			h.moneyView = (TextView) view.findViewById(R.id.tv_person_banlance_item_money);
			view.setTag(h);
		} else {
			h = (BalanceViewHolder) view.getTag();
		}
		Balance b = (Balance) host.balances.get(i);
		h.operationView.setText(b.incomeName);
		h.timeView.setText("时间：" + b.incomeTime);
		if (b.orderSn != null) {
			h.orderNoView.setVisibility(View.VISIBLE);
			h.orderNoView.setText("任务单号：" + b.orderSn);
		} else {
			h.orderNoView.setVisibility(View.GONE);
		}
		if (b.totalFee != null) {
			if (b.totalFee % 100 == 0) {
				h.moneyView.setText("¥" + b.totalFee / 100);
			} else {
				h.moneyView.setText("¥" + (b.totalFee / 100.0));
			}
		} else {
			h.moneyView.setText("");
		}
		return view;
	}
}
