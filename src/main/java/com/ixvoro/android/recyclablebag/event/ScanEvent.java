/*
 * BaseEvent subclass that adds nothing, so scan events can be matched by their class.
 */
package com.ixvoro.android.recyclablebag.event;

public class ScanEvent extends BaseEvent {
    public ScanEvent(Object message, EventEnum type) {
        super(message, type);
    }
}
