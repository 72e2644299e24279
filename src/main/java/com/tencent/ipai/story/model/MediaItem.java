/*
 * Holds only the file path, which stays public and changeable after construction.
 */
package com.tencent.ipai.story.model;

/**
 * A media file that a story is shared as: the story's video.
 */
public class MediaItem {
    public String filePath;

    public MediaItem(String filePath) {
        this.filePath = filePath;
    }
}
