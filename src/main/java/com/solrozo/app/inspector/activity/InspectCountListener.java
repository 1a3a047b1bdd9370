/*
 * Lets a passenger list callback report the count for one status to its host activity.
 */
package com.solrozo.app.inspector.activity;

public interface InspectCountListener {
    void updateCount(int status, int count);
}
