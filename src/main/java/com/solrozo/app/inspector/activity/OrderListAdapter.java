/*
 * Draws the fragment's bids list as order rows and reads fragment.bids on every call, so calling
 * notifyDataSetChanged after the field is swapped is enough to refresh the list. Each row is
 * inflated once, and its child views are cached in an OrderViewHolder stored as the view's tag.
 * Recycled rows are refilled from the bid at their position, and their countdown button is bound
 * to that bid with a fresh grab listener.
 */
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
        // A null list counts as empty, which lets the list view fall back to its empty view.
        return fragment.bids == null ? 0 : fragment.bids.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.bids == null ? null : fragment.bids.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions; the item click handler indexes bids by position and does
        // not use them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        // Child views are looked up only for a newly inflated row; a recycled row brings its
        // holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.item_order, null);
            holder = new OrderViewHolder(this);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_order_item_num);
            holder.scenicView = (TextView) convertView.findViewById(R.id.tv_order_item_scenic);
            holder.startAddView = (TextView) convertView.findViewById(R.id.tv_order_item_start_add);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_order_item_start_time);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_order_item_money);
            holder.busNumView = (TextView) convertView.findViewById(R.id.tv_order_item_bus_num);
            holder.countdownView = (TimerBidTextView) convertView.findViewById(R.id.btn_order_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_order_item_scenic);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        if (fragment.bids != null) {
            Bid bid = (Bid) fragment.bids.get(position);
            LogUtils.d("=======" + bid.countDownTime);

            SpannableString spStr = new SpannableString("任务单号：" + bid.journeyId);
            // Index 5 is the length of the five-character label, so the color and size apply only
            // to the journey id that follows it.
            spStr.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.app_a)), 5, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new AbsoluteSizeSpan(fragment.getResources().getDimensionPixelSize(R.dimen.app_txt_b)), 5, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.numView.setText(spStr);

            // A departure time starting with 201 has its first five characters cut off; any other
            // value is shown whole.
            if (bid.departureTime.startsWith("201")) {
                holder.startTimeView.setText("出发时间：" + bid.departureTime.substring(5));
            } else {
                holder.startTimeView.setText("出发时间：" + bid.departureTime);
            }

            if (bid.departureLocationName != null) {
                holder.startAddView.setText("出发地点：" + bid.departureLocationName);
            }

            if (bid.destLocationName != null) {
                holder.scenicView.setText(bid.destLocationName);
            }
            // The price is divided by 100 as a float: 12345 prints as 123.45, and 1000 prints as
            // 10.0 because float formatting keeps one decimal.
            holder.priceView.setText(bid.bidPrice / 100F + "元");
            holder.busNumView.setText("车型：" + bid.busModel);

            long time = bid.countDownTime;

            LogUtils.d("====time==" + bid.countDownTime);
            holder.countdownView.setBid(bid);

            // The old listener is cleared first because a recycled row still carries the one bound
            // to the bid it showed before.
            holder.countdownView.clearClickListener();
            holder.countdownView.setOnTimerTextViewClickListener(new BidTimerClickListener(this, bid.taskId, bid.journeyId, bid.bidPrice));
        }

        return convertView;
    }
}
