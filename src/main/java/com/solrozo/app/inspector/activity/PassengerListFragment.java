/*
 * Shows the current task's passengers that have one status, chosen by the flag argument set in
 * newInstance. The list loads when the view is created, on each resume and on pull-to-refresh.
 * Each load sends a new request, and its PassengerListCallback writes passengers and diff back
 * into this fragment. Load-more is turned off and does nothing.
 */
package com.solrozo.app.inspector.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.DriverApi;
import com.solrozo.app.inspector.model.HttpTaskPassengerList;
import com.solrozo.app.inspector.view.xlistview.XListView;
import com.solrozo.app.inspector.view.xlistview.XListViewListener;

import java.util.List;

public class PassengerListFragment extends BaseFragment implements XListViewListener {
    XListView listView;
    List passengers;
    PassengerAdapter adapter;

    android.support.v4.app.FragmentManager fragmentManager;
    int status;
    /**
     * Set by PassengerListCallback to the amount a count moved between the two statuses; nothing
     * in this fragment reads it.
     */
    int diff = 0;//差值
    public PassengerListFragment(){
        super();
    }

    /**
     * The status goes into the arguments rather than a field, so it survives when the framework
     * recreates the fragment through the public no-argument constructor.
     */
    public static PassengerListFragment newInstance(int flag){
        PassengerListFragment fragment = new PassengerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag",flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        listView = (XListView) view.findViewById(R.id.xlv_passengers);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        adapter = new PassengerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PassengerItemClickListener(this));

            loadPassengers();
    }


    void callPhone(String phone){
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
        startActivity(intent);
    }


    private void loadPassengers(){
        LogUtils.d("qqqqqqqq ====  status" + status);
        // Needs NpApplication.currentTask to be set, and needs status to be read from the
        // arguments first.
        DriverApi.getReturnPassengers(NpApplication.currentTask.taskId, status, new PassengerListCallback(this,this.context,HttpTaskPassengerList.class));
    }


    @Override
    public void onRefresh(){
        this.loadPassengers();
    }

    @Override
    public void onLoadMore(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        this.fragmentManager = this.getActivity().getSupportFragmentManager();
        this.rootView = View.inflate(this.getActivity().getApplicationContext(), R.layout.fragment_passengers, null);
        // status is read before initView because initView starts the first load, which sends it.
        this.status = this.getArguments().getInt("flag");
        this.initView(this.rootView);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadPassengers();
    }
}
