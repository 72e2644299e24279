/*
 * Subclasses receive a URL and a cookie string along with the error code.
 */
package com.tencent.weiyun;

/**
 * Answer of the cloud disk to one request; error is 0 when it succeeded.
 */
public abstract class DownloadFileCallback {
	public abstract void callback(String url, String cookie, int error);
}
