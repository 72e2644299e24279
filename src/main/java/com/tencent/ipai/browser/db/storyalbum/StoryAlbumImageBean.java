/*
 * A plain holder: id, albumId and imageId are boxed and start null, while priority, status, rotate
 * and the float range start at 0; the second constructor sets all eight.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * One picture of an album: its place, state, turn and, for a video, the range shown.
 */
public class StoryAlbumImageBean {

    public Integer id;
    public Integer albumId;
    public Integer imageId;
    public int priority;
    public int status;
    public int rotate;
    public float rangeStart;
    public float rangeEnd;

    public StoryAlbumImageBean() {
    }

    public StoryAlbumImageBean(Integer id, Integer albumId, Integer imageId, int priority,
            int status, int rotate, float rangeStart, float rangeEnd) {
        this.id = id;
        this.albumId = albumId;
        this.imageId = imageId;
        this.priority = priority;
        this.status = status;
        this.rotate = rotate;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }
}
