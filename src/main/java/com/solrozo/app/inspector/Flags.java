package com.solrozo.app.inspector;

/**
 * Shared flag values passed between screens. TaskListActivity reads them as its list mode:
 * VALUE_ONE lists the current tasks, VALUE_TWO the history.
 */
public class Flags {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
}
