package com.tencent.mtt.video.export;

/**
 * The video a page asks to play, handed between the page proxy and the video host; the callers
 * read none of its fields.
 */
public class H5VideoInfo {
}
