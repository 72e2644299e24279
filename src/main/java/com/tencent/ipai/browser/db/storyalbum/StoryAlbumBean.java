/*
 * A plain data holder with public fields and no logic. Numbers are boxed Integers and dates are
 * java.util.Date, so every field can be null, as the no-argument constructor leaves them all.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * A story album: its name and text, theme and music, cover picture, dates, order, state and marks.
 */
public class StoryAlbumBean {

    public Integer id;
    public String name;
    public String desc;
    public Integer theme;
    public String musicId;
    public String musicUri;
    public String musicPath;
    public Integer bgImgId;
    /**
     * albumTime is kept as text, apart from the beginDate and endDate values.
     */
    public String albumTime;
    public java.util.Date beginDate;
    public java.util.Date endDate;
    public Integer priority;
    public String flag;
    public String strategyValue;
    public Integer status;
    public java.util.Date modifyTime;
    public Integer mark;
    public Integer processStatus;
    public String ext;
    public Integer imageCount;
    public Integer nameFlag;

    public StoryAlbumBean() {
    }

    /**
     * The twenty-one arguments come in the order the fields are declared and are stored as given,
     * with no checks; the Date objects are kept by reference.
     */
    public StoryAlbumBean(Integer id, String name, String desc, Integer theme, String musicId,
            String musicUri, String musicPath, Integer bgImgId, String albumTime,
            java.util.Date beginDate, java.util.Date endDate, Integer priority, String flag,
            String strategyValue, Integer status, java.util.Date modifyTime, Integer mark,
            Integer processStatus, String ext, Integer imageCount, Integer nameFlag) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.theme = theme;
        this.musicId = musicId;
        this.musicUri = musicUri;
        this.musicPath = musicPath;
        this.bgImgId = bgImgId;
        this.albumTime = albumTime;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.priority = priority;
        this.flag = flag;
        this.strategyValue = strategyValue;
        this.status = status;
        this.modifyTime = modifyTime;
        this.mark = mark;
        this.processStatus = processStatus;
        this.ext = ext;
        this.imageCount = imageCount;
        this.nameFlag = nameFlag;
    }
}
