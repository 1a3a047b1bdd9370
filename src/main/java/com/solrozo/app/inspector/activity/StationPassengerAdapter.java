/*
 * List adapter for the passengers at a station. It reads TaskStationActivity's passengers list on
 * every call instead of keeping a copy, so replacing that list and calling notifyDataSetChanged is
 * enough to redraw.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Passenger;

class StationPassengerAdapter extends BaseAdapter {

    /**
     * The adapter has no list of its own; all data comes from this activity.
     */
    final TaskStationActivity activity;

    StationPassengerAdapter(TaskStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can draw before data arrives.
        return activity.passengers == null ? 0 : activity.passengers.size();
    }

    @Override
    public Object getItem(int position) {
        // This needs a non-null list; getCount returns 0 when the list is null, so the list view
        // does not ask for items then.
        return activity.passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it does not follow a passenger across reloads.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StationPassengerViewHolder holder;
        // Rows are recycled, with child views cached in a StationPassengerViewHolder kept as the view
        // tag.
        if (view == null) {
            // Inflating with the parent but without attaching it keeps the row layout's parameters
            // while leaving the adding to the list view.
            view = activity.getLayoutInflater().inflate(R.layout.item_task_passenger, parent, false);
            holder = new StationPassengerViewHolder(this);
            holder.mobileIcon = (ImageView) view.findViewById(R.id.iv_task_passenger_mobile);
            holder.ticketText = (TextView) view.findViewById(R.id.tv_task_passenger_ticket);
            holder.nameText = (TextView) view.findViewById(R.id.tv_task_passenger_name);
            view.setTag(holder);
        } else {
            holder = (StationPassengerViewHolder) view.getTag();
        }

        // This reads the activity's current list, which StationPassengerListCallback may have
        // replaced since the last call to getCount.
        Passenger passenger = activity.passengers.get(position);
        // The voucher number is shown after the fixed "拿票券：" prefix. mobileIcon is looked up but
        // left as inflated.
        holder.ticketText.setText("拿票券：" + passenger.voucherSn);
        holder.nameText.setText(passenger.name);

        return view;
    }

}
