package com.tencent.mtt.video.browser.export.data;

/**
 * One episode of a series of videos, as the video host switches its proxy to it; the callers read
 * none of its fields.
 */
public class H5VideoEpisodeInfo {
}
