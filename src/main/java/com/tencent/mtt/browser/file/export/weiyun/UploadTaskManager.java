/*
 * Keeps the upload list in memory and moves each task through waiting, running, paused, failed and
 * done. addTasks queues files, and tryStartUpload hands the first waiting task to the client only
 * when none is running. The SDK callback then records progress or marks the task done or failed,
 * and calls tryStartUpload again, which chains the uploads one after another. List reads and the
 * pick of the next task are made under the manager's monitor, and setStatus writes a task's
 * status, its file store entry and a refresh together.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import android.text.TextUtils;

import com.tencent.common.utils.IUploadTaskManager;
import com.tencent.mtt.browser.file.filestore.FileStore;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.weiyun.UploadFileCallback;
import com.tencent.weiyun.WeiyunFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The uploads to the cloud disk, one running at a time in the order they came. A failed upload
 * tells WeiyunManager its error; every change of state is kept in the file store under the file's
 * path and tells the cloud disk's views.
 */
public class UploadTaskManager implements IUploadTaskManager {

    static final String KEY_MOBILE_ALLOWED = "key_weiyun_upload_on_mobile";

    private static UploadTaskManager instance;
    private final List<UploadTask> tasks = new ArrayList<UploadTask>();

    public static synchronized UploadTaskManager getInstance() {
        if (instance == null) {
            instance = new UploadTaskManager();
        }
        return instance;
    }

    public boolean isMobileNetworkAllowed() {
        return SettingManager.getInstance().getBoolean(KEY_MOBILE_ALLOWED, false);
    }

    public synchronized void addTasks(String[] paths) {
        for (String path : paths) {
            // Null or empty paths are skipped. Every other path is added, even a duplicate or a
            // missing file; for a missing file, File.length gives 0 for totalSize.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            UploadTask task = new UploadTask();
            task.filePath = path;
            task.fileName = new File(path).getName();
            task.typeId = WeiyunFileUtils.getFileType(task.fileName);
            task.totalSize = new File(path).length();
            tasks.add(task);
            // Only queues the task; the caller must call tryStartUpload to start anything.
            setStatus(task, UploadTask.STATUS_WAITING);
        }
    }

    /**
     * The tasks of a type id, or all for an empty one.
     */
    public synchronized ArrayList<UploadTask> getUploadItems(String typeId) {
        // Returns a new list, so a caller can iterate it while the manager changes, but the tasks
        // in it are the live objects.
        ArrayList<UploadTask> result = new ArrayList<UploadTask>();
        for (UploadTask task : tasks) {
            if (TextUtils.isEmpty(typeId) || TextUtils.equals(typeId, task.typeId)) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * The tasks of a type id (all for an empty one) that are not done.
     */
    public synchronized int getUploadCounts(String typeId) {
        int count = 0;
        for (UploadTask task : getUploadItems(typeId)) {
            if (task.status != UploadTask.STATUS_DONE) {
                count++;
            }
        }
        return count;
    }

    public int getAllUploadCounts() {
        return getUploadCounts("");
    }

    public synchronized UploadTask getInterruptedTask() {
        for (UploadTask task : tasks) {
            if (task.status == UploadTask.STATUS_PAUSED || task.status == UploadTask.STATUS_FAILED) {
                return task;
            }
        }
        return null;
    }

    public boolean hasInterruptedTask() {
        return getInterruptedTask() != null;
    }

    public void pauseTask(UploadTask task) {
        // The SDK cancel is called only for a running task that already has an id from the SDK. A
        // task paused before its first callback has no id yet, and when that callback comes it
        // cancels the upload, because the status is no longer running.
        if (task.status == UploadTask.STATUS_RUNNING && task.taskId != null) {
            WeiyunClient.getInstance().cancelUpload(task.taskId);
        }
        // Paused no longer counts as running, so tryStartUpload may start the next waiting task.
        setStatus(task, UploadTask.STATUS_PAUSED);
        tryStartUpload();
    }

    public void resumeTask(UploadTask task) {
        // Done tasks are left alone; any other task goes back to waiting and runs in list order.
        if (task.status != UploadTask.STATUS_DONE) {
            setStatus(task, UploadTask.STATUS_WAITING);
            tryStartUpload();
        }
    }

    public synchronized void clearFinishedTasks() {
        Iterator<UploadTask> it = tasks.iterator();
        while (it.hasNext()) {
            if (it.next().status == UploadTask.STATUS_DONE) {
                it.remove();
            }
        }
        // Sends one refresh with the empty type id for the whole removal; the file store entries
        // are not touched here.
        notifyStateChanged("", UploadTask.STATUS_DONE);
    }

    /**
     * Starts the first waiting upload when none runs.
     */
    public void tryStartUpload() {
        final UploadTask next;
        synchronized (this) {
            for (UploadTask task : tasks) {
                if (task.status == UploadTask.STATUS_RUNNING) {
                    return;
                }
            }
            UploadTask first = null;
            for (UploadTask task : tasks) {
                if (task.status == UploadTask.STATUS_WAITING) {
                    first = task;
                    break;
                }
            }
            next = first;
            if (next == null) {
                return;
            }
            // The task is marked running while the monitor is still held, so a concurrent call
            // sees it and does not start a second upload.
            setStatus(next, UploadTask.STATUS_RUNNING);
        }
        // The client call is made outside the synchronized block, so the monitor is not held while
        // the SDK works.
        WeiyunClient.getInstance().uploadFile(next.filePath, new UploadFileCallback() {
            @Override
            public void callback(String taskid, long sent, long total, WeiyunFile file, int error) {
                // The id is stored on every callback so that pauseTask and shutdown can cancel by
                // it.
                next.taskId = taskid;
                // If the task was paused or stopped while its upload went on, the upload is
                // cancelled at the SDK and this report is dropped.
                if (next.status != UploadTask.STATUS_RUNNING) {
                    if (taskid != null) {
                        WeiyunClient.getInstance().cancelUpload(taskid);
                    }
                    return;
                }
                if (error != 0) {
                    next.errorCode = error;
                    setStatus(next, UploadTask.STATUS_FAILED);
                    WeiyunManager.getInstance().errorCodeDeal(error);
                    tryStartUpload();
                } else if (file != null || (total > 0 && sent >= total)) {
                    next.uploadedSize = total;
                    setStatus(next, UploadTask.STATUS_DONE);
                    WeiyunManager.getInstance().notifyUploadSuccess(true);
                    tryStartUpload();
                } else {
                    // A progress report updates the sizes in place without setStatus, so it causes
                    // no store write and no refresh.
                    next.uploadedSize = sent;
                    next.totalSize = total;
                }
            }
        });
    }

    /**
     * Tells the views that the tasks of a type id changed to the state (-1 when the user changed).
     */
    public void notifyStateChanged(String typeId, int state) {
        WeiyunRefresher.instance.refresh();
    }

    /**
     * Stops the upload that runs; it waits to go on next time.
     */
    public synchronized void shutdown() {
        for (UploadTask task : tasks) {
            if (task.status == UploadTask.STATUS_RUNNING) {
                if (task.taskId != null) {
                    WeiyunClient.getInstance().cancelUpload(task.taskId);
                }
                // The status is set directly, not through setStatus, so the file store keeps the
                // running state and no refresh is sent.
                task.status = UploadTask.STATUS_WAITING;
            }
        }
    }

    private void setStatus(UploadTask task, int status) {
        task.status = status;
        FileStore.getInstance().getGroup(task.typeId).setUploadStatus(task.filePath, status);
        notifyStateChanged(task.typeId, status);
    }
}
