/*
 * Shows the trip details of one task. onCreate binds the views and takes a TaskDetail from the
 * task extra. When a taskid extra is present, it starts the loading animation and requests the
 * task from DriverApi through TripInfoCallback, which is handed this activity; otherwise it
 * renders the extra right away. refreshView hides the loading image, shows the scroll view and
 * fills the title and each label from the task.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.DriverApi;
import com.solrozo.app.inspector.util.ImageLoader;
import com.solrozo.app.inspector.model.HttpTaskDetail;
import com.solrozo.app.inspector.model.base.TaskDetail;

public class TaskTripInfoActivity extends BaseActivity {

	ImageView currentImage;
	TextView startAddressView;
	TextView destinationView;
	TextView startTimeView;
	TextView firstStationView;
	TextView passengerView;
	TextView backTimeView;
	TextView journeyView;
	TextView stationNumView;
	private TaskDetail task;
	private ImageView loadingView;
	private AnimationDrawable loadingAnimation;
	private ScrollView scrollView;

	private void refreshView() {
		// Done before the null check, so the loading image never stays up even when there is no
		// task.
		loadingView.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		LogUtils.d("====refreshView");
		if (task != null) {
			// The title joins the two names with a hyphen, for example Community-Attraction.
			setTitleWithBack(task.communityName + "-" + task.attractionName, true);
			ImageLoader.display(currentImage, task.imageUrl);
			startAddressView.setText(this.getResources().getString(R.string.task_label_trip_start_add) + task.communityName);
			destinationView.setText(this.getResources().getString(R.string.task_label_trip_destination) + task.attractionName);
			startTimeView.setText(this.getResources().getString(R.string.task_label_trip_start_time) + task.departureTime);
			firstStationView.setText(this.getResources().getString(R.string.task_label_trip_start_station) + task.firstStation);
			passengerView.setText(this.getResources().getString(R.string.task_label_trip_passenger) + task.totalPassengers);
			backTimeView.setText(this.getResources().getString(R.string.task_label_trip_back_time) + task.returnTime);
			// Each label is a resource prefix plus a value: kilometers 12 ends in 12千米, and the
			// route line ends in the station count followed by 站.
			journeyView.setText(this.getResources().getString(R.string.task_label_trip_distance) + task.kilometers + "千米");
			// task.stations must be non-null whenever task is, or size() throws.
			stationNumView.setText(this.getResources().getString(R.string.task_label_trip_route) + task.stations.size() + "站");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_trip_info);
		task = getIntent().getParcelableExtra("task");

		currentImage = (ImageView) findViewById(R.id.iv_task_current);
		loadingView = (ImageView) findViewById(R.id.iv_loading);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		startAddressView = (TextView) findViewById(R.id.tv_task_current_startadd);
		destinationView = (TextView) findViewById(R.id.tv_task_current_destination);
		startTimeView = (TextView) findViewById(R.id.tv_task_current_starttime);
		firstStationView = (TextView) findViewById(R.id.tv_task_current_firststation);
		passengerView = (TextView) findViewById(R.id.tv_task_current_totalp);
		backTimeView = (TextView) findViewById(R.id.tv_task_current_returntime);
		stationNumView = (TextView) findViewById(R.id.tv_task_current_station_num);
		journeyView = (TextView) findViewById(R.id.tv_task_current_journey);
		scrollView = (ScrollView) findViewById(R.id.sv_info);

		Intent intent = getIntent();
		if (intent != null) {
			// -1 marks a missing id, so only ids other than -1 trigger a network load.
			long taskId = intent.getLongExtra("taskid", -1);
			if (-1 != taskId) {
				loadingAnimation.start();
				DriverApi.getTaskDetail(taskId, new TripInfoCallback(this, this, HttpTaskDetail.class));
			} else {
				// Without a taskid, the labels come only from the parcelled task; if that task is
				// null, only the loading image is hidden.
				refreshView();
			}
		} else {
			refreshView();
		}
	}

	final void stopLoadingAnimation() {
		// Guarded by visibility, so repeated calls after the first do nothing.
		if (loadingView.getVisibility() == View.VISIBLE) {
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
			}
			loadingView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}
	}
}
