/*
 * Holds the fields of one toolbar operation record and tells whether two records carry the same
 * content. The full constructor sets the eleven content fields and leaves rowId and sendTime at 0.
 * isSameAs compares exactly those eleven fields, so two records that differ only in rowId or
 * sendTime count as the same.
 */
package com.tencent.mtt.browser.db.pub;

import android.text.TextUtils;

public class PubRecordBean {
    public String taskId;
    public Integer toolbarType = 0;
    public Integer operationType = 0;
    public Integer clickedTime = 0;
    public Integer showTime = 0;
    public String title;
    public String icon;
    public String jumpUrl;
    public Long effectiveTime;
    public Long invalidateTime;
    public Boolean isTriggerType = false;
    public long rowId = 0;
    // When the record reached the toolbar operations in this process; not stored.
    public long sendTime = 0;

    public PubRecordBean()
    {
    }

    public PubRecordBean(String taskId, Integer toolbarType, Integer operationType,
                         Integer clickedTime, Integer showTime, String title, String icon,
                         String jumpUrl, Long effectiveTime, Long invalidateTime, Boolean isTriggerType) {
        this.taskId = taskId;
        this.toolbarType = toolbarType;
        this.operationType = operationType;
        this.clickedTime = clickedTime;
        this.showTime = showTime;
        this.title = title;
        this.icon = icon;
        this.jumpUrl = jumpUrl;
        this.effectiveTime = effectiveTime;
        this.invalidateTime = invalidateTime;
        this.isTriggerType = isTriggerType;
    }

    /**
     * Compares strings with TextUtils.equals, where two nulls are equal, and boxed values with
     * valueEquals. The argument itself must not be null: its fields are read directly, so a null
     * bean throws NullPointerException.
     */
    public boolean isSameAs(PubRecordBean bean) {
        return TextUtils.equals(bean.taskId, this.taskId)
                && valueEquals(bean.toolbarType, this.toolbarType) && valueEquals(bean.operationType, this.operationType) && valueEquals(bean.clickedTime, this.clickedTime)
                && valueEquals(bean.showTime, this.showTime) && TextUtils.equals(bean.title, this.title) && TextUtils.equals(bean.icon, this.icon)
                && TextUtils.equals(bean.jumpUrl, this.jumpUrl) && valueEquals(bean.effectiveTime, this.effectiveTime) && valueEquals(bean.invalidateTime, this.invalidateTime)
                && valueEquals(bean.isTriggerType, this.isTriggerType);
    }

    // Null-safe value comparison for boxed fields
    private static boolean valueEquals(Object first, Object second) {
        // Uses equals rather than ==, so two separately boxed Long values of 5000 still match,
        // while == would compare the object references.
        return first == null ? second == null : first.equals(second);
    }
}
