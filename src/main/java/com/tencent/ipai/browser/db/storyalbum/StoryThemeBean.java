/*
 * Plain row object for a theme: the empty constructor leaves the strings empty, state at 1 and
 * musicId at -1, while the full constructor takes every value as given, null strings included.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * An album theme, where to download it, its music and its size.
 */
public class StoryThemeBean {

    public Integer id;
    public String name = "";
    public String downloadUrl = "";
    public String iconUrl = "";
    /**
     * -1 is the value left when no music id has been set; it is a long, unlike the Integer ids in
     * the list rows.
     */
    public long musicId = -1;
    public int version;
    public int state = 1;
    public int updateFlag;
    public int exposure;
    public int width;
    public int height;

    public StoryThemeBean() {
    }

    public StoryThemeBean(Integer id, String name, String downloadUrl, String iconUrl, long musicId,
            int version, int state, int updateFlag, int exposure, int width, int height) {
        this.id = id;
        this.name = name;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.musicId = musicId;
        this.version = version;
        this.state = state;
        this.updateFlag = updateFlag;
        this.exposure = exposure;
        this.width = width;
        this.height = height;
    }
}
