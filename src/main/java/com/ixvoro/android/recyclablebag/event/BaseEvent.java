/*
 * Holds a final payload reference of any type and a final EventEnum that tells what kind of event
 * it is.
 */
package com.ixvoro.android.recyclablebag.event;

public class BaseEvent {
    public final Object message;
    public final EventEnum type;

    public BaseEvent(Object message, EventEnum type) {
        this.message = message;
        this.type = type;
    }
}
