/*
 * A singleton that adds each task to its list and then hands it to the picture executor, where
 * Task.run does the work.
 */
package com.tencent.common.task;

import com.tencent.common.threadpool.BrowserExecutorSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs tasks on the picture threads and keeps those not yet removed; a cancelled task that has
 * not started ends as failed without running.
 */
public class TaskEngine {
    private static TaskEngine sInstance;

    private final List<Task> tasks = new ArrayList<Task>();

    public static synchronized TaskEngine getInstance() {
        if (sInstance == null) {
            sInstance = new TaskEngine();
        }
        return sInstance;
    }

    public void addTask(Task task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        // The task is listed before it is executed, so it is already in the list when it starts
        // running. Tasks leave the list only through removeTask or cancelTask.
        BrowserExecutorSupplier.pictureTaskExecutor().execute(task);
    }

    public void cancelTask(Task task) {
        task.cancel();
        removeTask(task);
    }

    public void removeTask(Task task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }
}
