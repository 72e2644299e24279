/*
 * Runs anonymous Task subclasses directly on the test thread and checks their final status, their
 * failure reason, and the order in which a recording observer was notified, for a doRun that
 * succeeds and one that throws.
 */
package com.tencent.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskTest {

    /**
     * Stores one word per observer callback in arrival order; the exact-list assertions show no
     * progress or ext events occur in these runs.
     */
    static class Recorder implements TaskObserver {
        final List<String> events = new ArrayList<String>();

        public void onTaskCreated(Task task) {
            events.add("created");
        }

        public void onTaskStarted(Task task) {
            events.add("started");
        }

        public void onTaskProgress(Task task) {
            events.add("progress");
        }

        public void onTaskCompleted(Task task) {
            events.add("completed");
        }

        public void onTaskFailed(Task task) {
            events.add("failed");
        }

        public void onTaskExtEvent(Task task) {
            events.add("ext");
        }
    }

    @Test
    public void taskRunsAndReportsCompletion() {
        // A one-element array lets the anonymous task count its runs, since a local int could not
        // be changed from inside it.
        final int[] ran = {0};
        Task task = new Task() {
            protected void doRun() {
                ran[0]++;
            }
        };
        Recorder r = new Recorder();
        // "created" is still the first event recorded, although the observer is attached only
        // after the task was constructed.
        task.addObserver(r);
        // run() is called directly, so all callbacks have fired before the assertions.
        task.run();
        assertEquals(1, ran[0]);
        assertEquals(Task.STATUS_COMPLETED, task.getStatus());
        assertEquals("[created, started, completed]", r.events.toString());
    }

    @Test
    public void failingTaskReportsFailureAndReason() {
        final IOException error = new IOException("disk gone");
        Task task = new Task() {
            protected void doRun() throws Exception {
                // The checked exception does not escape run(); the task keeps this same object as
                // its failed reason and ends in STATUS_FAILED.
                throw error;
            }
        };
        Recorder r = new Recorder();
        task.addObserver(r);
        task.run();
        assertEquals(Task.STATUS_FAILED, task.getStatus());
        assertSame(error, task.getFailedReason());
        assertEquals("[created, started, failed]", r.events.toString());
    }
}
