/*
 * Holds the metadata and upload state of a file being uploaded. It has the same fields in the same
 * order as FileCloudInfoBean, so the two can be converted by copying each field. The boxed fields
 * may be null, and the six int fields default to 0.
 */
package com.tencent.mtt.browser.db.user;

public class FileCloudUploadingBean {
    public Integer fileId;
    public String filePath;
    public String fileName;
    public String fileUrl;
    public String thumbnailUrl;
    public Integer fileType;
    public Long fileSize;
    public Long modifiedDate;
    public Long createTime;
    /**
     * Boxed, so an unset value is null, while uploadPieceSize and uploadState below can only read
     * 0 when unset.
     */
    public Long uploadSize;
    public String checkKey;
    public int uploadPieceSize;
    public int uploadState;
    public int isAutoUpload;
    public int fromType;
    public int subFromType;
    public int forceSetFileType;

    public FileCloudUploadingBean() {
    }

    /**
     * Takes seventeen arguments in field order: boxed and String values first, then the six ints,
     * with no validation.
     */
    public FileCloudUploadingBean(
            Integer fileId,
            String filePath,
            String fileName,
            String fileUrl,
            String thumbnailUrl,
            Integer fileType,
            Long fileSize,
            Long modifiedDate,
            Long createTime,
            Long uploadSize,
            String checkKey,
            int uploadPieceSize,
            int uploadState,
            int isAutoUpload,
            int fromType,
            int subFromType,
            int forceSetFileType) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.modifiedDate = modifiedDate;
        this.createTime = createTime;
        this.uploadSize = uploadSize;
        this.checkKey = checkKey;
        this.uploadPieceSize = uploadPieceSize;
        this.uploadState = uploadState;
        this.isAutoUpload = isAutoUpload;
        this.fromType = fromType;
        this.subFromType = subFromType;
        this.forceSetFileType = forceSetFileType;
    }
}
