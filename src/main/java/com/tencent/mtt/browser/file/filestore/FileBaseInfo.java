/*
 * A plain holder that FileStoreGroup creates on the first status write and then updates in place.
 */
package com.tencent.mtt.browser.file.filestore;

/**
 * What the file store knows of one file: its key (the path) and the state of its upload to the
 * cloud disk (UploadTask's states).
 */
public class FileBaseInfo {
    public String key;
    public int uploadStatus;
}
