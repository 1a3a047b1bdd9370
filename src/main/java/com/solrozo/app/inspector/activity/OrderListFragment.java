/*
 * Shows the open bids in a pull-to-refresh list and ties together the adapter, callbacks and
 * listeners of this package, which read and write its package-private fields. The bids list is the
 * shared state: callbacks replace it or set it to null and then notify the adapter, and the
 * adapter and the item click handler read it. A loading animation runs from view creation until
 * the first bid-list answer calls showContent. MainActivity's heartbeat service stays bound only
 * while the fragment is visible, and the bids reload when EventBus posts the Integer 1.
 */
package com.solrozo.app.inspector.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.BidApi;
import com.solrozo.app.inspector.model.HttpBidList;
import com.solrozo.app.inspector.model.HttpHeartBeatInterval;
import com.solrozo.lib.base.ui.widget.ptrlistview.NpPullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderListFragment extends BaseFragment {

    MainActivity       mainActivity;
    android.support.v4.app.FragmentManager fragmentManager;

    NpPullToRefreshListView      listView;
    OrderListAdapter adapter;
    List                bids;
    private FrameLayout contentLayout;
    private View        emptyView;

    private ImageView         loadingView;
    private AnimationDrawable loadingAnimation;

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        fragmentManager = mainActivity.fragmentManager;

        // This bind pairs with the unbind in onHiddenChanged, and the EventBus registration pairs
        // with the unregister in onDestroy.
        mainActivity.bindHeartBeatService();

        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_order, container, false);

        listView = (NpPullToRefreshListView) view.findViewById(R.id.ptrlv);
        contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        emptyView = view.findViewById(R.id.fl_empty);

        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();

        requestHeartBeat();

        listView.setOnListViewListener(new ListRefreshListener(this));

        adapter = new OrderListAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new OrderItemClickListener(this));

        loadingAnimation.start();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted Integer events here on the main thread; only the value 1 triggers a
     * reload, and all other values are ignored.
     */
    public void onEventMainThread(Integer status) {
        switch (status) {
            case 1 :
                requestBidList();
                break;

            default :
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment unbinds the heartbeat service; showing it again rebinds the service
        // and asks the server for the interval anew.
        if (hidden) {
            mainActivity.unbindHeartBeatService();
        } else {
            mainActivity.bindHeartBeatService();
            requestHeartBeat();
        }
    }

    private void requestHeartBeat() {
        BidApi.getHeartbeatInterval(new HeartBeatCallback(this, context, HttpHeartBeatInterval.class));
    }

    final void showContent() {
        // Acts only while the loading view is visible, so after the first answer later calls do
        // nothing.
        if (loadingView.getVisibility() == View.VISIBLE) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    final void requestBidList() {
        // Uses the coordinates held in NpApplication at the moment of the call, and each request
        // gets a new BidListCallback.
        BidApi.getBidList(NpApplication.longitude, NpApplication.latitude, new BidListCallback(this, context, HttpBidList.class));
    }
}
