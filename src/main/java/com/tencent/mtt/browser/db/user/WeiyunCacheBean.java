/*
 * Holds one cached cloud-storage entry: ids, names, times, size, a thumbnail url, two raw byte
 * arrays and an index. The custom equals compares records by their content, so two separately
 * loaded copies of the same file version compare equal. createTime and size start at 0 only with
 * the empty constructor.
 */
package com.tencent.mtt.browser.db.user;

import android.text.TextUtils;

public class WeiyunCacheBean {
    public String fileId;
    public String type;
    public String name;
    /**
     * The 0 default applies only to the empty constructor; the full constructor stores whatever it
     * is given, including null.
     */
    public Long createTime = 0l;
    public Long size = 0l;
    public Long modifyTime;
    public String thumbUrl;
    /**
     * This array and pdirKey are stored by reference, and equals ignores both.
     */
    public byte[] sha;
    public byte[] pdirKey;
    public Long index;

    public WeiyunCacheBean() {
    }

    /**
     * Copies all ten arguments directly; the arrays are not copied.
     */
    public WeiyunCacheBean(
        String fileId,
        String type,
        String name,
        Long createTime,
        Long size,
        Long modifyTime,
        String thumbUrl,
        byte[] sha,
        byte[] pdirKey,
        Long index
    ) {
        this.fileId = fileId;
        this.type = type;
        this.name = name;
        this.createTime = createTime;
        this.size = size;
        this.modifyTime = modifyTime;
        this.thumbUrl = thumbUrl;
        this.sha = sha;
        this.pdirKey = pdirKey;
        this.index = index;
    }


    /**
     * Two records are equal only when both have a non-empty, equal fileId and equal modifyTime,
     * where two null modifyTimes count as equal. An empty fileId never matches, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        // Stays false unless one of the branches below sets it.
        boolean isEquals = false;
        if (o instanceof WeiyunCacheBean) {
            WeiyunCacheBean other = (WeiyunCacheBean) o;
            // Both fileIds are checked to be non-empty before equals is called, so a null fileId
            // gives false instead of throwing. For example, fileId "a" with modifyTime 5 and
            // fileId "a" with modifyTime 5 are equal, while "a"/5 against "a"/null is not.
            isEquals =
                !TextUtils.isEmpty(other.fileId)
                    && !TextUtils.isEmpty(fileId)
                    && other.fileId.equals(fileId)
                    && (other.modifyTime == null ? modifyTime == null : other.modifyTime.equals(modifyTime));
        } else {
            // Other objects fall back to identity comparison.
            isEquals = super.equals(o);
        }
        return isEquals;
    }
}
