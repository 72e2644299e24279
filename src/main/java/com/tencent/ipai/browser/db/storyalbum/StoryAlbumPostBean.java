/*
 * Plain holder that links an album id to the id and URL of its post; the fields are public and
 * nothing checks them.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * The post an album was published as.
 */
public class StoryAlbumPostBean {

    public Integer albumId;
    public String postId;
    public String postUrl;

    public StoryAlbumPostBean() {
    }

    public StoryAlbumPostBean(Integer albumId, String postId, String postUrl) {
        this.albumId = albumId;
        this.postId = postId;
        this.postUrl = postUrl;
    }
}
