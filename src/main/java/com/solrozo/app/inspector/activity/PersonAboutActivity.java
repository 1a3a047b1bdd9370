/*
 * Shows the static about screen, with a title from string resources and a back action.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;

import com.solrozo.app.inspector.R;

/**
 * 关于页面
 */
public class PersonAboutActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_about);

        this.setTitleWithBack(getString(R.string.app_title_person_about), true);
    }
}
