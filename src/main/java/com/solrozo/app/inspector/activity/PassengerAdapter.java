/*
 * Feeds a list view from the list fragment's passengers field, reading that field on every call.
 * New data appears when the fragment replaces the list and calls notifyDataSetChanged. Each row
 * keeps a view holder in its tag, so recycled rows skip the view lookups.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Passenger;

class PassengerAdapter extends BaseAdapter {
    final PassengerListFragment fragment;

    PassengerAdapter(PassengerListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before the first load or after a failure
        // clears the list.
        return this.fragment.passengers == null ? 0 : this.fragment.passengers.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check, unlike getCount, so callers may only ask for positions below
        // getCount.
        return this.fragment.passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,View v,ViewGroup parent) {
        PassengerViewHolder holder;
        // On first use a row inflates its layout and caches three child views in a holder. A
        // recycled row takes the holder from its tag instead of searching the views again.
        if(v == null) {
            v = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_task_passenger,parent,false);
            holder = new PassengerViewHolder(this);
            holder.mobileIcon = (ImageView) v.findViewById(R.id.iv_task_passenger_mobile);
            holder.ticketView = (TextView) v.findViewById(R.id.tv_task_passenger_ticket);
            holder.nameView = (TextView) v.findViewById(R.id.tv_task_passenger_name);
            v.setTag(holder);
        }
        else {
            holder = (PassengerViewHolder) v.getTag();
        }
        Passenger passenger = (Passenger) this.fragment.passengers.get(position);
        holder.ticketView.setText("拿票券：" + passenger.voucherSn);
        holder.nameView.setText(passenger.name);


        return v;
    }
}
