/*
 * Bundles an event name with its arguments; arg is the first argument, or null when none were
 * passed.
 */
package com.tencent.common.manifest;

public class EventMessage {
    public final String eventName;
    public final Object arg;
    public final Object[] args;

    public EventMessage(String eventName, Object... args) {
        this.eventName = eventName;
        this.args = args != null ? args : new Object[0];
        this.arg = this.args.length > 0 ? this.args[0] : null;
    }
}
