/*
 * Receives the finished TaskExecutor and returns the next result; throwing fails the next task.
 */
package com.tencent.common.task;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(TaskExecutor<TTaskResult> task) throws Exception;
}
