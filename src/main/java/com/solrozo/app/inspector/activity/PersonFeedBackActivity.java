/*
 * Feedback screen: onCreate inflates the layout, then initViews sets the back-enabled title and
 * finds the feedback field, which onSubmit reads when the submit view is tapped.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrozo.app.inspector.R;

public class PersonFeedBackActivity extends BaseActivity {
    private EditText feedbackEdit;

    private void initViews() {
        setTitleWithBack(getString(R.string.app_title_person_feedback), true);
        feedbackEdit = (EditText) findViewById(R.id.et_person_feedback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_feedback);
        initViews();
    }

    /**
     * Only text that is exactly empty shows the null-feedback message; whitespace-only text counts
     * as non-empty.
     */
    public void onSubmit(View v) {
        String feedbackContent = feedbackEdit.getText().toString();
        if (feedbackContent.equals("")) {
            showMessageDialog(getResources().getString(R.string.person_msg_feedback_null));
        }
    }

}
