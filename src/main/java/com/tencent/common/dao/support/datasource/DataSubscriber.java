/*
 * onResult sends each source to exactly one handler: onFailureImpl when it carries a failure
 * cause, otherwise onNewResultImpl.
 */
package com.tencent.common.dao.support.datasource;

/**
 * Told once when the DAO operation it subscribed to has run.
 */
public abstract class DataSubscriber<T> {

    public void onResult(DataSource<T> dataSource) {
        if (dataSource.hasFailed()) {
            onFailureImpl(dataSource);
        } else {
            onNewResultImpl(dataSource);
        }
    }

    protected abstract void onNewResultImpl(DataSource<T> dataSource);

    protected abstract void onFailureImpl(DataSource<T> dataSource);
}
