package com.tencent.ipai.browser.db.storyalbum;

import java.util.Date;

/**
 * A combined entity whose fields cover album, image and file info columns. Any given row fills
 * only the fields relevant to it.
 */
public class StoryAlbumEntity
{
    public String coverPath;
    public String description;
    public String name;
    public String musicPath;
    public Integer id;
    public Float scaleX;
    public Float scaleY;
    public Date date;
    public String tag;
    public Integer status;
    public Integer themeId;
    public String filterName;
    public Integer musicId;
    public Long createTime;
    public Long updateTime;
    public String extJson;
    public Integer sortIndex;
    public String thumbPath;
    public String videoRanges;
    public String rangeText;
    public Integer fileId;
    public String extra;
    public Integer orderIndex;
    public int rangeStart;
    public int rangeEnd;
    public Integer classifyId;
    public String remark;
    public String shareUrl;
    
    /**
     * The defaults are fileId -1, rangeStart -1, rangeEnd 0 and classifyId 0. The other boxed
     * fields start as null.
     */
    public StoryAlbumEntity() {
        this.fileId = -1;
        this.rangeStart = -1;
        this.rangeEnd = 0;
        this.classifyId = 0;
    }
    
    /**
     * The defaults are set first and then overwritten by the arguments, so passing null for fileId
     * or classifyId stores null, not the default.
     */
    public StoryAlbumEntity(final Integer id, final String name, final String coverPath, final String description, final Long createTime, final Integer status, final Long updateTime, final Float scaleX, final Float scaleY, final Date date, final String musicPath, final String tag, final Integer themeId, final String filterName, final Integer musicId, final String extJson, final Integer sortIndex, final String thumbPath, final String videoRanges, final String rangeText, final Integer fileId, final String extra, final Integer orderIndex, final int rangeStart, final int rangeEnd, final Integer classifyId, final String remark, final String shareUrl) {
        this.fileId = -1;
        this.rangeStart = -1;
        this.rangeEnd = 0;
        this.classifyId = 0;
        this.id = id;
        this.name = name;
        this.coverPath = coverPath;
        this.description = description;
        this.createTime = createTime;
        this.status = status;
        this.updateTime = updateTime;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.date = date;
        this.musicPath = musicPath;
        this.tag = tag;
        this.themeId = themeId;
        this.filterName = filterName;
        this.musicId = musicId;
        this.extJson = extJson;
        this.sortIndex = sortIndex;
        this.thumbPath = thumbPath;
        this.videoRanges = videoRanges;
        this.rangeText = rangeText;
        this.fileId = fileId;
        this.extra = extra;
        this.orderIndex = orderIndex;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.classifyId = classifyId;
        this.remark = remark;
        this.shareUrl = shareUrl;
    }
}
