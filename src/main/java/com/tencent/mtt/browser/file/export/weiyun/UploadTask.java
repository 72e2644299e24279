/*
 * A plain mutable record of one upload. A new task starts as STATUS_WAITING through the field
 * initializer rather than the int default 0, which is STATUS_DONE.
 */
package com.tencent.mtt.browser.file.export.weiyun;

/**
 * One file that goes up to the cloud disk: its path, name and type id (WeiyunFileUtils), its
 * state and, once started, the SDK's task id and progress.
 */
public class UploadTask {
    public static final int STATUS_DONE = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_FAILED = 4;

    public String filePath;
    public String fileName;
    public String typeId;
    public int status = STATUS_WAITING;
    /**
     * Null until the upload callback in UploadTaskManager first stores the SDK's id.
     */
    public String taskId;
    public long uploadedSize;
    public long totalSize;
    public int errorCode;
}
