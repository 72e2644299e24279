/*
 * Carries one queued DAO call from the queuing thread to the worker and back. The worker writes
 * result or throwable, then setCompleted marks the operation done, wakes waitForCompletion callers
 * and delivers to subscribers. The operation's own monitor guards completion and the subscriber
 * list.
 */
package com.tencent.mtt.common.dao.async;

import com.tencent.common.dao.support.datasource.DataSource;
import com.tencent.common.dao.support.datasource.DataSubscriber;
import com.tencent.mtt.common.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * One operation queued on an AsyncSession; after it ran it holds its result or what it threw.
 */
public class AsyncOperation {

    public enum OperationType {
        Insert, InsertOrReplace, Update, Delete, DeleteAll, LoadAll, QueryList
    }

    final OperationType type;
    public final AbstractDao<Object, Object> dao;
    private final Object parameter;
    /** Where the operation was queued, kept to be reported along with a failure. */
    final Exception creatorStacktrace;
    /**
     * Volatile so isCompleted can be read without the monitor; it is set only in setCompleted.
     */
    private volatile boolean completed;
    /**
     * Written by the worker before setCompleted; stays null for operations that return nothing,
     * such as Update or Delete.
     */
    volatile Object result;
    volatile Throwable throwable;
    private final List<DataSubscriber<?>> subscribers = new ArrayList<DataSubscriber<?>>();

    @SuppressWarnings("unchecked")
    AsyncOperation(OperationType type, AbstractDao<?, ?> dao, Object parameter, Exception creatorStacktrace) {
        this.type = type;
        this.dao = (AbstractDao<Object, Object>) dao;
        this.parameter = parameter;
        this.creatorStacktrace = creatorStacktrace;
    }

    public OperationType getType() {
        return type;
    }

    public Object getParameter() {
        return parameter;
    }

    public synchronized Object getResult() {
        return result;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isFailed() {
        return throwable != null;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Blocks until the operation ran and returns its result.
     */
    public synchronized Object waitForCompletion() throws InterruptedException {
        while (!completed) {
            // Loops because wait may return spuriously. setCompleted's notifyAll ends the loop,
            // including after a failure, where the result is null.
            wait();
        }
        return result;
    }

    /**
     * Tells the subscriber the outcome once the operation ran, at once if it already has.
     */
    public <T> void subscribe(DataSubscriber<T> subscriber) {
        synchronized (this) {
            // Checking and adding under the same lock as setCompleted means each subscriber is
            // delivered exactly once: by setCompleted if it was added first, otherwise right here.
            if (!completed) {
                subscribers.add(subscriber);
                return;
            }
        }
        deliver(subscriber);
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(DataSubscriber<T> subscriber) {
        subscriber.onResult(new DataSource<T>((T) result, throwable));
    }

    void setCompleted() {
        List<DataSubscriber<?>> pending;
        synchronized (this) {
            completed = true;
            notifyAll();
            // Copies and clears the list under the lock, then delivers outside it, so subscriber
            // callbacks run without holding this monitor.
            pending = new ArrayList<DataSubscriber<?>>(subscribers);
            subscribers.clear();
        }
        for (DataSubscriber<?> subscriber : pending) {
            deliver(subscriber);
        }
    }
}
