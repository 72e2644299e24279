/*
 * Subclasses put their work in doRun. run wraps that work: it sets mStatus, tells observers once
 * at the start and once at the end, and records any throwable as the failure reason. Observers are
 * kept in a list guarded by its own lock. They are called on the thread that runs the task, from a
 * copy of that list.
 */
package com.tencent.common.task;

import com.tencent.common.http.HttpRequesterBase;
import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of work run once; its observers hear when it starts, completes, or fails (with the
 * reason).
 */
public abstract class Task implements Runnable {
    /**
     * These are the statuses handed to fireObserverEvent. FAILED and CANCELED both reach observers
     * as onTaskFailed, while CREATED and any unlisted value reach them as onTaskExtEvent.
     */
    public static final byte STATUS_CREATED = 0;
    public static final byte STATUS_STARTED = 1;
    public static final byte STATUS_PROGRESS = 2;
    public static final byte STATUS_COMPLETED = 3;
    public static final byte STATUS_FAILED = 5;
    public static final byte STATUS_CANCELED = 6;

    public enum Priority {
        LOW, NORMAL
    }

    protected volatile byte mStatus = STATUS_CREATED;
    protected volatile boolean mCanceled = false;
    protected Throwable mFailedReason = null;
    protected MttRequestBase mMttRequest = null;
    protected MttResponse mMttResponse = null;
    protected HttpRequesterBase mRequester = null;
    protected int mWasteTime = 0;
    private final List<TaskObserver> mObservers = new ArrayList<TaskObserver>();

    public void addObserver(TaskObserver observer) {
        synchronized (mObservers) {
            // A null observer, or one already added, is ignored, so each observer hears each event
            // once. A new observer is told onTaskCreated at once, under the list lock, whatever
            // the current status is.
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
                observer.onTaskCreated(this);
            }
        }
    }

    public void removeObserver(TaskObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public byte getStatus() {
        return mStatus;
    }

    public Throwable getFailedReason() {
        return mFailedReason;
    }

    public void setFailedReason(Throwable reason) {
        mFailedReason = reason;
    }

    /**
     * The HTTP request and response of a task that fetches over the network; null for others.
     */
    /**
     * The url the task fetches: its request's, or null without one.
     */
    public String getTaskUrl() {
        return mMttRequest == null ? null : mMttRequest.getUrl();
    }

    public MttRequestBase getMttRequest() {
        return mMttRequest;
    }

    public MttResponse getMttResponse() {
        return mMttResponse;
    }

    public void setMttResponse(MttResponse response) {
        mMttResponse = response;
    }

    public void cancel() {
        mCanceled = true;
    }

    @Override
    public void run() {
        // If the task was cancelled before it started, the work is skipped and observers hear only
        // the cancel, as onTaskFailed.
        if (mCanceled) {
            mStatus = STATUS_CANCELED;
            fireObserverEvent(mStatus);
            return;
        }
        mStatus = STATUS_STARTED;
        fireObserverEvent(mStatus);
        try {
            doRun();
            // cancel() only sets a flag and does not interrupt doRun. A cancel that arrives during
            // the work turns the end status into CANCELED instead of COMPLETED.
            mStatus = mCanceled ? STATUS_CANCELED : STATUS_COMPLETED;
        } catch (Throwable e) {
            mFailedReason = e;
            mStatus = STATUS_FAILED;
        }
        fireObserverEvent(mStatus);
    }

    protected abstract void doRun() throws Exception;

    protected void fireObserverEvent(int status) {
        List<TaskObserver> observers;
        synchronized (mObservers) {
            // Observers are called from a copy taken under the lock. An observer may therefore add
            // or remove observers from inside its callback without disturbing this loop.
            observers = new ArrayList<TaskObserver>(mObservers);
        }
        for (TaskObserver observer : observers) {
            switch (status) {
                case STATUS_STARTED:
                    observer.onTaskStarted(this);
                    break;
                case STATUS_PROGRESS:
                    observer.onTaskProgress(this);
                    break;
                case STATUS_COMPLETED:
                    observer.onTaskCompleted(this);
                    break;
                case STATUS_FAILED:
                case STATUS_CANCELED:
                    observer.onTaskFailed(this);
                    break;
                default:
                    observer.onTaskExtEvent(this);
                    break;
            }
        }
    }
}
