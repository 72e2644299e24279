package com.tencent.mtt.browser.db.pub;

import android.text.TextUtils;

public class PubRecordBean {
    public String url;
    public Integer state = 0;
    public Integer count = 0;
    public Integer position = 0;
    public Integer level = 0;
    public String title;
    public String icon;
    public String source;
    public Long createTime;
    public Long updateTime;
    public Boolean visible = false;
    public long rowId = 0;
    // When the record reached the toolbar operations in this process; not stored.
    public long sendTime = 0;

    public PubRecordBean()
    {
    }

    public PubRecordBean(String url, Integer state, Integer count,
                         Integer position, Integer level, String title, String icon,
                         String source, Long createTime, Long updateTime, Boolean visible) {
        this.url = url;
        this.state = state;
        this.count = count;
        this.position = position;
        this.level = level;
        this.title = title;
        this.icon = icon;
        this.source = source;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.visible = visible;
    }

    /**
     * Field-by-field comparison; rowId is left out, so two beans stored in different rows still
     * match when their content agrees. A null argument throws NullPointerException.
     */
    public boolean isSameAs(PubRecordBean bean) {
        // TextUtils.equals treats two null strings as equal, just as valueEquals does for the
        // boxed fields.
        return TextUtils.equals(bean.url, this.url)
                && valueEquals(bean.state, this.state) && valueEquals(bean.count, this.count) && valueEquals(bean.position, this.position)
                && valueEquals(bean.level, this.level) && TextUtils.equals(bean.title, this.title) && TextUtils.equals(bean.icon, this.icon)
                && TextUtils.equals(bean.source, this.source) && valueEquals(bean.createTime, this.createTime) && valueEquals(bean.updateTime, this.updateTime)
                && valueEquals(bean.visible, this.visible);
    }

    // Null-safe value comparison for boxed fields
    private static boolean valueEquals(Object first, Object second) {
        // Boxed values are compared with equals, not ==, so two distinct Integer objects holding
        // 200 still match.
        return first == null ? second == null : first.equals(second);
    }
}
