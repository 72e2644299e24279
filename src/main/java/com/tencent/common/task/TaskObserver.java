/*
 * Callbacks for each stage of a task's life: creation, start, progress, completion, failure and
 * extra events, each given the task concerned.
 */
package com.tencent.common.task;

public interface TaskObserver {
    void onTaskCreated(Task task);

    void onTaskStarted(Task task);

    void onTaskProgress(Task task);

    void onTaskCompleted(Task task);

    void onTaskFailed(Task task);

    void onTaskExtEvent(Task task);
}
