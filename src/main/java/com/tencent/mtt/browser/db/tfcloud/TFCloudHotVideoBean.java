/*
 * Carries one row of hot-video data keyed by fileId; a bean built with the empty constructor
 * starts with modifyTime 0 and hot -1.
 */
package com.tencent.mtt.browser.db.tfcloud;

public class TFCloudHotVideoBean {
    public Integer fileId;
    public String md5;
    public Long modifyTime = 0L;
    public Integer hot = -1;

    public TFCloudHotVideoBean() {
    }

    public TFCloudHotVideoBean(Integer fileId, String md5, Long modifyTime, Integer hot) {
        this.fileId = fileId;
        this.md5 = md5;
        this.modifyTime = modifyTime;
        this.hot = hot;
    }
}
