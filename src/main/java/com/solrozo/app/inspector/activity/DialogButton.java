/*
 * Immutable holder that MessageDialogFragment reads in onCreateView to label a button and attach
 * its click action.
 */
package com.solrozo.app.inspector.activity;

import android.view.View;

/**
 * The text and click action of one button of a MessageDialogFragment.
 */
class DialogButton {
    final MessageDialogFragment dialog;
    final String text;
    final View.OnClickListener listener;

    DialogButton(MessageDialogFragment dialog, String text, View.OnClickListener listener) {
        this.dialog = dialog;
        this.text = text;
        this.listener = listener;
    }
}
