/*
 * A plain holder with public fields and no behaviour; its ctime is kept as a raw long.
 */
package com.tencent.weiyun;

/**
 * A file that the cloud disk fetches from the web for the user (an offline download): its task id,
 * name, size, state and source address.
 */
public class WeiyunOfflineTask {
	public long taskId;
	public String fileName;
	public long fileSize;
	public int status;
	public String url;
	public long ctime;
}
