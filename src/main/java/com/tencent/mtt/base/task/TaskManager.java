/*
 * A lazily created singleton whose registerCallback submits the callback to a single-thread
 * executor and records its Future in pending, keyed by the callback. The submitted job removes its
 * own entry when onTask returns, and unregisterCallback removes the entry and cancels with
 * interrupt. Registering the same callback twice replaces the entry, so unregistering cancels only
 * the later submission.
 */
package com.tencent.mtt.base.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs registered callbacks one after another on a worker thread; unregistering a callback that
 * has not run yet cancels it.
 */
public class TaskManager {

    private static TaskManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<TaskCallback, Future<?>> pending = new HashMap<TaskCallback, Future<?>>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public synchronized void registerCallback(final TaskCallback callback) {
        pending.put(callback, executor.submit(new Runnable() {
            @Override
            public void run() {
                callback.onTask();
                // The worker thread and callers share the HashMap, so every access holds the
                // manager's lock.
                synchronized (TaskManager.this) {
                    pending.remove(callback);
                }
            }
        }));
    }

    public synchronized void unregisterCallback(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        Future<?> future = pending.remove(callback);
        if (future != null) {
            future.cancel(true);
        }
    }
}
