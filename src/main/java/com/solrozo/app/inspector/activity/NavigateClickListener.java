/*
 * Click listener for the navigate button; it only starts locating, and the route is planned from
 * each fix that follows.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

/**
 * The navigate button: starts locating; each fix plans the route.
 */
class NavigateClickListener implements View.OnClickListener {
    final NavigateActivity activity;

    NavigateClickListener(NavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Route planning is started from NavigateLocationListener when a fix arrives.
        activity.startLocation();
    }
}
