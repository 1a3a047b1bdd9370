/*
 * Shared base for screens. onCreate caches the application, the activity itself as the context,
 * the support fragment manager and the action bar, so it must run before any helper here. The
 * title helpers switch the action bar between the plain title and a custom title view with a
 * refresh button. showLoading and hideLoading share one lazily built progress dialog.
 * showMessageDialog opens a MessageDialogFragment through the cached fragment manager.
 */
package com.solrozo.app.inspector.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;

/**
 * Base of every screen: the application, the fragment manager for dialogs, the action bar with
 * its title, and the loading and message dialogs.
 */
public class BaseActivity extends FragmentActivity {
    protected NpApplication app;
    protected Context context;
    /**
     * Package-private so that screens in this package, such as BaseMapActivity's subclasses, can
     * use it directly.
     */
    FragmentManager fragmentManager;
    ActionBar actionBar;
    /**
     * Built on first use and reused afterwards, so repeated showLoading calls never stack dialogs.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (NpApplication) getApplication();
        context = this;
        fragmentManager = getSupportFragmentManager();
        actionBar = getActionBar();
    }

    /**
     * Shows the title; with back true the home button closes the screen.
     */
    public void setTitleWithBack(String title, boolean back) {
        setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(back);
    }

    /**
     * Shows the title with a refresh button at its side that runs the given listener.
     */
    public void showTitleWithRefresh(String title, View.OnClickListener listener) {
        setTitle(title);
        // Inflating with a null parent drops the layout parameters of the layout's root view.
        View view = getLayoutInflater().inflate(R.layout.view_actionbar_refresh, null);
        ((TextView) view.findViewById(R.id.tv_actionbar_title)).setText(title);
        view.findViewById(R.id.iv_actionbar_refresh).setOnClickListener(listener);
        // These lines must follow setTitle above, because setTitle turns the custom view off and
        // the built-in title back on and would undo them.
        actionBar.setCustomView(view);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * A plain title: the custom view of showTitleWithRefresh goes.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // actionBar is null until onCreate assigns it, and also when the theme has no action bar,
        // so the check is needed here.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen; all other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.app_msg_loading));
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // When the dialog was never built or is already hidden, this does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A message with one confirm button that closes it.
     */
    public void showMessageDialog(String message) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(message);
        // The only button is the left one, and it reuses the dialog's own dismissListener, so
        // confirming just closes the dialog.
        dialog.setLeftButton(new DialogButton(dialog, getString(R.string.app_btn_confirm), dialog.dismissListener));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The dialog is added with an empty tag and a plain commit, which throws if it runs after
        // the activity has saved its state.
        transaction.add(dialog, "");
        transaction.commit();
    }
}
