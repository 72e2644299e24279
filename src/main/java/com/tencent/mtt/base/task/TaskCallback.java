/*
 * Declares onTask, which the TaskManager calls once per registration.
 */
package com.tencent.mtt.base.task;

/**
 * A piece of work that the TaskManager runs off the main thread once it is registered.
 */
public interface TaskCallback {

    void onTask();
}
