/*
 * Station screen opened for group-buying tasks; it only inflates its layout and sets the
 * back-enabled station title.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;

import com.solrozo.app.inspector.R;

public class TaskLeagueStationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_league_station);
        setTitleWithBack(getString(R.string.app_title_task_station), true);
    }
}
