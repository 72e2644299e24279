/*
 * Plain row that joins an album to a theme id, with a priority for ordering; all fields are boxed
 * and may be null.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * A theme offered for an album, in its order.
 */
public class StoryThemeListBean {

    public Integer id;
    public Integer albumId;
    public Integer themeId;
    public Integer priority;

    public StoryThemeListBean() {
    }

    public StoryThemeListBean(Integer id, Integer albumId, Integer themeId, Integer priority) {
        this.id = id;
        this.albumId = albumId;
        this.themeId = themeId;
        this.priority = priority;
    }
}
