/*
 * Two roles share this class: static helpers that post plain runnables to the background executor,
 * and a promise-like task object. A task starts pending; its outcome and its waiting continuations
 * are guarded by mLock. The static factories create a task and settle it from a callable, a timer,
 * a WUP request callback or directly. complete() settles a task once, wakes waitForCompletion and
 * runs queued continuations. continueWith and continueWithTask chain a new task onto this one, and
 * each link picks the executor its continuation runs on.
 */
package com.tencent.common.task;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The result of work that finishes later: a value, an error, or cancelled. Continuations run
 * once it finishes, on the executor their type names (see {@link #executorOf}).
 */
public class TaskExecutor<TResult> {
    /**
     * These are the type codes for executorOf. Any other value gets the background executor, the
     * same as EXECUTOR_BACKGROUND.
     */
    public static final int EXECUTOR_BACKGROUND = 0;
    public static final int EXECUTOR_IO = 1;
    public static final int EXECUTOR_UI = 6;
    public static final int EXECUTOR_SHORT_TIME = 10;

    /**
     * Runs the command on the calling thread. The plain call(callable) therefore works
     * synchronously, and one-argument continuations run on whichever thread completes the task.
     */
    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    /**
     * A shared instance for reaching execute, executeGroup and executeDelayed, which use no task
     * state.
     */
    private static TaskExecutor<Object> sInstance = null;
    /**
     * Created on first use on the short-time looper; delay and executeDelayed both post to it.
     */
    private static Handler sTimerHandler = null;

    private final Object mLock = new Object();
    private boolean mCompleted = false;
    private boolean mCancelled = false;
    private TResult mResult = null;
    private Exception mError = null;
    /**
     * Runnables waiting for completion. complete() swaps the list for null, and after that
     * whenDone runs new ones directly instead of adding them.
     */
    private List<Runnable> mContinuations = new ArrayList<Runnable>();

    public static synchronized TaskExecutor<Object> getInstance() {
        if (sInstance == null) {
            sInstance = new TaskExecutor<Object>();
        }
        return sInstance;
    }

    /**
     * Maps a type code to an executor. 6 gives the main-thread executor, 1 the IO one and 10 the
     * timeout one. 0, or an unknown code such as 3, gives the background one.
     */
    static Executor executorOf(int type) {
        switch (type) {
            case EXECUTOR_UI:
                return BrowserExecutorSupplier.forMainThreadTasks();
            case EXECUTOR_IO:
                return BrowserExecutorSupplier.forIoTasks();
            case EXECUTOR_SHORT_TIME:
                return BrowserExecutorSupplier.forTimeoutTasks();
            default:
                return BrowserExecutorSupplier.forBackgroundTasks();
        }
    }

    private static synchronized Handler timerHandler() {
        if (sTimerHandler == null) {
            sTimerHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime());
        }
        return sTimerHandler;
    }

    public void execute(Runnable runnable) {
        BrowserExecutorSupplier.forBackgroundTasks().execute(runnable);
    }

    /**
     * Runs a group of boot steps on a background thread, one after another.
     */
    public void executeGroup(Runnable group) {
        execute(group);
    }

    public void executeDelayed(final Runnable runnable, long delayMillis) {
        timerHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer thread only waits; when the delay ends, the runnable is handed to the
                // background executor.
                execute(runnable);
            }
        }, delayMillis);
    }

    public boolean isCompleted() {
        synchronized (mLock) {
            return mCompleted;
        }
    }

    public boolean isCancelled() {
        synchronized (mLock) {
            return mCancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (mLock) {
            return mError != null;
        }
    }

    public TResult getResult() {
        synchronized (mLock) {
            return mResult;
        }
    }

    public Exception getError() {
        synchronized (mLock) {
            return mError;
        }
    }

    public void waitForCompletion() throws InterruptedException {
        synchronized (mLock) {
            // The loop guards against spurious wakeups; complete() calls notifyAll under the same
            // lock.
            while (!mCompleted) {
                mLock.wait();
            }
        }
    }

    /**
     * Completes a task made with the constructor, for a caller that finishes it from a callback.
     */
    public void setResult(TResult result) {
        trySetResult(result);
    }

    public void setError(Exception error) {
        trySetError(error);
    }

    boolean trySetResult(TResult result) {
        return complete(result, null, false);
    }

    boolean trySetError(Exception error) {
        return complete(null, error, false);
    }

    boolean trySetCancelled() {
        return complete(null, null, true);
    }

    /**
     * Only the first call takes effect; later calls return false and leave the outcome unchanged.
     * Whatever result, error and cancel flag the winner passes are stored together.
     */
    private boolean complete(TResult result, Exception error, boolean cancelled) {
        List<Runnable> continuations;
        synchronized (mLock) {
            if (mCompleted) {
                return false;
            }
            mCompleted = true;
            mResult = result;
            mError = error;
            mCancelled = cancelled;
            mLock.notifyAll();
            continuations = mContinuations;
            mContinuations = null;
        }
        // Continuations run in the order added, on the completing thread, outside the lock, so a
        // slow one does not hold up threads waiting on mLock.
        for (Runnable r : continuations) {
            r.run();
        }
        return true;
    }

    /**
     * The check and the add happen under one lock, so a completion cannot slip between them. If
     * the task is already complete, r runs now on the caller's thread.
     */
    private void whenDone(Runnable r) {
        synchronized (mLock) {
            if (!mCompleted) {
                mContinuations.add(r);
                return;
            }
        }
        r.run();
    }

    public static <T> TaskExecutor<T> forResult(T result) {
        TaskExecutor<T> task = new TaskExecutor<T>();
        task.trySetResult(result);
        return task;
    }

    public static <T> TaskExecutor<T> forError(Exception error) {
        TaskExecutor<T> task = new TaskExecutor<T>();
        task.trySetError(error);
        return task;
    }

    public static <T> TaskExecutor<T> cancelled() {
        TaskExecutor<T> task = new TaskExecutor<T>();
        task.trySetCancelled();
        return task;
    }

    /**
     * The runnable settles the task with the callable's value or exception. If the executor itself
     * throws, for example by rejecting the work, the task fails with that exception instead.
     */
    private static <T> TaskExecutor<T> call(final Callable<T> callable, Executor executor) {
        final TaskExecutor<T> task = new TaskExecutor<T>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.trySetResult(callable.call());
                    } catch (Exception e) {
                        task.trySetError(e);
                    }
                }
            });
        } catch (Exception e) {
            task.trySetError(e);
        }
        return task;
    }

    public static <T> TaskExecutor<T> call(Callable<T> callable) {
        // With IMMEDIATE the callable runs before this returns, so the task comes back already
        // completed.
        return call(callable, IMMEDIATE);
    }

    public static <T> TaskExecutor<T> call(Callable<T> callable, int executorType) {
        return call(callable, executorOf(executorType));
    }

    public static <T> TaskExecutor<T> callAsync(Callable<T> callable, int executorType) {
        // Behaves exactly like call(callable, executorType).
        return call(callable, executorOf(executorType));
    }

    public static <T> TaskExecutor<T> callInBackground(Callable<T> callable) {
        return call(callable, BrowserExecutorSupplier.forBackgroundTasks());
    }

    public static <T> TaskExecutor<T> submit(Callable<T> callable) {
        return call(callable, BrowserExecutorSupplier.forBackgroundTasks());
    }

    /**
     * Runs the callables one after another, in the order given.
     */
    public static <T> TaskExecutor<T> callInQueue(Callable<T> callable) {
        return call(callable, BrowserExecutorSupplier.forDbTasks());
    }

    public static <T> TaskExecutor<T> callOnUiThread(Callable<T> callable) {
        return call(callable, BrowserExecutorSupplier.forMainThreadTasks());
    }

    public static <T> TaskExecutor<T> callInMainThread(Callable<T> callable) {
        return callOnUiThread(callable);
    }

    public static <T> TaskExecutor<T> callOnMainThread(Callable<T> callable) {
        return callOnUiThread(callable);
    }

    public static <T> TaskExecutor<T> runOnUiThread(Callable<T> callable) {
        return callOnUiThread(callable);
    }

    /**
     * Sends the request; the task ends with its reply, or with its failure reason as the error.
     */
    public static TaskExecutor<WUPResponseBase> fromRequest(WUPRequestBase request) {
        final TaskExecutor<WUPResponseBase> task = new TaskExecutor<WUPResponseBase>();
        request.setRequestCallBack(new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase req, WUPResponseBase response) {
                task.trySetResult(response);
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase req) {
                Throwable reason = req.getFailedReason();
                // A failure reason that is not an Exception, whether an Error or null, is wrapped
                // in a new exception. The wrapper names the server and function, and the reason is
                // kept as its cause.
                task.trySetError(reason instanceof Exception ? (Exception) reason
                        : new Exception("request failed: " + req.getServerName() + "/" + req.getFuncName(), reason));
            }
        });
        // When send returns false the task fails at once. Because completion is first-wins, a
        // callback that arrives later cannot change that outcome.
        if (!WUPTaskProxy.send(request)) {
            task.trySetError(new Exception("request not sent"));
        }
        return task;
    }

    public static TaskExecutor<Void> delay(long delayMillis) {
        final TaskExecutor<Void> task = new TaskExecutor<Void>();
        // Zero or negative delays complete at once on the caller's thread. Other delays complete
        // on the timer looper's thread, so any IMMEDIATE continuations run there.
        if (delayMillis <= 0) {
            task.trySetResult(null);
            return task;
        }
        timerHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                task.trySetResult(null);
            }
        }, delayMillis);
        return task;
    }

    public static TaskExecutor<Void> schedule(long delayMillis) {
        return delay(delayMillis);
    }

    public <R> TaskExecutor<R> continueWith(Continuation<TResult, R> continuation) {
        return continueWith(continuation, IMMEDIATE);
    }

    public <R> TaskExecutor<R> continueWith(Continuation<TResult, R> continuation, int executorType) {
        return continueWith(continuation, executorOf(executorType));
    }

    /**
     * The runnable is registered for every outcome, error and cancel included; the continuation
     * reads this task's state itself. Its return value or exception settles next, and an executor
     * that rejects the work fails next too.
     */
    private <R> TaskExecutor<R> continueWith(final Continuation<TResult, R> continuation, final Executor executor) {
        final TaskExecutor<R> next = new TaskExecutor<R>();
        whenDone(new Runnable() {
            @Override
            public void run() {
                try {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                next.trySetResult(continuation.then(TaskExecutor.this));
                            } catch (Exception e) {
                                next.trySetError(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    next.trySetError(e);
                }
            }
        });
        return next;
    }

    public <R> TaskExecutor<R> continueWithTask(Continuation<TResult, TaskExecutor<R>> continuation) {
        return continueWithTask(continuation, IMMEDIATE);
    }

    public <R> TaskExecutor<R> continueWithTask(Continuation<TResult, TaskExecutor<R>> continuation, int executorType) {
        return continueWithTask(continuation, executorOf(executorType));
    }

    /**
     * Unwraps a continuation that returns a task. outer holds the continuation's returned task,
     * and next copies outer's cancel or error, or else the inner task's outcome once that
     * finishes. For example, a continuation returning fromRequest(r) makes next complete with r's
     * reply.
     */
    private <R> TaskExecutor<R> continueWithTask(final Continuation<TResult, TaskExecutor<R>> continuation,
            Executor executor) {
        final TaskExecutor<R> next = new TaskExecutor<R>();
        final TaskExecutor<TaskExecutor<R>> outer = continueWith(continuation, executor);
        outer.whenDone(new Runnable() {
            @Override
            public void run() {
                final TaskExecutor<R> inner = outer.getResult();
                // Cancel is checked before error. A null inner task counts as success with a null
                // result.
                if (outer.isCancelled()) {
                    next.trySetCancelled();
                } else if (outer.isFaulted()) {
                    next.trySetError(outer.getError());
                } else if (inner == null) {
                    next.trySetResult(null);
                } else {
                    inner.whenDone(new Runnable() {
                        @Override
                        public void run() {
                            if (inner.isCancelled()) {
                                next.trySetCancelled();
                            } else if (inner.isFaulted()) {
                                next.trySetError(inner.getError());
                            } else {
                                next.trySetResult(inner.getResult());
                            }
                        }
                    });
                }
            }
        });
        return next;
    }
}
