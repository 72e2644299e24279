/*
 * Plain row that ties a picture id and its file id to a recognition class id, plus a free ext
 * string; only the row id is boxed and can be null.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * The class that picture recognition gave a picture.
 */
public class StoryImageClassifyBean {

    public Integer id;
    public int imageId;
    public int classifyId;
    public int imageFileId;
    public String ext;

    public StoryImageClassifyBean() {
    }

    public StoryImageClassifyBean(Integer id, int imageId, int classifyId, int imageFileId,
            String ext) {
        this.id = id;
        this.imageId = imageId;
        this.classifyId = classifyId;
        this.imageFileId = imageFileId;
        this.ext = ext;
    }
}
