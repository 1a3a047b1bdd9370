/*
 * Back inspection screen opened for group-buying tasks; it only inflates its layout and sets the
 * back-enabled title.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;

import com.solrozo.app.inspector.R;

public class TaskLeagueBackInspectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_league_back_inspect);
        setTitleWithBack(getString(R.string.app_title_task_back_inspect), true);
    }
}
