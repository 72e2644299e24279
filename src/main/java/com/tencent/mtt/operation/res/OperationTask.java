/*
 * Id, priority and invalid time are fixed when the task is built. The config and file group are
 * public and are changed in place by their holders.
 */
package com.tencent.mtt.operation.res;

/**
 * An operation task that the server handed: its config and its files.
 */
public class OperationTask {
    private final String mTaskId;
    private final int mPriority;
    private final long mInvalidTime;
    public OperationConfig mConfig;
    /**
     * Starts empty. load fills it from the store, and save writes it back.
     */
    public ResGroup mRes = new ResGroup();

    public OperationTask(String taskId, int priority, long invalidTime, OperationConfig config) {
        mTaskId = taskId;
        mPriority = priority;
        mInvalidTime = invalidTime;
        mConfig = config;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public int getPriority() {
        return mPriority;
    }

    public long getInvalidTime() {
        return mInvalidTime;
    }
}
