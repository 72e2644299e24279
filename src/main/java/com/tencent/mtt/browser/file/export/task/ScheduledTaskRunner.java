/*
 * Runs submitted tasks in order, one at a time, on a shared executor. Only one drain loop is
 * submitted while the queue has work, and that loop polls tasks until the queue is empty.
 */
package com.tencent.mtt.browser.file.export.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks on the executor one after another, each after the one before has ended.
 */
public class ScheduledTaskRunner {
    private final Executor executor;
    private final Object lock = new Object();
    private final ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();
    /**
     * True while a drain loop is submitted or running; it is read and written only under lock.
     */
    private boolean running = false;

    public ScheduledTaskRunner(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        synchronized (lock) {
            queue.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Runnable next;
                    synchronized (lock) {
                        next = queue.poll();
                        // The flag is cleared in the same locked block as the empty poll. A task
                        // added at that moment is either polled here or finds the flag false and
                        // submits a new loop, so no task is left in the queue unrun.
                        if (next == null) {
                            running = false;
                            return;
                        }
                    }
                    try {
                        next.run();
                    } catch (RuntimeException e) {
                        // keep draining the queue so later tasks still run
                    }
                }
            }
        });
    }
}
