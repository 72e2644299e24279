/*
 * A plain holder keyed by albumId. All five fields are boxed Integers, so each can be null, as the
 * no-argument constructor leaves them; the other constructor sets them in declared order.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * What the user changed in an album: theme, music, picture turns and picture count.
 */
public class StoryAlbumModifyBean {

    public Integer albumId;
    public Integer themeModify;
    public Integer musicModify;
    public Integer imageRotateModify;
    public Integer imageCountModify;

    public StoryAlbumModifyBean() {
    }

    public StoryAlbumModifyBean(Integer albumId, Integer themeModify, Integer musicModify,
            Integer imageRotateModify, Integer imageCountModify) {
        this.albumId = albumId;
        this.themeModify = themeModify;
        this.musicModify = musicModify;
        this.imageRotateModify = imageRotateModify;
        this.imageCountModify = imageCountModify;
    }
}
