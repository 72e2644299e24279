/*
 * Builds one lazily created shared instance. Every request returns a task that already holds its
 * result: success false, a reason naming the requested type, and operations left null. Callers
 * must read failedReason and must not expect a list.
 */
package com.tencent.mtt.operation;

import com.tencent.common.task.TaskExecutor;

import java.util.ArrayList;

/**
 * Stands in for the operation (promotion banner) service: there is no operation server here, so
 * every request ends without operations and with the reason why.
 */
public class OperationDataManager {
    private static OperationDataManager sInstance = null;

    /**
     * The method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized OperationDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new OperationDataManager();
        }
        return sInstance;
    }

    /**
     * The operations of the given kind; the task's result says whether they could be had.
     */
    public TaskExecutor<Result> requestOperations(int type) {
        // The result is built in full before the task is made. For example, type 5 gives the
        // reason "no operation service for type 5".
        Result result = new Result();
        result.success = false;
        result.failedReason = "no operation service for type " + type;
        return TaskExecutor.forResult(result);
    }

    public static class Result {
        public boolean success;
        public String failedReason;
        public ArrayList<OperationBit> operations;
    }
}
