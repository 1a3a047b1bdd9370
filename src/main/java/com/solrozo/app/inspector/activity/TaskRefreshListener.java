package com.solrozo.app.inspector.activity;

/**
 * Declares a public interface with no methods, used as TaskCurrentFragment's listener field type.
 */
public interface TaskRefreshListener {
}
