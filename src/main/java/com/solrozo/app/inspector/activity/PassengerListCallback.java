/*
 * Handles a passenger list response for one PassengerListFragment. On success it stores the list
 * in the fragment and counts passengers by status. It then keeps the shared counts in
 * TaskBackInspectActivity in step, reports them to the host activity, stops the refresh and
 * refreshes the adapter. Transport failures and server errors clear the list and show the http
 * error message. All UI work is skipped once the fragment is no longer added.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskPassengerList;
import com.solrozo.app.inspector.model.base.Passenger;

import java.util.Iterator;

class PassengerListCallback extends ApiCallback {
    final PassengerListFragment fragment;

    PassengerListCallback(PassengerListFragment fragment,Context context,Class target) {
        super(context,target);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException httpException,String msg){
        super.onFailure(httpException,msg);
        // getResources and getActivity need an attached fragment, so a response that arrives after
        // the fragment is detached changes nothing.
        if(this.fragment.isAdded()) {
            // The refresh indicator is stopped 200 ms later through the list view's message queue,
            // not at once.
            this.fragment.listView.postDelayed(new StopRefreshOnErrorRunnable(this),200);
            this.fragment.passengers = null;
            this.fragment.listView.setNodata(this.fragment.getResources().getString(R.string.app_msg_http_error));
        }

    }

    protected void showPassengers(HttpTaskPassengerList httpTaskPassengerList){
        super.onSuccess(httpTaskPassengerList);
        if(this.fragment.isAdded()) {
            // inspected tallies STATUS_BACK passengers and noinspected tallies STATUS_INSPECTED
            // ones; they are compared with statusYes and statusNo below.
            int inspected = 0;
            int noinspected = 0;

            this.fragment.listView.hideNodata();
            this.fragment.passengers = httpTaskPassengerList.passengers;
            if (this.fragment.passengers != null && this.fragment.passengers.size() > 0) {
                Iterator<Passenger> iterator = this.fragment.passengers.iterator();

                while (iterator.hasNext()) {
                    Passenger passenger = iterator.next();
                    // Only STATUS_BACK and STATUS_INSPECTED are counted. Other statuses add to neither total.
                    if (passenger.status == Passenger.STATUS_BACK) {
                        ++inspected;
                    }


                    if (passenger.status == Passenger.STATUS_INSPECTED) {
                        ++noinspected;
                    }
                }
            }
            // -5 marks a count that has not been loaded yet; a change on one tab moves the difference to the other tab
            if(this.fragment.status==Passenger.STATUS_INSPECTED) {
                // For example, statusNo 5 and a new STATUS_INSPECTED count of 3 give diff 2.
                // statusNo then becomes 3, statusYes grows by 2, and the other tab's count is
                // reported first.
                if (TaskBackInspectActivity.statusNo != -5 && TaskBackInspectActivity.statusNo != noinspected) {

                    this.fragment.diff = TaskBackInspectActivity.statusNo - noinspected;
                    TaskBackInspectActivity.statusNo = noinspected;
                    TaskBackInspectActivity.statusYes = TaskBackInspectActivity.statusYes + this.fragment.diff;
                    LogUtils.d("sssssss mInspected" + TaskBackInspectActivity.statusYes + ",CUT ="+ this.fragment.diff);
                    ((InspectCountListener) fragment.getActivity()).updateCount(Passenger.STATUS_BACK, TaskBackInspectActivity.statusYes);
                }
                // Storing the count even on the first load replaces the -5 marker. The host
                // activity must implement InspectCountListener, or the cast below throws
                // ClassCastException.
                TaskBackInspectActivity.statusNo = noinspected;

                ((InspectCountListener)fragment.getActivity()).updateCount(Passenger.STATUS_INSPECTED,TaskBackInspectActivity.statusNo );


            }else if(this.fragment.status==Passenger.STATUS_BACK){
                // For example, statusYes 4 and a new STATUS_BACK count of 6 give diff -2, so
                // statusNo drops by 2 while statusYes becomes 6.
                if (TaskBackInspectActivity.statusYes != -5 && TaskBackInspectActivity.statusYes  != inspected) {

                    this.fragment.diff = TaskBackInspectActivity.statusYes - inspected;
                    TaskBackInspectActivity.statusYes = inspected;
                    TaskBackInspectActivity.statusNo = TaskBackInspectActivity.statusNo + this.fragment.diff;
                    ((InspectCountListener)fragment.getActivity()).updateCount(Passenger.STATUS_INSPECTED,TaskBackInspectActivity.statusNo );

                }
                TaskBackInspectActivity.statusYes = inspected;

                ((InspectCountListener)fragment.getActivity()).updateCount(Passenger.STATUS_BACK, TaskBackInspectActivity.statusYes);

            }
            this.fragment.listView.postDelayed(new StopRefreshRunnable(this),200);
            // An empty or null result shows the no-data view with empty text, unlike failures,
            // which show the http error message.
            if (this.fragment.passengers == null || this.fragment.passengers.size() == 0) {
                this.fragment.listView.setNodata("");
            }
            else {
                this.fragment.listView.hideNodata();
            }

            // The adapter reads fragment.passengers directly, so this call is what makes the new
            // list visible.
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Server-reported errors go through checkPassengers, which clears the list like a transport
     * failure and then returns the base handler's result.
     */
    @Override
    protected boolean handleError(Http http){
        return this.checkPassengers((HttpTaskPassengerList)http);
    }

    @Override
    protected void onSuccess(Http http){
        this.showPassengers((HttpTaskPassengerList)http);
    }

    protected boolean checkPassengers(HttpTaskPassengerList httpTaskPassengerList){
        if(this.fragment.isAdded()) {
            this.fragment.listView.postDelayed(new StopRefreshOnErrorRunnable(this),200);
            this.fragment.passengers = null;
            this.fragment.listView.setNodata(this.fragment.getResources().getString(R.string.app_msg_http_error));
        }

        return super.handleError(httpTaskPassengerList);
    }
}
