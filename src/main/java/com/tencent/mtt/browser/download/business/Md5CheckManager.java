package com.tencent.mtt.browser.download.business;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskManager;
import com.tencent.mtt.browser.download.facade.Md5CheckCallback;
import com.tencent.mtt.browser.download.facade.Md5CheckResult;

import java.io.File;

/**
 * Finds what app a file to download is, from the copy of it already downloaded: its package,
 * name, version and size. The answer comes to the callback on a background thread.
 */
public class Md5CheckManager {

    private static Md5CheckManager sInstance = null;

    public static synchronized Md5CheckManager getInstance() {
        if (sInstance == null) {
            sInstance = new Md5CheckManager();
        }
        return sInstance;
    }

    public void check(final DownloadInfo info, final Md5CheckCallback callback, boolean fromXB) {
        if (info == null || callback == null) {
            return;
        }
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                callback.onMd5Result(check(info));
            }
        });
    }

    Md5CheckResult check(DownloadInfo info) {
        Md5CheckResult result = new Md5CheckResult();
        File file = null;
        for (DownloadTask task : DownloadTaskManager.getInstance().getTasks()) {
            if (TextUtils.equals(info.url, task.getTaskUrl()) && task.isApkFile()
                    && task.getStatus() == DownloadTask.STATUS_COMPLETED) {
                file = DownloadTaskManager.getDownloadFile(task);
            }
        }
        if (file == null || !file.isFile()) {
            return result;
        }
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        PackageInfo pkg = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
        if (pkg == null) {
            return result;
        }
        result.status = 0;
        result.detail.hasDetail = 1;
        result.detail.packageName = pkg.packageName;
        result.detail.appVersionName = pkg.versionName;
        result.detail.apkFileSize = file.length();
        ApplicationInfo app = pkg.applicationInfo;
        if (app != null) {
            app.sourceDir = file.getAbsolutePath();
            app.publicSourceDir = file.getAbsolutePath();
            CharSequence label = pm.getApplicationLabel(app);
            if (label != null) {
                result.detail.appName = label + ".apk";
            }
        }
        return result;
    }
}
