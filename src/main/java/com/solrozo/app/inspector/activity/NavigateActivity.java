/*
 * Shows a task's bus stations and a planned driving route on a Baidu map. onCreate reads the
 * TaskDetail from the "task" extra and, through initViews and showStations, sets up the SDK and
 * map, fills the start, destination and distance texts, and marks every station. A loading
 * animation runs until stopLoadingAnimation. planRoute sends at most one driving search, from the
 * first station via all stations to the task's own coordinates, and places a start marker once a
 * route overlay exists. startLocation begins periodic positioning reported to
 * NavigateLocationListener; onDestroy stops positioning and releases the search.
 */
package com.solrozo.app.inspector.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.model.base.Station;
import com.solrozo.app.inspector.model.base.TaskDetail;
import com.solrozo.app.inspector.view.CustomDrivingRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划页面，在地图上显示站点和驾车路线
 */
public class NavigateActivity extends BaseMapActivity
{
    private TaskDetail taskDetail;
    private TextView startText;
    private TextView endText;
    private TextView journeyText;
    Button navigateButton;

    String tip = "";
    /**
     * Raw list of Station taken from the task; elements are cast on each read.
     */
    List stations;
    private NavigateLocationListener locationListener = new NavigateLocationListener(this);
    private LocationClient locationClient;
    /**
     * planRoute places the start marker at currentLatLng, so it must be set before that call.
     */
    BDLocation currentLocation;
    LatLng currentLatLng;
    /**
     * Both endpoints are set only by showStations, and only when the task has stations; planRoute
     * builds its plan nodes from them.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;

    private MarkerOptions markerOptions;
    private Overlay markerOverlay;

    CustomDrivingRouteOverlay routeOverlay;
    DrivingRouteResult routeResult;
    private RoutePlanSearch routePlanSearch;
    boolean routePlanned = false; // 保证重新定位时，不会重新绘制路线

    LinearLayout contentLayout;
    ImageView loadingView;
    AnimationDrawable loadingAnimation;

    private void initViews()
    {
        setTitleWithBack("路线规划", true);
        // Runs before showStations, whose initMap uses the map SDK.
        SDKInitializer.initialize(getApplicationContext());//初始化SDK

        startText = (TextView) findViewById(R.id.tv_task_nagitive_start);
        endText = (TextView) findViewById(R.id.tv_task_nagitive_end);
        journeyText = (TextView) findViewById(R.id.tv_task_nagitive_journey);
        navigateButton = (Button) findViewById(R.id.btn_task_nagitive);
        contentLayout = (LinearLayout) findViewById(R.id.ll_navigate);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // The layout must give iv_loading an AnimationDrawable background, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingAnimation.start();

        showStations();
    }

    private void showStations()
    {
        initMap();
        this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        // Without a task or its station list, the texts stay empty, no markers appear, the map
        // view is not centred and planRoute does nothing.
        if (this.taskDetail != null && this.taskDetail.stations != null)
        {
            this.stations = this.taskDetail.stations;

            // The station list must hold at least one entry, since get(0) on an empty list throws.
            // The start text is the first station's name and the end text is the attraction name.
            this.startText.setText(((Station) this.stations.get(0)).locationName);
            this.endText.setText(taskDetail.attractionName);

            this.journeyText.setText(this.taskDetail.kilometers + "公里");
            this.navigateButton.setOnClickListener(new NavigateClickListener(this));

            double	lat = this.taskDetail.latitude;
            double	lng = this.taskDetail.longitude;
            // The destination is the task's own latitude and longitude, not the last station.
            this.endLatLng = new LatLng(lat, lng);

            lat = this.taskDetail.stations.get(0).latitude;
            lng = this.taskDetail.stations.get(0).longitude;
            this.startLatLng = new LatLng(lat, lng);

            // 添加站点图标到地图上
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_bus);

            // Every station gets the same bus icon, the first one included.
            for (int i = 0, m = stations.size(); i < m; i++)
            {
                Station station = (Station) stations.get(i);
                LatLng latLng = new LatLng(station.latitude, station.longitude);
                this.addMarker(latLng, bdA, null);
            }

            // 让地图显示北京全景
            LatLng beijing = new LatLng(39.914714,116.403694);
            if (beijing != null)
            {
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11f).target(beijing).build());
                this.baiduMap.setMapStatus(u);
            }

        } // end of have stations
    }


    /**
     * 隐藏 loading 页面的帧动画，显示内容
     */
    final void stopLoadingAnimation()
    {
        // Acts only while the loading view is visible, so further calls change nothing.
        if (this.loadingView.getVisibility() == View.VISIBLE)
        {
            if (this.loadingAnimation.isRunning())
                this.loadingAnimation.stop();

            this.loadingView.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate);
        // A missing extra leaves taskDetail null; showStations then skips all station work.
        this.taskDetail = this.getIntent().getParcelableExtra("task");

        initViews();
    }

    /**
     * 绘制所有的站点路线
     */
    final void planRoute()
    {
        if (this.taskDetail != null && this.taskDetail.stations != null)
        {
            // The guard makes the search run only once; the start-marker part below runs on every
            // call.
            if (!this.routePlanned)
            {
                // 使用百度的路线规划服务
                this.routePlanSearch = RoutePlanSearch.newInstance();

                DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
                drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);  // 距离优先

                PlanNode beginPlanNode = PlanNode.withLocation(startLatLng);
                drivingRoutePlanOption.from(beginPlanNode);

                // With stations s0, s1, s2 the plan runs from s0, passing s0, s1 and s2, to the
                // destination, and stationTotal is 3.
                List<PlanNode> passByStations = new ArrayList<PlanNode>();
                int stationTotal = 0;
                this.stations = this.taskDetail.stations;
                for (int i = 0, m = this.stations.size(); i < m; i++)
                {
                    Station station = (Station) this.stations.get(i);
                    LatLng latLng1 = new LatLng(station.latitude, station.longitude);
                    passByStations.add(PlanNode.withLocation(latLng1));
                    stationTotal++;
                }
                drivingRoutePlanOption.passBy(passByStations);

                PlanNode endPlanNode = PlanNode.withLocation(endLatLng);
                drivingRoutePlanOption.to(endPlanNode);
                routePlanSearch.drivingSearch(drivingRoutePlanOption);
                this.routePlanned = true;

                this.routePlanSearch.setOnGetRoutePlanResultListener(new RoutePlanResultListener(this, stationTotal));
            }

            // 添加起点图标到地图上
            // 在当前位置画图标
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_info_start);
            this.markerOptions = new MarkerOptions().position(currentLatLng).icon(bdA);

            // markerOptions was just assigned, so the marker is drawn only once routeOverlay is
            // set; until then each call builds options and adds nothing.
            if (this.markerOptions != null && this.routeOverlay != null)
            {
                // 移除旧的图标
                if (this.markerOverlay != null)
                    this.markerOverlay.remove();

                this.markerOverlay = this.baiduMap.addOverlay(this.markerOptions);
            }
        }
    }


    /**
     * 开始执行定位
     */
    final void startLocation()
    {
        this.locationClient = new LocationClient(this.getApplicationContext());
        this.locationClient.registerLocationListener(this.locationListener);

        LocationClientOption option = new LocationClientOption();
        // The value is in milliseconds, so a position is requested every 5 seconds.
        option.setScanSpan(5000); // 刷新间隔
        option.setIsNeedAddress(true);  // 要地址信息
        // bd09ll gives Baidu latitude and longitude, the same system the map uses.
        option.setCoorType("bd09ll");
        option.setNeedDeviceDirect(true);  // 要方向信息
        this.locationClient.setLocOption(option);

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        this.locationClient.start();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Both checks are needed because the client and the search exist only if startLocation or
        // planRoute ran.
        if (this.locationClient != null)
        {
            this.locationClient.stop();
        }
        if (this.routePlanSearch != null)
        {
            this.routePlanSearch.destroy();
        }
    }

}
