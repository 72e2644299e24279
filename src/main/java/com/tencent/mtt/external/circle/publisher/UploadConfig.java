/*
 * maxSize defaults to -1; CirclePublisher checks a limit only when maxSize is above 0, so 0 also
 * means no limit.
 */
package com.tencent.mtt.external.circle.publisher;

/**
 * How a file of a post is uploaded: its type for the server (1 picture, 2 voice, 3 video) and the
 * largest size it may have (-1: any).
 */
public class UploadConfig {
    public int fileType;
    public long maxSize = -1;

    public UploadConfig() {
    }

    public UploadConfig(int fileType) {
        this.fileType = fileType;
    }
}
