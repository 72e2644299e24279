/*
 * Declares two entry points: queueing an offline download by file id, name, save path and size,
 * and handling a pushed CommMsg about one.
 */
package com.tencent.mtt.browser.file.facade;

import MTT.CommMsg;

/**
 * The cloud disk's offline downloads: a file the disk fetches for the signed-in user, and the
 * push messages about them.
 */
public interface IWeiyunofflineManager {
    void addDownloadTask(String fileId, String fileName, String savePath, long size);

    void processDownloadMsg(CommMsg msg);
}
