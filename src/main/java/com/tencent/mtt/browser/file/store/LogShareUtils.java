/*
 * Copies debug data into a debug folder under the app's SD card directory and hands each copy to
 * another app through the share service. export returns the copy's path, or null on any failure.
 * share turns null into a failure toast, so every entry point ends with either a share or a toast.
 * exportPluginDb only copies and reports the count, without sharing.
 */
package com.tencent.mtt.browser.file.store;

import android.content.Context;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.db.file.FileDaoRegistry;
import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.MttToaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The debug setting page's exports: databases and the app's recent log are copied into the
 * app's folder on the SD card; the shares then hand the copy to another app.
 */
public class LogShareUtils {
    private static final String TAG = "File.LogShareUtils";

    private static File exportDir() {
        // createDir's result decides everything that follows: null means there is nowhere to
        // export to.
        return FileUtils.createDir(FileUtils.getQQBrowserDir(), "debug");
    }

    private static String export(File file) {
        File dir = exportDir();
        if (dir == null || file == null || !file.exists()) {
            return null;
        }
        File to = new File(dir, file.getName());
        // The copy keeps the source's file name, so a second export of the same file lands on the
        // same name.
        return FileUtils.copyFile(file.getAbsolutePath(), to.getAbsolutePath()) ? to.getAbsolutePath() : null;
    }

    private static void share(String path) {
        if (path == null) {
            MttToaster.show("导出失败", 0);
            return;
        }
        QBContext.getInstance().getService(IShare.class).sendFilesUsingLocalApps(ContextHolder.getAppContext(),
                new String[]{path}, null);
    }

    /**
     * The file store's database.
     */
    public static void shareFileStoreDatabase() {
        // The store's database file is found through the DAO session of its database name, not
        // through a fixed path.
        share(export(new File(FileDaoRegistry.getSession(FileStoreDBHelper.getInstance().dbName).getDatabase().getPath())));
    }

    /**
     * The story albums' database.
     */
    public static void shareStoryAlbumDatabase() {
        share(export(ContextHolder.getAppContext().getDatabasePath("storyalbum.db")));
    }

    /**
     * The app's recent log lines, as the system log keeps them.
     */
    public static void shareShortLog() {
        File dir = exportDir();
        if (dir == null) {
            share(null);
            return;
        }
        File logFile = new File(dir, "short_log.txt");
        InputStream in = null;
        OutputStream out = null;
        try {
            // logcat -d dumps the log buffer and exits, so the read loop below ends when the dump
            // does.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            in = process.getInputStream();
            out = new FileOutputStream(logFile);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
            // The file is shared only after the whole dump is written and flushed.
            share(logFile.getAbsolutePath());
        } catch (Exception e) {
            FileLog.log(TAG, e);
            share(null);
        } finally {
            // Both streams are closed whether the dump succeeded or failed.
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * All the databases of the app, which the plugins share, into the export folder.
     */
    public static void exportPluginDb() {
        Context context = ContextHolder.getAppContext();
        int count = 0;
        for (String name : context.databaseList()) {
            // Only databases whose copy succeeded are counted.
            if (export(context.getDatabasePath(name)) != null) {
                count++;
            }
        }
        MttToaster.show("已导出" + count + "个数据库到" + exportDir(), 0);
    }
}
