/*
 * Box for one value passed between continuations; the volatile field makes a set on one thread
 * visible to a later get on another.
 */
package com.tencent.common.task;

/**
 * Holds one value that a continuation sets and a later one reads.
 */
public class ValueHolder<T> {
    private volatile T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
