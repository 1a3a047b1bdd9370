/*
 * Holds the views of one task-list row. TaskListAdapter finds them once when it inflates the row
 * and reuses them when the row is recycled.
 */
package com.solrozo.app.inspector.activity;

import android.widget.ImageView;
import android.widget.TextView;

class TaskListViewHolder {
    final TaskListAdapter adapter;
    public TextView numText;
    public TextView scenicText;
    public TextView startAddText;
    public TextView startTimeText;
    public TextView moneyText;
    public TextView statusButton;
    public TextView busNumText;
    public ImageView scenicImage;

    TaskListViewHolder(TaskListAdapter adapter) {
        this.adapter = adapter;
    }
}
