/*
 * Integer mode constants that one screen passes to another to pick which task list is shown; the
 * two values must stay distinct.
 */
package com.solrozo.app.inspector;

/**
 * Shared flag values passed between screens. TaskListActivity reads them as its list mode:
 * TASK_LIST_CURRENT lists the current tasks, TASK_LIST_HISTORY the history.
 */
public class Flags {
    public static final int TASK_LIST_CURRENT = 1;
    public static final int TASK_LIST_HISTORY = 2;
}
