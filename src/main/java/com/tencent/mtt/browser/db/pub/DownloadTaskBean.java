/*
 * DownloadTaskBean is a mutable record describing one download task. It holds the task's
 * identifiers, state, progress, sizes, location, payload bytes, error code, retry count, priority
 * and flags, all as public fields. Callers either set the fields one by one after using the empty
 * constructor, or pass every value at once to the full constructor.
 */
package com.tencent.mtt.browser.db.pub;

public class DownloadTaskBean {
    public Integer id;
    public String taskId;
    public Byte state;
    /**
     * Starts at -1 when the empty constructor is used; the full constructor replaces it with
     * whatever is passed in, null included.
     */
    public Integer progress = -1;
    public String fileName;
    public Long totalSize;
    public String url;
    public byte[] data;
    public String mimeType;
    public Integer errorCode;
    /**
     * Starts at 1 only with the empty constructor; the full constructor overwrites it.
     */
    public Integer retryCount = 1;
    public Integer priority;
    public String savePath;
    public Integer flags;

    public DownloadTaskBean() {
    }

    public DownloadTaskBean(Integer id, String taskId, Byte state, Integer progress,
                            String fileName, Long totalSize, String url, byte[] data,
                            String mimeType, Integer errorCode, Integer retryCount,
                            Integer priority, String savePath, Integer flags) {
        this.id = id;
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
        this.fileName = fileName;
        this.totalSize = totalSize;
        this.url = url;
        this.data = data;
        this.mimeType = mimeType;
        this.errorCode = errorCode;
        // Every field is copied as given, so passing null here replaces the default of 1 with
        // null.
        this.retryCount = retryCount;
        this.priority = priority;
        this.savePath = savePath;
        this.flags = flags;
    }

}
