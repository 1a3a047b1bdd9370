/*
 * Feeds the stations of TaskStationListActivity's task into a ListView, one row per station with
 * an indicator icon, departure time and name. Rows are recycled through a StationViewHolder kept
 * as the view's tag. While binding the first and last positions, getView also recolors the
 * activity's top and bottom images from that station's status.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Station;

class StationAdapter extends BaseAdapter {
    final TaskStationListActivity activity;

    StationAdapter(TaskStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reports zero rows while the task or its station list is still null, so the list stays
        // empty until a task with stations is set.
        return activity.task == null || activity.task.stations == null ? 0 : activity.task.stations.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.task.stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return activity.task.stations.get(position).locationId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StationViewHolder holder;
        if (view == null) {
            // Inflation and the findViewById lookups happen only for new rows; recycled rows take
            // their holder from the tag.
            view = activity.getLayoutInflater().inflate(R.layout.item_task_station, parent, false);
            holder = new StationViewHolder(this);
            holder.stationIcon = (ImageView) view.findViewById(R.id.iv_task_station);
            holder.timeText = (TextView) view.findViewById(R.id.tv_task_station_item_time);
            holder.nameText = (TextView) view.findViewById(R.id.tv_task_station_item_name);

            view.setTag(holder);
        } else {
            holder = (StationViewHolder) view.getTag();
        }

        Station station = activity.task.stations.get(position);
        // STATUS_UNARRIVE gets the normal icon and STATUS_PASSED the red one. Any other status leaves the icon
        // unchanged.
        if (station.status == Station.STATUS_UNARRIVE) {
            holder.stationIcon.setImageResource(R.drawable.ic_station_indicate);
        } else if (station.status == Station.STATUS_PASSED) {
            holder.stationIcon.setImageResource(R.drawable.ic_station_indicate_red);
        }
        if (position == 0 && station.status == Station.STATUS_UNARRIVE) {
            activity.topImage.setImageResource(R.drawable.ic_station_top);
        } else if (position == 0 && station.status == Station.STATUS_PASSED) {
            activity.topImage.setImageResource(R.drawable.ic_station_top_red);
        }
        if (position == activity.stations.size() - 1 && station.status == Station.STATUS_UNARRIVE) {
            activity.bottomImage.setImageResource(R.drawable.ic_station_bottom);
        } else if (position == activity.stations.size() - 1 && station.status == Station.STATUS_PASSED) {
            activity.bottomImage.setImageResource(R.drawable.ic_station_bottom_red);
        }

        // Drops the first five characters of departureTime, so a 16-character value keeps its last
        // 11; a value shorter than five characters throws StringIndexOutOfBoundsException.
        holder.timeText.setText(station.departureTime.substring(5));
        holder.nameText.setText(station.locationName);

        return view;
    }
}
