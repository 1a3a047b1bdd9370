/*
 * Lists the stations of one task. The task arrives as the task extra and is replaced by any
 * EventTask carrying a task, including a sticky one delivered during registerSticky. Each change
 * and each resume calls refreshView, which sets the destination label, redraws the list and copies
 * task.stations into stations. A tap opens TaskStationActivity with the tapped Station, its
 * position and the whole task.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Station;
import com.solrozo.app.inspector.model.base.TaskDetail;
import com.solrozo.app.inspector.model.event.EventTask;
import com.solrozo.app.inspector.view.ListViewForScrollView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TaskStationListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListViewForScrollView stationList;
	private StationAdapter adapter;
	private TextView stationNameView;
	ImageView topImage;
	ImageView bottomImage;
	TaskDetail task;
	List stations;
	private int selectedPosition = 0;

	private void refreshView() {
		if (task != null) {
			stationNameView.setText(getString(R.string.task_label_station_destination) + task.attractionName);
			stationList.invalidateViews();
			adapter.notifyDataSetChanged();
			stations = task.stations;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_station_list);
		task = getIntent().getParcelableExtra("task");

		setTitleWithBack(getString(R.string.app_title_task_station), true);

		stationNameView = (TextView) findViewById(R.id.tv_task_station_name);
		stationList = (ListViewForScrollView) findViewById(R.id.lv_task_station);
		topImage = (ImageView) findViewById(R.id.iv_task_station_top);
		bottomImage = (ImageView) findViewById(R.id.iv_task_station_bottom);

		stationList.setOnItemClickListener(this);

		adapter = new StationAdapter(this);
		stationList.setAdapter(adapter);
		stationList.setOnItemClickListener(this);

		// A stored sticky EventTask is delivered here, so its task can replace the one taken from
		// the extra.
		EventBus.getDefault().registerSticky(this);
		refreshView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerSticky in onCreate, so events stop arriving once the activity is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread, so touching views here is allowed; events without a
	 * task are ignored.
	 */
	public void onEventMainThread(EventTask e) {
		if (e.task != null) {
			task = e.task;
			refreshView();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, TaskStationActivity.class);
		intent.putExtra("taskStation", (Station) stations.get(position));
		intent.putExtra("position", position);
		intent.putExtra("task", task);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}
}
