/*
 * A lazily created singleton that queues uploads and starts them, with a login step first when
 * WeiyunManager says one is needed. It also passes the result of deleting an offline task on to a
 * callback.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import com.tencent.mtt.browser.file.export.weiyun.offline.WeiyunOfflineManager;
import com.tencent.weiyun.DeleteOfflineTaskCallback;

/**
 * Puts files up to the cloud disk once a user is signed in (asking for the sign-in first), and
 * takes offline downloads off it.
 */
public class WeiyunUploader {

    private static WeiyunUploader instance;

    public static synchronized WeiyunUploader getInstance() {
        if (instance == null) {
            instance = new WeiyunUploader();
        }
        return instance;
    }

    public void upload(final String[] filePathes) {
        final WeiyunManager manager = WeiyunManager.getInstance();
        if (manager.needLogin()) {
            // The paths are queued only from onLoginSuccess, so without a successful login no task
            // is added.
            manager.login(new WeiyunManager.LoginListener() {
                @Override
                public void onLoginSuccess() {
                    start(filePathes);
                }
            }, false, null);
        } else {
            start(filePathes);
        }
    }

    private void start(String[] filePathes) {
        // tryStartUpload begins the first waiting task in the whole list when none is running,
        // which may be an older task rather than one of these.
        UploadTaskManager.getInstance().addTasks(filePathes);
        UploadTaskManager.getInstance().tryStartUpload();
    }

    public void deleteOfflineTask(final long taskId, final WeiyunOfflineManager.ErrorCodeCallback callback) {
        WeiyunClient.getInstance().deleteOfflineTask(taskId, new DeleteOfflineTaskCallback() {
            @Override
            public void callback(int error) {
                // A null callback is allowed; the error code is then dropped.
                if (callback != null) {
                    callback.onErrorCode(taskId, error);
                }
            }
        });
    }
}
