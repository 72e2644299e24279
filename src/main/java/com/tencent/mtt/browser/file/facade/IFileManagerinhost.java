/*
 * Hands the browser its boot Loader and its exit Shutter for the cloud disks, and methods that
 * return the upload task manager and the managers of each cloud disk and of offline downloads.
 */
package com.tencent.mtt.browser.file.facade;

import com.tencent.common.boot.Loader;
import com.tencent.common.boot.Shutter;
import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.utils.IUploadTaskManager;

/**
 * The file manager's part in the browser: what it loads at boot and shuts at exit for the cloud
 * disks, and their managers.
 */
@Service
public interface IFileManagerinhost {

    Loader getLoadable();

    IUploadTaskManager createUploadTaskManager();

    IWeiyunManager newWeiyunManager();

    IBaiduyunManager getBaiduyunManager();

    Shutter getWeiyunShutdownable();

    IWeiyunofflineManager obtainWeiyunofflineManager();
}
