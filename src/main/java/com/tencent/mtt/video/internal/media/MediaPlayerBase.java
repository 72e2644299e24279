package com.tencent.mtt.video.internal.media;

/**
 * The common base of the engine's players.
 */
public abstract class MediaPlayerBase implements IMediaPlayerInter {
}
