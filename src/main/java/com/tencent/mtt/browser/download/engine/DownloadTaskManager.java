/*
 * Keeps the process-wide list of download tasks and runs them on a fixed pool of MAX_RUNNING
 * threads. A started task gets the manager as its observer. The manager passes each event to the
 * global observers and to those listening on the task's link. Completion also posts
 * MSG_TASK_COMPLETED to DownloadTaskHandler. Resume and restart never resubmit a task object; they
 * copy it, put the copy in the old one's list slot, and run the copy. Each of the four collections
 * is guarded by synchronizing on itself.
 */
package com.tencent.mtt.browser.download.engine;

import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads of this run: makes a task of each download asked for, runs a few at once, pauses,
 * resumes and restarts them, and tells the observers of all tasks, or of one link, how each goes.
 */
public class DownloadTaskManager implements TaskObserver {

    /**
     * Pool size: while three tasks run, a fourth submitted task waits in the executor's queue
     * until a thread frees.
     */
    static final int MAX_RUNNING = 3;

    /**
     * The stat of an app downloaded and installed before the browser finished starting.
     */
    public static final String NORMAL_APK_DOWNLOAD_PRE = "NORMAL_APK_DOWNLOAD_PRE";

    /**
     * The message that tells the download handler a task's file is whole.
     */
    static final int MSG_TASK_COMPLETED = 11;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static DownloadTaskManager sInstance = null;

    /**
     * Every task the manager knows, in insertion order; replace keeps a task's slot when it is
     * resumed or restarted.
     */
    private final List<DownloadTask> mTasks = new ArrayList<DownloadTask>();
    private final List<TaskObserver> mObservers = new ArrayList<TaskObserver>();
    /**
     * Observers keyed by exact link, so they hear only tasks whose getTaskUrl equals the key; a
     * list is made on first add and stays even when emptied.
     */
    private final Map<String, List<TaskObserver>> mUrlListeners = new HashMap<String, List<TaskObserver>>();
    private final List<SafetyListener> mSafetyListeners = new ArrayList<SafetyListener>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(MAX_RUNNING);

    /**
     * What an install event reports: the installer was called (the system's or the app market's),
     * or the package got installed through it.
     */
    public enum InstallCallType {
        CALLINSTALL, CALLINSTALL_YYB, INSTALL_SUC_SYSTEM, INSTALL_SUC_YYB
    }

    /**
     * A screen that warns before a download when it would not go over Wi-Fi.
     */
    public interface SafetyListener {
        void updateWifiTip(boolean hide);
    }

    /**
     * Synchronized so two first callers cannot each create an instance.
     */
    public static synchronized DownloadTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadTaskManager();
        }
        return sInstance;
    }

    public static File getDownloadFile(DownloadTask task) {
        // Only builds the path from the task; the file may not exist, which is why callers check
        // isFile.
        return task == null ? null : new File(task.getFullFilePath());
    }

    /**
     * The folder that downloads go to when info names none.
     */
    public static String getDefaultDownloadDir() {
        // Prefers the browser's external download folder and falls back to a Download folder under
        // the public files folder; null when neither is available.
        File dir = FileUtils.getExternalAvailableQQBrowserDirForDownload();
        if (dir == null) {
            dir = FileUtils.createDir(FileUtils.getPublicFilesDir(), "Download");
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * Makes the task of info and starts it.
     */
    public DownloadTask addTask(DownloadInfo info) {
        // Without a link no task is made and nothing is queued.
        if (info == null || TextUtils.isEmpty(info.url)) {
            return null;
        }
        String folder = TextUtils.isEmpty(info.fileFolderPath) ? getDefaultDownloadDir() : info.fileFolderPath;
        String name = info.fileName;
        if (TextUtils.isEmpty(name)) {
            // With no name given, one is guessed from the link and the MIME type.
            name = UrlUtils.guessFileName(info.url, null, info.mimeType);
        }
        // The name goes through renameFileIfExist for the folder unless the caller forbids
        // renaming; this needs a folder, so it is skipped when the folder is null.
        if (folder != null && !info.forbidRename) {
            name = FileUtils.renameFileIfExist(folder, name);
        }
        DownloadTask task = new DownloadTask(ContextHolder.getAppContext(), info.url, name, folder, info.fileSize,
                info.referer);
        task.setOriginalUrl(info.originalUrl, false);
        task.setCookie(info.mCookie, false);
        task.setPostData(info.postData, false);
        task.setIsPostTask(info.postData != null, false);
        task.setRetryUrls(info.retryUrls);
        task.setIconUrl(info.mIconUrl);
        // Flags are ORed into what the constructor set, so its defaults survive; for example,
        // constructor flag 0x1 with info.flag 0x4 gives 0x5.
        task.setFlag(task.getFlag() | info.flag, false);
        task.setExtFlag(task.getExtFlag() | info.extFlag, false);
        task.setExtFlagShowToast(info.hasToast);
        task.setExtFlagAutoInstall(info.autoInstall);
        task.setExtFlagFileSizeReal(info.isFileSizeReal);
        task.setExtFlagQBUpdateTask(info.qbUpdate, false);
        task.setSaveFlowSize(info.saveFlowSize, false);
        // Listed before it runs, so getTask can find it by id once pool threads raise its events.
        synchronized (mTasks) {
            mTasks.add(task);
        }
        // Unlike the other addTask, this path sends observers no onTaskCreated.
        start(task);
        return task;
    }

    /**
     * Adds a task made by the caller; notify tells the observers of it, start runs it now.
     */
    public DownloadTask addTask(DownloadTask task, boolean notify, boolean start) {
        if (task == null) {
            return null;
        }
        synchronized (mTasks) {
            mTasks.add(task);
        }
        // onTaskCreated is sent before start, so observers hear of the task before any of its run
        // events.
        if (notify) {
            onTaskCreated(task);
        }
        if (start) {
            start(task);
        } else {
            // A task that is not started still gets the manager as observer, so its events reach
            // observers once the caller runs it.
            task.addObserver(this);
        }
        return task;
    }

    /**
     * Adds and starts the tasks made by the caller; the ones added come back.
     */
    public ArrayList<DownloadTask> addTasks(ArrayList<DownloadTask> tasks) {
        ArrayList<DownloadTask> added = new ArrayList<DownloadTask>();
        if (tasks == null) {
            return added;
        }
        for (DownloadTask task : tasks) {
            // addTask returns null only for a null entry, so null elements are simply left out of
            // the result.
            if (addTask(task, true, true) != null) {
                added.add(task);
            }
        }
        return added;
    }

    /**
     * The listener is told at once whether its Wi-Fi tip can hide (on Wi-Fi).
     */
    public void addSafetyListener(SafetyListener listener) {
        synchronized (mSafetyListeners) {
            if (listener == null || mSafetyListeners.contains(listener)) {
                return;
            }
            mSafetyListeners.add(listener);
        }
        // Called outside the lock, once and only for a newly added listener; true (hide the tip)
        // when on Wi-Fi.
        listener.updateWifiTip(Apn.isWifiMode());
    }

    public void removeSafetyListener(SafetyListener listener) {
        synchronized (mSafetyListeners) {
            mSafetyListeners.remove(listener);
        }
    }

    private void start(DownloadTask task) {
        // The observer is registered before execute, because a pool thread may raise events as
        // soon as the task is submitted.
        task.addObserver(this);
        mExecutor.execute(task);
    }

    public DownloadTask getTask(int taskId) {
        synchronized (mTasks) {
            // Linear search; the first task with the id wins.
            for (DownloadTask task : mTasks) {
                if (task.getDownloadTaskId() == taskId) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * The task of info's link, or null.
     */
    public DownloadTask getTask(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        synchronized (mTasks) {
            for (DownloadTask task : mTasks) {
                // Exact string match on the link; if several tasks share it, the first in list
                // order is returned.
                if (TextUtils.equals(info.url, task.getTaskUrl())) {
                    return task;
                }
            }
        }
        return null;
    }

    public List<DownloadTask> getTasks() {
        synchronized (mTasks) {
            // A copy, so callers can iterate without holding the lock while tasks are added or
            // replaced.
            return new ArrayList<DownloadTask>(mTasks);
        }
    }

    public long getDownloadedSize(DownloadTask task) {
        return task == null ? 0 : task.getDownloadedSize();
    }

    static boolean isRunning(DownloadTask task) {
        byte status = task.getStatus();
        // Created counts as running because the task is already queued in the pool; a canceled
        // task never counts, whatever its status.
        return !task.isCanceled() && (status == Task.STATUS_CREATED || status == Task.STATUS_STARTED
                || status == Task.STATUS_PROGRESS);
    }

    public boolean hasRunningTask() {
        // Iterates a snapshot, so no lock is held while statuses are read.
        for (DownloadTask task : getTasks()) {
            if (isRunning(task)) {
                return true;
            }
        }
        return false;
    }

    public void pauseTask(int taskId) {
        DownloadTask task = getTask(taskId);
        if (task != null) {
            // The pause flag is set before cancel so it is already on the task when cancel runs;
            // the task stays listed for resumeTask.
            task.setPausedByUser(true, true);
            task.cancel();
        }
    }

    /**
     * Goes on with a task that is not running, from what its file already holds.
     */
    public DownloadTask resumeTask(int taskId) {
        DownloadTask task = getTask(taskId);
        // A running task comes back unchanged, and an unknown id gives null.
        if (task == null || isRunning(task)) {
            return task;
        }
        // The old object is not submitted again; a copy made with the copy constructor takes its
        // place and runs.
        DownloadTask next = new DownloadTask(task);
        next.setPausedByUser(false, true);
        replace(task, next);
        start(next);
        return next;
    }

    /**
     * Downloads a task's file again from its start.
     */
    public DownloadTask restartTask(int taskId) {
        DownloadTask task = getTask(taskId);
        if (task == null) {
            return null;
        }
        // Unlike resumeTask, this also acts on a running task: it asks it to cancel and deletes
        // its file before the copy is started.
        task.cancel();
        FileUtils.delete(getDownloadFile(task));
        DownloadTask next = new DownloadTask(task);
        next.setPausedByUser(false, true);
        replace(task, next);
        start(next);
        return next;
    }

    private void replace(DownloadTask task, DownloadTask next) {
        // Detaching first keeps late events from the old task, such as its cancel, from reaching
        // observers.
        task.removeObserver(this);
        synchronized (mTasks) {
            int index = mTasks.indexOf(task);
            if (index >= 0) {
                // The copy takes the old slot so list order holds; if the old task was already
                // removed, the copy is appended instead.
                mTasks.set(index, next);
            } else {
                mTasks.add(next);
            }
        }
    }

    public void cancelTask(int taskId) {
        DownloadTask task = getTask(taskId);
        if (task != null) {
            // The task stays listed, so it can still be resumed or restarted.
            task.cancel();
        }
    }

    public void deleteTask(int taskId, boolean deleteFile) {
        DownloadTask task = getTask(taskId);
        if (task == null) {
            return;
        }
        // Cancel and detach come before removal from the list; deleteFile also removes the
        // downloaded file.
        task.cancel();
        task.removeObserver(this);
        synchronized (mTasks) {
            mTasks.remove(task);
        }
        if (deleteFile) {
            FileUtils.delete(getDownloadFile(task));
        }
    }

    /**
     * Marks the task as handed to the installer, or as installed, and tells its observers. The
     * callers leave the codes and sizes unknown (-1).
     */
    public void notifyInstallEvent(InstallCallType type, DownloadTask task, int code, boolean byUser,
                                   int oldVersion, int newVersion, long oldSize, long newSize) {
        if (task == null) {
            return;
        }
        // Either success type sets the EXT_INSTALLED bit; the two call types only mark that the
        // install was requested. Code, byUser, versions and sizes are not used here.
        if (type == InstallCallType.INSTALL_SUC_SYSTEM || type == InstallCallType.INSTALL_SUC_YYB) {
            task.setExtFlag(task.getExtFlag() | DownloadTask.EXT_INSTALLED, false);
        } else {
            task.setExtFlagNotifiedInstall(true, false);
        }
        // Observers learn of the change through the extended-event callback.
        onTaskExtEvent(task);
    }

    public void addTaskObserver(TaskObserver observer) {
        synchronized (mObservers) {
            // Null and duplicate observers are ignored.
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void removeTaskObserver(TaskObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
        // The observer is also dropped from every link's list, so one call ends everything it
        // hears.
        synchronized (mUrlListeners) {
            for (List<TaskObserver> listeners : mUrlListeners.values()) {
                listeners.remove(observer);
            }
        }
    }

    public void addTaskListener(String url, TaskObserver observer) {
        // A null link or observer is ignored, and an observer is added only once per link.
        if (url == null || observer == null) {
            return;
        }
        synchronized (mUrlListeners) {
            List<TaskObserver> listeners = mUrlListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<TaskObserver>();
                mUrlListeners.put(url, listeners);
            }
            if (!listeners.contains(observer)) {
                listeners.add(observer);
            }
        }
    }

    /**
     * Copies the global list plus the link's listeners under their locks, so callbacks run with no
     * lock held; an observer both global and on the link is called twice.
     */
    private List<TaskObserver> observersOf(Task task) {
        List<TaskObserver> result;
        synchronized (mObservers) {
            result = new ArrayList<TaskObserver>(mObservers);
        }
        if (task instanceof DownloadTask) {
            synchronized (mUrlListeners) {
                List<TaskObserver> listeners = mUrlListeners.get(((DownloadTask) task).getTaskUrl());
                if (listeners != null) {
                    result.addAll(listeners);
                }
            }
        }
        return result;
    }

    @Override
    public void onTaskCreated(Task task) {
        for (TaskObserver observer : observersOf(task)) {
            observer.onTaskCreated(task);
        }
    }

    @Override
    public void onTaskStarted(Task task) {
        for (TaskObserver observer : observersOf(task)) {
            observer.onTaskStarted(task);
        }
    }

    @Override
    public void onTaskProgress(Task task) {
        for (TaskObserver observer : observersOf(task)) {
            observer.onTaskProgress(task);
        }
    }

    @Override
    public void onTaskCompleted(Task task) {
        for (TaskObserver observer : observersOf(task)) {
            observer.onTaskCompleted(task);
        }
        // After every observer has been told, the task goes to DownloadTaskHandler as
        // MSG_TASK_COMPLETED, so the handler's after-completion work follows the callbacks.
        DownloadTaskHandler.getInstance().obtainMessage(MSG_TASK_COMPLETED, task).sendToTarget();
    }

    @Override
    public void onTaskFailed(Task task) {
        for (TaskObserver observer : observersOf(task)) {
            observer.onTaskFailed(task);
        }
    }

    @Override
    public void onTaskExtEvent(Task task) {
        // Also carries install changes from notifyInstallEvent.
        for (TaskObserver observer : observersOf(task)) {
            observer.onTaskExtEvent(task);
        }
    }
}
