/*
 * Declares the cloud disk's upload and share operations. Whatever implements it must also meet the
 * boot-time Loader and Shutter contracts it extends.
 */
package com.tencent.mtt.browser.file.facade;

import com.tencent.common.boot.Loader;
import com.tencent.common.boot.Shutter;

/**
 * The cloud disk: uploads of local files, the interrupted upload, and the share of a cloud file.
 */
public interface IWeiyunManager extends Loader, Shutter {
    void upload(String[] filePathes);

    boolean hasInterruptedUploadTask();

    void pauseInterruptedUploadTask();

    void continueInterruptedUploadTask();

    int getUnFinishedUploadTaskCount();

    boolean shareFileToWeiyun();
}
