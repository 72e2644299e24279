/*
 * Immutable pair of a result and a failure cause. Only a non-null cause makes hasFailed true, so a
 * null result can still be a success.
 */
package com.tencent.common.dao.support.datasource;

/**
 * The outcome of one DAO operation that ran in the background: its result, or what it threw.
 */
public class DataSource<T> {
    private final T result;
    private final Throwable failureCause;

    public DataSource(T result, Throwable failureCause) {
        this.result = result;
        this.failureCause = failureCause;
    }

    public T getResult() {
        return result;
    }

    public boolean hasFailed() {
        return failureCause != null;
    }

    public Throwable getFailureCause() {
        return failureCause;
    }
}
