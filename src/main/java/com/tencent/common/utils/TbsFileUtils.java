/*
 * Resolves the directories the TBS code stores data in and creates any that are missing. Most live
 * inside the app-private "tbs" or "tbs_common_share" directory; two are on external storage under
 * FileUtils.getSDcardDir(). When LinuxToolsJni reports its native library loaded, some methods
 * also set Unix permissions on the directories. Most getters return null when the directory is
 * absent and cannot be made.
 */
package com.tencent.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

@SuppressLint({"NewApi"})
public class TbsFileUtils {
    static final String COMMON_SHARE_FOLDER_NAME = "tbs_common_share";
    private static final String TAG = "TbsFileUtils";
    static final String TES_DATA_SHARE_FOLDER_NAME = "share";
    static final String TES_FOLDER_NAME = "tbs";
    static final String TES_PRIVATE_FOLDER_NAME = "core_private";
    private static final String TES_SDCARD_SHARE_DIR = ".tbs";
    static final String TES_SHARE_FOLDER_NAME = "core_share";
    static final String TES_SHARE_NAME = "share";
    static final String TMP_TES_SHARE_FOLDER_NAME = "core_share_tmp";

    // Creates the directory if it is missing, then sets mode 755 only when the native library is
    // loaded. Any Throwable from the chmod call makes this return null instead of the directory.
    public static File getCommonDataShareDir(Context context) {
        File shareFile = context.getDir("tbs_common_share", Context.MODE_PRIVATE);
        if (!((shareFile.exists() && shareFile.isDirectory()) || shareFile.mkdir())) {
            return null;
        }
        LinuxToolsJni linuxJni = new LinuxToolsJni();
        try {
            if (LinuxToolsJni.gJniloaded) {
                linuxJni.Chmod(shareFile.getAbsolutePath(), "755");
            }
            return shareFile;
        } catch (Throwable th) {
            return null;
        }
    }

    // Only looks the directory up. It never creates it or changes permissions, and it returns null
    // unless it already exists as a directory.
    public static File getCommonDataShareDirWithoutChmod(Context context) {
        File shareFile = context.getDir("tbs_common_share", Context.MODE_PRIVATE);
        if (!shareFile.exists() || !shareFile.isDirectory()) {
            return null;
        }
        return shareFile;
    }

    // The result of mkdirs is not checked, so the returned File may point at a path that does not
    // exist. Callers should test it before use.
    public static File getTesSdcardShareDir() {
        File shareFile = new File(FileUtils.getSDcardDir().getAbsolutePath() + "/.tbs");
        if (shareFile != null && !shareFile.exists()) {
            shareFile.mkdirs();
        }
        return shareFile;
    }

    // Follows the same pattern as getTesSdcardShareDir, and the returned directory may likewise be
    // missing.
    public static File getQBSdcardGuidDir() {
        File shareFile = new File(FileUtils.getSDcardDir().getAbsolutePath() + "/QQBrowser/.Application");
        if (shareFile != null && !shareFile.exists()) {
            shareFile.mkdirs();
        }
        return shareFile;
    }

    // Returns tbs/share only if it already exists. It never creates it.
    File getTesShareDir(Context context) {
        File shareFile = context.getDir("tbs", Context.MODE_PRIVATE);
        File dataShareFile = new File(shareFile, "share");
        if (dataShareFile == null || !dataShareFile.exists()) {
            return null;
        }
        return dataShareFile;
    }

    public static File getTbsDataShareDirWithoutChmod(Context context) {
        File shareFile = context.getDir("tbs", Context.MODE_PRIVATE);
        File dataShareFile = new File(shareFile, "share");
        if (dataShareFile == null || !(dataShareFile.isDirectory() || dataShareFile.mkdir())) {
            return null;
        }
        return dataShareFile;
    }

    // Permissions are applied before the existence check: 701 on the tbs directory and 755 on
    // share. Any Exception from chmod is ignored, so the lookup still goes on and returns the
    // directory whenever it exists or can be created.
    public static File getTesDataShareDir(Context context) {
        File shareFile = context.getDir("tbs", Context.MODE_PRIVATE);
        File dataShareFile = new File(shareFile, "share");
        LinuxToolsJni linuxJni = new LinuxToolsJni();
        try {
            if (LinuxToolsJni.gJniloaded) {
                context.getPackageName();
                linuxJni.Chmod(shareFile.getAbsolutePath(), "701");
                linuxJni.Chmod(dataShareFile.getAbsolutePath(), "755");
            }
        } catch (Exception e) {
        }
        if (dataShareFile == null || !(dataShareFile.isDirectory() || dataShareFile.mkdir())) {
            return null;
        }
        return dataShareFile;
    }

    // Returns null when core_share is not a directory and mkdir fails. That also covers the case
    // where a plain file already holds the name.
    public static File getTesCoreShareDir(Context context) {
        File shareFile = context.getDir("tbs", Context.MODE_PRIVATE);
        File coreShareFile = new File(shareFile, "core_share");
        if (coreShareFile == null || !(coreShareFile.isDirectory() || coreShareFile.mkdir())) {
            return null;
        }
        return coreShareFile;
    }

    public static File getTmpTesCoreShareDir(Context context) {
        File shareFile = context.getDir("tbs", Context.MODE_PRIVATE);
        File coreShareFile = new File(shareFile, TMP_TES_SHARE_FOLDER_NAME);
        if (coreShareFile == null || !(coreShareFile.isDirectory() || coreShareFile.mkdir())) {
            return null;
        }
        return coreShareFile;
    }

    public static File getTesCorePrivateDir(Context context) {
        File privateFile = context.getDir("tbs", Context.MODE_PRIVATE);
        File corePrivateFile = new File(privateFile, TES_PRIVATE_FOLDER_NAME);
        if (corePrivateFile == null || !(corePrivateFile.isDirectory() || corePrivateFile.mkdir())) {
            return null;
        }
        return corePrivateFile;
    }
}
