/*
 * Subclasses receive a success flag alongside the error code of the same request.
 */
package com.tencent.weiyun;

/**
 * Answer of the cloud disk to one request; error is 0 when it succeeded.
 */
public abstract class DownloadOfflineFileCallback {
	public abstract void callback(boolean success, int error);
}
