/*
 * Plain row that joins an album to a music id, with a priority for ordering; all four fields are
 * boxed and start null after the empty constructor.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * A piece of music offered for an album, in its order.
 */
public class StoryMusicListBean {

    public Integer id;
    public Integer albumId;
    public Integer musicId;
    public Integer priority;

    public StoryMusicListBean() {
    }

    public StoryMusicListBean(Integer id, Integer albumId, Integer musicId, Integer priority) {
        this.id = id;
        this.albumId = albumId;
        this.musicId = musicId;
        this.priority = priority;
    }
}
