/*
 * Click listener for the refresh button of MainActivity's task tab; it reloads the current task
 * through the activity's task fragment.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

/**
 * The task tab's refresh action: reloads the current task.
 */
class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The task fragment may not exist yet; the click then does nothing.
        if (activity.taskFragment != null) {
            activity.taskFragment.loadTask();
        }
    }
}
