package com.tencent.mtt.browser.db.user;

import android.text.TextUtils;

public class WeiyunOfflineTaskBean {
    public String filePath;//file local path
    public String fileName; //file name
    public String fileUrl; //file url
    public Long fileSize = 0l;
    public Long uploadSize = 0l;
    public Long createTime;// create file time
    public String headFeature;// head feature
    public byte[] uploadKey; // 上传key
    public byte[] cKey;
    public Long taskId;// Task id

    public WeiyunOfflineTaskBean() {
    }

    public WeiyunOfflineTaskBean(
        String filePath,
        String fileName,
        String fileUrl,
        Long fileSize,
        Long uploadSize,
        Long createTime,
        String headFeature,
        byte[] uploadKey,
        byte[] cKey,
        Long taskId
    ) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.uploadSize = uploadSize;
        this.createTime = createTime;
        this.headFeature = headFeature;
        this.uploadKey = uploadKey;
        this.cKey = cKey;
        this.taskId = taskId;
    }


    /**
     * Two tasks are equal only when both have a non-empty, equal filePath and equal createTime,
     * where two null createTimes count as equal. An empty path never matches, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        if (o instanceof WeiyunOfflineTaskBean) {
            WeiyunOfflineTaskBean other = (WeiyunOfflineTaskBean) o;
            isEquals =
                !TextUtils.isEmpty(other.filePath)
                    && !TextUtils.isEmpty(filePath)
                    && other.filePath.equals(filePath)
                    && (other.createTime == null ? createTime == null : other.createTime.equals(createTime));
        } else {
            // Non-task objects fall back to identity comparison.
            isEquals = super.equals(o);
        }
        return isEquals;
    }
}
