/*
 * Shared base for fragments. onAttach stores the host context and the application. The loading
 * helpers forward to the host activity's single progress dialog.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solrozo.app.inspector.NpApplication;

/**
 * Base of the tab and list fragments: the application, the host context, the root view, and the
 * host's loading dialog.
 */
public class BaseFragment extends Fragment {
    protected NpApplication app;
    protected Context context;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        app = (NpApplication) getActivity().getApplication();
    }

    /**
     * The host must be a BaseActivity, or the cast throws. getActivity is null once the fragment
     * is detached.
     */
    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }
}
