/*
 * Collects loaders under a lock and runs them on whichever thread calls run, each load inside its
 * own catch.
 */
package com.tencent.mtt.boot.browser;

import com.tencent.common.boot.BootLoader;
import com.tencent.common.boot.Loader;
import com.tencent.mtt.log.core.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Boot steps run one after another in the order they were added; a step that fails does not
 * stop the ones after it. The listener hears of each boot loader done.
 */
public class BootTaskGroup implements Runnable {

    public interface BootTaskListener {
        void onTaskComplete(BootLoader task);
    }

    private final List<Loader> mTasks = new ArrayList<Loader>();
    private BootTaskListener mListener = null;

    public void setListener(BootTaskListener listener) {
        mListener = listener;
    }

    public void addTask(Loader task) {
        if (task == null) {
            return;
        }
        synchronized (mTasks) {
            mTasks.add(task);
        }
    }

    @Override
    public void run() {
        List<Loader> tasks;
        synchronized (mTasks) {
            // Snapshot then clear: each task runs once, and tasks added while run is busy wait for
            // the next run.
            tasks = new ArrayList<Loader>(mTasks);
            mTasks.clear();
        }
        for (Loader task : tasks) {
            try {
                task.load();
            } catch (Throwable t) {
                Logger.error("BootTaskGroup", t);
            }
            // The listener is told even when load threw, and plain Loaders that are not
            // BootLoaders are never reported.
            if (mListener != null && task instanceof BootLoader) {
                mListener.onTaskComplete((BootLoader) task);
            }
        }
    }
}
