/*
 * Loads one bid's details and draws its stations on a map. onCreate sets up the map and views,
 * reads the ids and price from the intent, and sends the detail request with
 * OrderDetailRequestCallback. drawStations marks each entry of locations and centres the view. The
 * destroyed flag lets that drawing skip map calls once the activity has been destroyed.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.BidApi;
import com.solrozo.app.inspector.model.HttpBidDetail;
import com.solrozo.app.inspector.model.base.Location;
import com.solrozo.app.inspector.view.TimerBidTextView;

import java.util.List;

/**
 * Bid detail page. It loads the bid by taskId, draws its stations on the map and shows a frame
 * animation until stopLoadingAnimation is called.
 */
public class OrderDetailActivity extends BaseMapActivity
{
    long taskId;    // 字段类型为long而不是int，超过int范围的id值会变为负数
    long journeyId;
    long price;

    TextView startAddressText;
    TextView destinationText;
    TextView startTimeText;
    TextView returnTimeText;
    TextView stationNumText;
    TextView journeyText;
    TimerBidTextView commitButton;

    /**
     * Raw list of Location read by drawStations; it must be non-null before that call.
     */
    List locations;

    /**
     * Set in onDestroy; drawStations checks it before every map call.
     */
    boolean destroyed = false;

    private LinearLayout contentLayout;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;

    /**
     * 隐藏 loading 页面的帧动画，显示内容
     */
    final void stopLoadingAnimation()
    {
        // Acts only while the loading view is visible, so repeated calls change nothing.
        if (this.loadingView.getVisibility() == View.VISIBLE)
        {
            if (this.loadingAnimation.isRunning())
                this.loadingAnimation.stop();

            this.loadingView.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
        }
    }


    private void loadBidDetail()
    {
        // Sends taskId as is, which is -1 when the extra was missing.
        BidApi.getBidDetail(this.taskId, new OrderDetailRequestCallback(this, this, HttpBidDetail.class));
    }


    final void drawStations()
    {
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_bus);

        // The loop still runs after destruction, but each marker is skipped.
        for (int k = 0, m = this.locations.size(); k < m; k++)
        {
            Location location = (Location) this.locations.get(k);
            LatLng latLng = new LatLng(location.latitude, location.longitude);
            if (!this.destroyed)
                this.addMarker(latLng, bdA, null);
        }

        // 让地图显示北京全景
        LatLng beijing = new LatLng(39.914714,116.403694);
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11f).target(beijing).build());
        if (!this.destroyed)
            this.baiduMap.setMapStatus(u);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_new);

        this.initMap();

        this.setTitleWithBack("抢单详情", true);

        this.loadingView = (ImageView) findViewById(R.id.iv_loading);
        // Only the animation reference is taken here; it is started at the end of onCreate.
        this.loadingAnimation = (AnimationDrawable) loadingView.getBackground();

        this.startAddressText = (TextView) this.findViewById(R.id.tv_task_current_startadd);
        this.destinationText = (TextView) this.findViewById(R.id.tv_task_current_destination);
        this.startTimeText = (TextView) this.findViewById(R.id.tv_task_current_starttime);
        this.returnTimeText = (TextView) this.findViewById(R.id.tv_task_current_returntime);
        this.stationNumText = (TextView) this.findViewById(R.id.tv_task_current_station_num);
        this.journeyText = (TextView) this.findViewById(R.id.tv_task_current_journey);
        this.commitButton = (TimerBidTextView) this.findViewById(R.id.btn_order_commit);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.ll_order_detail);

        Intent intent = getIntent();
        // With no intent nothing is requested and the button keeps its layout visibility, but the
        // animation below still starts.
        if (intent != null)
        {
            // Each missing extra defaults to -1.
            this.taskId = intent.getLongExtra("taskid", -1);
            this.journeyId = intent.getLongExtra("journeyid", -1);
            this.price = intent.getLongExtra("price", -1);

            this.commitButton.setVisibility(View.VISIBLE);

            this.loadBidDetail();
        }

        // Started last. It keeps running until stopLoadingAnimation stops it.
        this.loadingAnimation.start();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Set after super.onDestroy; drawStations reads it to stop adding markers and changing the
        // map status.
        this.destroyed = true;
    }


}
