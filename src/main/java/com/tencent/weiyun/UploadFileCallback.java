/*
 * Subclasses receive a task id, sent and total counts, a WeiyunFile and the error code.
 */
package com.tencent.weiyun;

/**
 * Answer of the cloud disk to one request; error is 0 when it succeeded.
 */
public abstract class UploadFileCallback {
	public abstract void callback(String taskid, long sent, long total, WeiyunFile file, int error);
}
