package com.tencent.mtt.video.export;

/**
 * The player a page proxy is bound to through IH5VideoProxy.setVideoPlayer; callers use none of
 * its methods.
 */
public interface IH5VideoPlayer {
}
