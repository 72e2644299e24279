/*
 * Every callback names the plugin's package, so one listener can tell several preparations apart.
 * The download callbacks carry the file name and the current and total lengths. onPrepareFinished
 * adds a result type and an error code.
 */
package com.tencent.common.plugin;

/**
 * Hears how a plugin asked for with usePluginAsync is prepared: downloaded when needed, then
 * installed; onPrepareFinished gives its info (null when it could not be prepared).
 */
public interface IQBPluginSystemCallback {
    void onPrepareStart(String packageName);

    void onNeedDownloadNotify(String packageName, boolean isNeedDownload);

    void onDownloadCreateed(String packageName, String fileName);

    void onDownloadStart(String packageName, int totalLength);

    void onDownloadProgress(String packageName, int currentPosition, int totalLength);

    void onDownloadSuccessed(String packageName, String fileName);

    void onPrepareFinished(String packageName, QBPluginItemInfo info, int resultType, int errorCode);
}
