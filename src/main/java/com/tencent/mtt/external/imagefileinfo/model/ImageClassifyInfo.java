/*
 * A plain mutable holder set by its constructor; nothing checks that count matches the number of
 * ids in imageIds.
 */
package com.tencent.mtt.external.imagefileinfo.model;

/**
 * One class of the image classifier: its id, how many images it holds and their file ids,
 * comma-separated.
 */
public class ImageClassifyInfo {
    public int classifyId;
    public int count;
    public String imageIds;

    public ImageClassifyInfo(int classifyId, int count, String imageIds) {
        this.classifyId = classifyId;
        this.count = count;
        this.imageIds = imageIds;
    }
}
