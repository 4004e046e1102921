/*
 * BaseEvent subclass that adds nothing, so purchase events can be matched by their class.
 */
package com.ixvoro.android.recyclablebag.event;

public class PurchaseEvent extends BaseEvent {
    public PurchaseEvent(Object message, EventEnum type) {
        super(message, type);
    }
}
