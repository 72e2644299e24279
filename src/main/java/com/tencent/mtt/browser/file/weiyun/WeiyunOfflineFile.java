/*
 * A cloud offline download task with its file name, size and status.
 */
package com.tencent.mtt.browser.file.weiyun;

/**
 * An offline download as the cloud disk's lists show it.
 */
public class WeiyunOfflineFile {
    public long taskId;
    public String fileName;
    public long fileSize;
    public int status;
}
