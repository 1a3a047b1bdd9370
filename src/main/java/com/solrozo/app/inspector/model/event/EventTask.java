/*
 * Bundles a task's full details with an integer flag in one object.
 */
package com.solrozo.app.inspector.model.event;

import com.solrozo.app.inspector.model.base.TaskDetail;

public class EventTask {

    public int flag;
    public TaskDetail task;
}
