/*
 * Holds one upload record as public String and boxed fields that may each be null; the full
 * constructor copies its nine arguments into the fields in declaration order.
 */
package com.tencent.mtt.browser.file.export.tfcloud.database;

/**
 * A file uploaded to the cloud, keyed by its local path: a row of the tfclouduploadrecord table.
 */
public class TFCloudUploadRecordBean {
    public String filePath;
    public String fileURL;
    public String thumbURL;
    public Long fileSize;
    public Integer inRecord;
    public Integer isAutoUpload;
    public String fileName;
    public Long modifyTime;
    public String weiyunID;

    public TFCloudUploadRecordBean() {
    }

    /**
     * The first three arguments are all Strings, as are fileName and weiyunID, so swapped
     * arguments compile; keep the declared order.
     */
    public TFCloudUploadRecordBean(String filePath, String fileURL, String thumbURL, Long fileSize, Integer inRecord,
            Integer isAutoUpload, String fileName, Long modifyTime, String weiyunID) {
        this.filePath = filePath;
        this.fileURL = fileURL;
        this.thumbURL = thumbURL;
        this.fileSize = fileSize;
        this.inRecord = inRecord;
        this.isAutoUpload = isAutoUpload;
        this.fileName = fileName;
        this.modifyTime = modifyTime;
        this.weiyunID = weiyunID;
    }
}
