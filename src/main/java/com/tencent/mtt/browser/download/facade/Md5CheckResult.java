/*
 * A plain result holder whose status starts at -1. detail is built up front, so a reader such as
 * DownloadDialogListener can reach detail.appName without first checking detail for null.
 */
package com.tencent.mtt.browser.download.facade;

import java.util.ArrayList;

/**
 * What the MD5 check found of a file to download: status -1 when nothing, else the detail of the
 * app it is.
 */
public class Md5CheckResult {

    public static class Detail {
        public int retCode;
        public int hasDetail;
        public String packageName;
        public String marketPkgName;
        public String appName;
        public String appVersionName;
        public String apkIconUrl;
        public String channelUrl;
        public String backupUrl;
        public ArrayList<String> vBackupUrl;
        public long apkFileSize;
        public int apkType;
        public int apkSwitch;
    }

    public int status = -1;
    /**
     * Non-null from construction unless a caller replaces it.
     */
    public Detail detail = new Detail();
}
