package com.tencent.common.task;

/**
 * The same callback as {@link Continuation}, under the name some callers use.
 */
public interface TaskContinuation<TTaskResult, TContinuationResult>
        extends Continuation<TTaskResult, TContinuationResult> {
}
