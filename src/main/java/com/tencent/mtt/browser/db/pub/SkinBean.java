/*
 * Holds one skin record with three separate numeric identities, id, skinIndex and skinId, along
 * with its file paths, display colors and names, version and dates, and download data. Every field
 * is boxed or a String, so any of them may be null. The constructor stores the two Date objects by
 * reference.
 */
package com.tencent.mtt.browser.db.pub;

import java.util.Date;

public class SkinBean {
    public Integer id;
    public Integer skinIndex;
    public String name;
    public String path;
    public String description;
    public Integer type;
    public Integer startColor;
    public String titleBmpName;
    public String thumbBmpName;
    public Integer pathType;
    public Integer version;
    /**
     * modifiedDate and installDate keep the caller's Date objects, so changing those objects later
     * also changes this record.
     */
    public Date modifiedDate;
    public Date installDate;
    public String ext1;
    public String ext2;
    public String md5;
    public String iconUrl;
    public String url;
    public Integer priority;
    public Integer skinId;

    public SkinBean() {
    }

    /**
     * Takes twenty arguments in field order. id, skinIndex, skinId and the other Integer values
     * sit at different positions and all share one type, so a swap compiles without any error.
     */
    public SkinBean(
            Integer id,
            Integer skinIndex,
            String name,
            String path,
            String description,
            Integer type,
            Integer startColor,
            String titleBmpName,
            String thumbBmpName,
            Integer pathType,
            Integer version,
            Date modifiedDate,
            Date installDate,
            String ext1,
            String ext2,
            String md5,
            String iconUrl,
            String url,
            Integer priority,
            Integer skinId) {
        this.id = id;
        this.skinIndex = skinIndex;
        this.name = name;
        this.path = path;
        this.description = description;
        this.type = type;
        this.startColor = startColor;
        this.titleBmpName = titleBmpName;
        this.thumbBmpName = thumbBmpName;
        this.pathType = pathType;
        this.version = version;
        this.modifiedDate = modifiedDate;
        this.installDate = installDate;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.md5 = md5;
        this.iconUrl = iconUrl;
        this.url = url;
        this.priority = priority;
        this.skinId = skinId;
    }
}
