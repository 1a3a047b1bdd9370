/*
 * Callback for the station passenger list request. It swaps in the new list and tells the adapter
 * to redraw.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpTaskPassengerList;

/**
 * Replaces the activity's passenger list and redraws. A null list shows zero rows.
 */
class StationPassengerListCallback extends ApiCallback {
    final TaskStationActivity activity;

    StationPassengerListCallback(TaskStationActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Http response) {
        // The cast needs the response to be an HttpTaskPassengerList.
        onPassengersLoaded((HttpTaskPassengerList) response);
    }

    protected void onPassengersLoaded(HttpTaskPassengerList response) {
        super.onSuccess(response);

        // The list is replaced as a whole, not merged.
        activity.passengers = response.passengers;
        // Without this call the list view keeps showing the old rows.
        activity.adapter.notifyDataSetChanged();
    }

}
