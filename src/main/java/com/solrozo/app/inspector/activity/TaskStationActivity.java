/*
 * Station detail screen on a map. onCreate takes the station and task from Parcelable extras and
 * finishes at once without a station. It works out from the previous station's status whether this
 * one may be pulled out and hides the pull-out button for a passed station. initStation then
 * requests the station's passengers and centres the map on it. Tapping a passenger offers a call
 * through a dialog; btn_inspect opens the scanner at stage 0, and btn_pull_out_station either
 * reports the pull-out or shows a dialog asking to leave stations in order.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.DriverApi;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskDetail;
import com.solrozo.app.inspector.model.HttpTaskPassengerList;
import com.solrozo.app.inspector.model.base.Passenger;
import com.solrozo.app.inspector.model.base.Station;
import com.solrozo.app.inspector.model.base.TaskDetail;
import com.solrozo.app.inspector.zxing.CaptureActivity;

import java.util.List;

public class TaskStationActivity extends BaseMapActivity implements AdapterView.OnItemClickListener {
    /**
     * Station from the "taskStation" extra; every server call here sends its locationId.
     */
    private Station station;
    /**
     * Null when the "taskStationId" extra is absent, which the -1 default marks.
     */
    private Long taskStationId;

    /**
     * Set only in onCreate and read by onViewClick before a pull-out is reported; it stays false
     * unless onCreate sets it.
     */
    private boolean canPullOut;
    TaskDetail task;
    StationPassengerAdapter adapter;
    List<Passenger> passengers;

    /**
     * Index of this station in task.stations, from the "position" extra, default 0.
     */
    private int position;
    private FragmentManager fragmentManager;

    private TextView stationNameText;
    private ListView passengerList;
    private Button pullOutButton;

    final void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private void showMap() {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);

        // The guard checks task and task.stations, but the drawing uses station alone: one marker
        // centred at zoom 16 on its coordinates, and its name in the label.
        if (task != null && task.stations != null) {
            LatLng latLng = new LatLng(station.latitude, station.longitude);
            addMarker(latLng, icon, null);
            MapStatus mapStatus = new MapStatus.Builder().zoom(16f).target(latLng).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            baiduMap.setMapStatus(mapStatusUpdate);
            stationNameText.setText(station.locationName);
        }
    }

    private void initStation() {
        loadPassengers();
        showMap();
    }

    /**
     * Package-private; requests the task detail again for StationTaskDetailCallback and does
     * nothing without a task.
     */
    final void loadTaskDetail() {
        if (task != null) {
            DriverApi.getTaskDetail(task.taskId, new StationTaskDetailCallback(this, this, HttpTaskDetail.class));
        }
    }

    final void pullOutStation() {
        // Reports leaving this station for the task; PulloutStationCallback handles the plain Http
        // reply.
        DriverApi.pullOutStation(task.taskId, station.locationId, new PulloutStationCallback(this, this, Http.class));
    }

    private void loadPassengers() {
        DriverApi.getPassengers(task.taskId, station.locationId, new StationPassengerListCallback(this, this, HttpTaskPassengerList.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_station);
        setTitleWithBack(getString(R.string.app_title_task_station_info), true);
        initMap();

        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        station = intent.getParcelableExtra("taskStation");
        task = intent.getParcelableExtra("task");

        // Without a station nothing can be shown, so the screen closes and the rest of onCreate is
        // skipped.
        if (station == null) {
            finish();
            return;
        }

        taskStationId = intent.getLongExtra("taskStationId", -1);
        if (taskStationId == -1) {
            taskStationId = null;
        }


        position = intent.getIntExtra("position", 0);
        if (station != null) {
            // Pull-out is allowed at the first station, or when the previous station is
            // STATUS_PASSED: e.g. position 2 checks task.stations.get(1), and a STATUS_UNARRIVE or
            // any other status leaves canPullOut false. A negative position also leaves it false.
            if (position > 0) {
                if (task.stations.get(position - 1).status == Station.STATUS_UNARRIVE) {
                    canPullOut = false;
                } else if (task.stations.get(position - 1).status == Station.STATUS_PASSED) {
                    canPullOut = true;
                }
            } else if (position == 0) {
                canPullOut = true;
            }
        }

        stationNameText = (TextView) findViewById(R.id.tv_task_station_name);
        passengerList = (ListView) findViewById(R.id.lv_task_station);
        pullOutButton = (Button) findViewById(R.id.btn_pull_out_station);
        // A station already passed gets no pull-out button.
        if (station.status == Station.STATUS_PASSED) {
            pullOutButton.setVisibility(View.GONE);
        }
        adapter = new StationPassengerAdapter(this);
        passengerList.setAdapter(adapter);
        passengerList.setOnItemClickListener(this);

        initStation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast to Passenger, and a null item opens no dialog. The dialog text
        // is the name, a colon and the phone; Cancel dismisses it and Call goes to
        // PhoneCallClickListener.
        Passenger passenger = (Passenger) adapter.getItem(position);
        if (passenger != null) {
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(passenger.name + ":" + passenger.phoneNumber);
            dialogFragment.setLeftButton(new DialogButton(dialogFragment, getString(R.string.app_btn_cancel), dialogFragment.dismissListener));
            dialogFragment.setRightButton(new DialogButton(dialogFragment, getString(R.string.app_btn_call)
                    , new PhoneCallClickListener(this, passenger, dialogFragment)));

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added through a transaction with an empty tag and no layout container.
            transaction.add(dialogFragment, "");
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_inspect:
                Intent intent = new Intent();
                intent.setClass(this, CaptureActivity.class);
                intent.putExtra("flag", 0);
                // Stage 0 here, where TaskBackInspectActivity passes stage 1.
                intent.putExtra("stage", 0);
                intent.setAction("com.google.zxing.client.android.SCAN");
                startActivity(intent);
                break;
            case R.id.btn_pull_out_station:
                if (canPullOut) {
                    pullOutStation();
                } else {
                    // Shown with a single confirm button that dismisses it while pulling out is
                    // not allowed.
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance("请依次出站");
                    dialog.setLeftButton(new DialogButton(dialog, getString(R.string.app_btn_confirm), dialog.dismissListener));
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(dialog, "");
                    transaction.commit();
                }
                break;
            default:
                break;
        }
    }
}
