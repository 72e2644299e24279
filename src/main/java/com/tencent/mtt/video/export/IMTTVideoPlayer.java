package com.tencent.mtt.video.export;

/**
 * A video player as the host is asked to switch its proxy for; the callers use none of its
 * methods.
 */
public interface IMTTVideoPlayer {
}
