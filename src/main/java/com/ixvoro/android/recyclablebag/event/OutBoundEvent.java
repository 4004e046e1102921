/*
 * BaseEvent subclass that adds nothing, so this kind can be matched by its class.
 */
package com.ixvoro.android.recyclablebag.event;

public class OutBoundEvent extends BaseEvent {
    public OutBoundEvent(Object message, EventEnum type) {
        super(message, type);
    }
}
