/*
 * Holds one row of the uploadfileitem table, with fields in the same order as its columns and as
 * the full constructor's parameters.
 */
package com.tencent.mtt.browser.db.user;

public class WeiyunUploadBean {
    /**
     * Null until the row is inserted; WeiyunUploadBeanDao then writes the generated key back here.
     */
    public Integer id;//id
    public String filePath;//file local path
    public String fileName; //file name
    /**
     * The 0 defaults apply only with the no-argument constructor. The full constructor, as used
     * when reading rows, stores null for a NULL column.
     */
    public Long fileSize = 0l;
    public Long uploadSize = 0l;
    public Long createTime = 0l;
    public String uploadUrl;// upload url
    public String headFeatureName;// 保存 head featrue名字
    public String headFeature;// head featrue
    public byte[] uploadKey; // 上传key
    public byte[] cKey;
    public String fileTypeId;// file type id
    public Integer uploadState;// upload state
    public String taskId;

    public WeiyunUploadBean() {
    }

    /**
     * Parameter order matches column indices 0 to 13 as read by WeiyunUploadBeanDao.readEntity.
     */
    public WeiyunUploadBean(
        Integer id,
        String filePath,
        String fileName,
        Long fileSize,
        Long uploadSize,
        Long createTime,
        String uploadUrl,
        String headFeatureName,
        String headFeature,
        byte[] uploadKey,
        byte[] cKey,
        String fileTypeId,
        Integer uploadState,
        String taskId
    ) {
        this.id = id;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.uploadSize = uploadSize;
        this.createTime = createTime;
        this.uploadUrl = uploadUrl;
        this.headFeatureName = headFeatureName;
        this.headFeature = headFeature;
        this.uploadKey = uploadKey;
        this.cKey = cKey;
        this.fileTypeId = fileTypeId;
        this.uploadState = uploadState;
        this.taskId = taskId;
    }


}
