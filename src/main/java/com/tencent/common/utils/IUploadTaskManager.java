package com.tencent.common.utils;

/**
 * The uploads of local files to the cloud disk, one manager per file window.
 */
public interface IUploadTaskManager {
}
