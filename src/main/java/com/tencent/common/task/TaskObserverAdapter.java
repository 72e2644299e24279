/*
 * Gives every task callback an empty body. A subclass overrides only the events it cares about,
 * and every callback it leaves alone returns at once without doing anything.
 */
package com.tencent.common.task;

/**
 * A task observer that ignores every event; subclasses take the ones they need.
 */
public class TaskObserverAdapter implements TaskObserver {
    @Override
    public void onTaskCreated(Task task) {
    }

    @Override
    public void onTaskStarted(Task task) {
    }

    @Override
    public void onTaskProgress(Task task) {
    }

    @Override
    public void onTaskCompleted(Task task) {
    }

    @Override
    public void onTaskFailed(Task task) {
    }

    @Override
    public void onTaskExtEvent(Task task) {
    }
}
