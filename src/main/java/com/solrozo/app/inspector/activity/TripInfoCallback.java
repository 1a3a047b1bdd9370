/*
 * Fills TaskTripInfoActivity from the task detail reply. On success it sets the title from the
 * community and attraction names, loads the task image, and writes each labeled trip field into
 * its view. A transport failure or an error reply only stops the loading animation, alongside the
 * base class handling, and leaves the views unchanged.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.util.ImageLoader;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskDetail;
import com.solrozo.app.inspector.model.base.TaskDetail;

    class TripInfoCallback extends ApiCallback {
        final TaskTripInfoActivity activity;

        TripInfoCallback(TaskTripInfoActivity activity, Context context, Class target) {
            super(context, target);
            this.activity = activity;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);

            activity.stopLoadingAnimation();
        }

        @Override
        protected boolean handleError(Http response) {
            return processDetail((HttpTaskDetail) response);
        }

        @Override
        protected void onSuccess(Http response) {
            onDetailLoaded((HttpTaskDetail) response);
        }

        protected boolean processDetail(HttpTaskDetail response) {
            activity.stopLoadingAnimation();
            return super.handleError(response);
        }

        protected void onDetailLoaded(HttpTaskDetail response) {
            super.onSuccess(response);
            activity.stopLoadingAnimation();
            // The reply must carry a non-null task; every field below is read from it.
            TaskDetail task = response.task;
            // Title example: communityName "A" and attractionName "B" give "A-B", shown with a
            // back button.
            activity.setTitleWithBack(task.communityName+"-"+task.attractionName, true);
            ImageLoader.display(activity.currentImage, task.imageUrl);
            activity.startAddressView.setText(activity.getResources().getString(R.string.task_label_trip_start_add)+task.communityName);
            activity.destinationView.setText(activity.getResources().getString(R.string.task_label_trip_destination)+task.attractionName);
            activity.startTimeView.setText(activity.getResources().getString(R.string.task_label_trip_start_time)+task.departureTime);
            activity.firstStationView.setText(activity.getResources().getString(R.string.task_label_trip_start_station)+task.firstStation);
            activity.passengerView.setText(activity.getResources().getString(R.string.task_label_trip_passenger)+task.totalPassengers);
            activity.backTimeView.setText(activity.getResources().getString(R.string.task_label_trip_back_time)+task.returnTime);
            // The kilometers value gets the unit 千米 appended, so 12.5 shows as the label followed
            // by "12.5千米".
            activity.journeyView.setText(activity.getResources().getString(R.string.task_label_trip_distance)+task.kilometers+"千米");
            // The route count is the size of the stations list plus the 站 suffix, so three
            // stations give "3站"; stations must be non-null here.
            activity.stationNumView.setText(activity.getResources().getString(R.string.task_label_trip_route)+task.stations.size()+"站");
        }
    }
