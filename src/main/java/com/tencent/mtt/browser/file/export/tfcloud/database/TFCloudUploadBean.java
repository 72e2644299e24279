/*
 * Holds one upload entry's columns as public fields, all boxed types or String, so any column, the
 * id included, can be null; the no-argument constructor leaves every one null.
 */
package com.tencent.mtt.browser.file.export.tfcloud.database;

/**
 * A file waiting for or in upload to the cloud, a row of the tfcloudupload table.
 */
public class TFCloudUploadBean {
    public Integer id;
    public String filePath;
    public String fileName;
    public Integer fileType;
    public Long fileSize;
    public Long uploadSize;
    public Long createTime;
    public Long modifyTime;
    public String fileId;
    public String checkKey;
    public Integer uploadPieceSize;
    public Integer uploadState;
    public Integer isAutoUpload;
    public Integer fromType;
    public Integer subFromType;
    public Integer forceSetFiletype;

    public TFCloudUploadBean() {
    }

    /**
     * Takes the columns in the order the fields are declared and copies each one unchanged. Many
     * arguments share a type, so swapping two Long or two Integer arguments still compiles and
     * silently stores values in the wrong columns; callers must keep this order.
     */
    public TFCloudUploadBean(Integer id, String filePath, String fileName, Integer fileType, Long fileSize,
            Long uploadSize, Long createTime, Long modifyTime, String fileId, String checkKey,
            Integer uploadPieceSize, Integer uploadState, Integer isAutoUpload, Integer fromType,
            Integer subFromType, Integer forceSetFiletype) {
        this.id = id;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.uploadSize = uploadSize;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.fileId = fileId;
        this.checkKey = checkKey;
        this.uploadPieceSize = uploadPieceSize;
        this.uploadState = uploadState;
        this.isAutoUpload = isAutoUpload;
        this.fromType = fromType;
        this.subFromType = subFromType;
        this.forceSetFiletype = forceSetFiletype;
    }
}
