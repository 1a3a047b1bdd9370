/*
 * Pairs a text content with an integer message code, such as MSG_INSPECT.
 */
package com.solrozo.app.inspector.model.event;

public class EventStirng {

    /**
     * 去程检查
     */
    public static final int MSG_INSPECT = 1;

    public String content;

    public int msg;
}
