/*
 * Immutable row describing one event receiver, as listed in a module manifest's eventReceivers
 * table. The constructors only store what they are given, so what each value means is decided by
 * the code that reads the table.
 */
package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * One table row: the event name, the receiving class (binary name), how the receiver is obtained,
 * its priority, the method to call and the thread to call it on ("EMITER", "MAINTHREAD" or
 * "ASYNCTHREAD").
 */
public class EventReceiverImpl {
    /**
     * The values the thread field is meant to hold. The constructors accept any string, so a row
     * can carry a thread name outside these three.
     */
    public static final String THREAD_EMITER = "EMITER";
    public static final String THREAD_MAIN = "MAINTHREAD";
    public static final String THREAD_ASYNC = "ASYNCTHREAD";

    /**
     * The manifest class the row came from; null when the six-argument constructor is used.
     */
    public final Class<?> manifest;
    public final String eventName;
    public final String receiverClassName;
    public final CreateMethod createMethod;
    public final int priority;
    public final String methodName;
    public final String thread;

    public EventReceiverImpl(Class<?> manifest, String eventName, String receiverClassName, CreateMethod createMethod,
            int priority, String methodName, String thread) {
        this.manifest = manifest;
        this.eventName = eventName;
        this.receiverClassName = receiverClassName;
        this.createMethod = createMethod;
        this.priority = priority;
        this.methodName = methodName;
        this.thread = thread;
    }

    public EventReceiverImpl(String eventName, String receiverClassName, CreateMethod createMethod, int priority,
            String methodName, String thread) {
        this(null, eventName, receiverClassName, createMethod, priority, methodName, thread);
    }
}
