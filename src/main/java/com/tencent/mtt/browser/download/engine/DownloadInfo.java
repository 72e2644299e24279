package com.tencent.mtt.browser.download.engine;

import com.tencent.tbs.common.download.BaseDownloadManager;

import java.util.ArrayList;

/**
 * A download to start: what to fetch and where to put it, how to ask and tell the user, and what
 * the security check and the market said of the file.
 */
public class DownloadInfo {

    /**
     * Told whether the user let the download start.
     */
    public interface Observer {
        void onTaskCreated(DownloadTask task);

        void onTaskCancelled(DownloadInfo info);
    }

    public String url;
    public String originalUrl;
    public String referer;
    public String fileName;
    public String fileFolderPath;
    public String mimeType;
    public String mCookie;
    public String postData;
    public String mWebTitle;
    public String skinName;
    public String packageName;
    public int versionCode;
    public long fileSize;
    public long saveFlowSize;
    public boolean isFileSizeReal;
    public int flag;
    public long extFlag;
    public int fromWhere;
    public int videoType;
    public boolean hasChooserDlg = true;
    public boolean hasToast = true;
    public boolean needNotification = true;
    public boolean show2G2GDialog = true;
    public boolean forbidRename;
    public boolean isPreDownload;
    public boolean autoInstall;
    public boolean qbUpdate;
    public boolean deleteTaskIfCompleted;
    public ArrayList<String> retryUrls;
    public Observer observer;
    public BaseDownloadManager.OnDownloadFeedbackListener listener;

    public boolean hasDetail;
    public int mRetCode;
    public int mPkgSwitch;
    public int mApkType;
    public int mDownloadSecurityLevel;
    public int hasNewVersionApk;
    public boolean mIsPartner;
    public String mChannel;
    public String mIconUrl;
    public String mDownloadPkgName;
    public String mMarketPkgName;
    public String mNewVersion;
    public String mOrgVersion;
    public String mRealFileName;
    public String safeUrl;
    public String mBackupApkUrl;
    public long mSafeUrlFileSize;

    public void setRealFileName(String realFileName) {
        this.mRealFileName = realFileName;
    }
}
