/*
 * BaseEvent subclass that adds nothing, so repair events can be matched by their class.
 */
package com.ixvoro.android.recyclablebag.event;

public class RecycleEvent extends BaseEvent {
    public RecycleEvent(Object message, EventEnum type) {
        super(message, type);
    }
}
