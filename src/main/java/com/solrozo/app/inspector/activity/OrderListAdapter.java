package com.solrozo.app.inspector.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Bid;
import com.solrozo.app.inspector.view.TimerBidTextView;

class OrderListAdapter extends BaseAdapter {
    final OrderListFragment fragment;

    OrderListAdapter(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.bids == null ? 0 : fragment.bids.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.bids == null ? null : fragment.bids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.item_order, null);
            holder = new TaskViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_order_item_num);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_item_scenic);
            holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_item_start_add);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_order_item_start_time);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_order_item_money);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_order_item_bus_num);
            holder.countdownView = (TimerBidTextView) convertView.findViewById(R.id.btn_order_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_order_item_scenic);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        if (fragment.bids != null) {
            Bid bid = (Bid) fragment.bids.get(position);
            LogUtils.d("=======" + bid.countDownTime);

            SpannableString spStr = new SpannableString("任务单号：" + bid.journeyId);
            spStr.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.app_a)), 5, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new AbsoluteSizeSpan(fragment.getResources().getDimensionPixelSize(R.dimen.app_txt_b)), 5, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(spStr);

            if (bid.departureTime.startsWith("201")) {
                holder.distanceView.setText("出发时间：" + bid.departureTime.substring(5));
            } else {
                holder.distanceView.setText("出发时间：" + bid.departureTime);
            }

            if (bid.departureLocationName != null) {
                holder.orderNoView.setText("出发地点：" + bid.departureLocationName);
            }

            if (bid.destLocationName != null) {
                holder.timeView.setText(bid.destLocationName);
            }
            holder.priceView.setText(bid.bidPrice / 100F + "元");
            holder.stateView.setText("车型：" + bid.busModel);

            long time = bid.countDownTime;

            LogUtils.d("====time==" + bid.countDownTime);
            holder.countdownView.setmBid(bid);

            holder.countdownView.clearClickListener();
            holder.countdownView.setOnTimerTextViewClickListener(new BidTimerClickListener(this, bid.taskId, bid.journeyId, bid.bidPrice));
        }

        return convertView;
    }
}
