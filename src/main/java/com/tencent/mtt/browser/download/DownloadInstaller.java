/*
 * install checks that the downloaded file exists and that a file opener is available, and reports
 * installFail if either is missing. With a listener, it registers a receiver on the application
 * context before starting the install. That receiver reports success and unregisters itself when a
 * matching package event arrives, and a delayed main-thread task removes it if no match comes. The
 * CALLINSTALL event is always sent after the file is opened, whether or not a listener is given.
 */
package com.tencent.mtt.browser.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskManager;
import com.tencent.mtt.browser.download.facade.DownloadInstallListener;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;

/**
 * Hands a downloaded app to the system installer through the file opener, and hears for two
 * minutes whether its package gets added.
 */
public class DownloadInstaller {

    /**
     * In milliseconds, as postDelayed expects.
     */
    static final long INSTALL_WAIT = 120000;

    public static void install(final DownloadTask task, Context context, String downloadTaskId, boolean byUser,
                               final DownloadInstallListener listener) {
        File file = DownloadTaskManager.getDownloadFile(task);
        IFileOpenManager opener = QBContext.getInstance().getService(IFileOpenManager.class);
        // Returns before registering anything, so a failed precondition leaves no receiver behind;
        // without a listener the failure is silent.
        if (file == null || !file.isFile() || opener == null) {
            if (listener != null) {
                listener.installFail(task);
            }
            return;
        }
        // Registering on the application context keeps the receiver valid after the caller's
        // context, such as an activity, is gone.
        final Context appContext = context.getApplicationContext();
        if (listener != null) {
            final BroadcastReceiver installReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String pkgName = PackageUtils.getPkgNameFromIntent(intent);
                    // When the task has no package name, any added or replaced package counts as a
                    // match, so an unrelated install within the wait can be reported as success.
                    if (TextUtils.isEmpty(task.getPackageName()) || TextUtils.equals(task.getPackageName(), pkgName)) {
                        // Unregistering first means a later matching broadcast cannot report
                        // success a second time.
                        appContext.unregisterReceiver(this);
                        DownloadTaskManager.getInstance().notifyInstallEvent(
                                DownloadTaskManager.InstallCallType.INSTALL_SUC_SYSTEM, task, -1, byUser, -1, -1, -1, -1);
                        listener.installSuccess(task, intent);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: data URI, and without this scheme the filter
            // would not match them.
            filter.addDataScheme("package");
            // The receiver is registered before the file is opened so that a fast install cannot
            // finish before anyone is listening.
            appContext.registerReceiver(installReceiver, filter);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If onReceive has already unregistered the receiver, this second call
                        // throws, and the empty catch absorbs it.
                        appContext.unregisterReceiver(installReceiver);
                    } catch (Exception e) {
                    }
                }
            }, INSTALL_WAIT);
        }
        // The installer is started only after the receiver is in place.
        opener.openFile(file.getAbsolutePath(), 11);
        // Always sent once the file has been handed to the opener, before the listener's
        // startInstall and independent of any later success event.
        DownloadTaskManager.getInstance().notifyInstallEvent(DownloadTaskManager.InstallCallType.CALLINSTALL, task, -1,
                byUser, -1, -1, -1, -1);
        if (listener != null) {
            listener.startInstall(task);
        }
    }
}
