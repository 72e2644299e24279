/*
 * Plain row that joins an album to a music tab id, with a priority for ordering; every field is
 * boxed and stays null unless it is set.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * A music tab offered for an album, in its order.
 */
public class StoryMusicTabListBean {

    public Integer id;
    public Integer albumId;
    public Integer musicTabId;
    public Integer priority;

    public StoryMusicTabListBean() {
    }

    public StoryMusicTabListBean(Integer id, Integer albumId, Integer musicTabId,
            Integer priority) {
        this.id = id;
        this.albumId = albumId;
        this.musicTabId = musicTabId;
        this.priority = priority;
    }
}
