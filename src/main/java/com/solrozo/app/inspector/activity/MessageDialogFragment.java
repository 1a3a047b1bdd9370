/*
 * Dialog fragment with a message text and up to two buttons. The message travels in the arguments
 * bundle. The buttons are set on fields before the dialog is shown, and onCreateView binds them to
 * the views or hides them.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrozo.app.inspector.R;

/**
 * A message with a left button and an optional right button. dismissListener only closes it.
 */
public class MessageDialogFragment extends DialogFragment {
    private DialogButton leftButton;
    private DialogButton rightButton;
    /**
     * Each dialog gets its own listener, bound to this instance, so a button that uses it
     * dismisses only this dialog.
     */
    final View.OnClickListener dismissListener = new DismissDialogListener(this);

    public static MessageDialogFragment newInstance(String message) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * onCreateView reads the buttons, so they must be set before the dialog is shown.
     */
    void setLeftButton(DialogButton button) {
        leftButton = button;
    }

    void setRightButton(DialogButton button) {
        rightButton = button;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(getArguments().getString("message"));
        // A side left null is hidden with GONE. For example, BaseActivity's message dialog sets
        // only the left button, so just one button appears.
        bindButton((Button) view.findViewById(R.id.btn_dialog_left), leftButton);
        bindButton((Button) view.findViewById(R.id.btn_dialog_right), rightButton);
        return view;
    }

    private void bindButton(Button view, DialogButton button) {
        if (button == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(button.text);
            view.setOnClickListener(button.listener);
        }
    }

    /**
     * A static nested class holds an explicit reference to its dialog instead of an implicit outer
     * reference.
     */
    static class DismissDialogListener implements View.OnClickListener {
        final MessageDialogFragment dialog;

        DismissDialogListener(MessageDialogFragment dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
