/*
 * One callback, given the player type code and whether to force the system player.
 */
package com.tencent.mtt.video.internal.media;

/**
 * Told when the engine gives up the video so that the host can switch to another player type.
 */
public interface ICallBackForReleaseUI {
    void releaseVideo(int playerType, boolean forceToSystem);
}
