/*
 * Creates the engine's player: it wraps the video SDK's player, applies the decode setting and
 * registers the result with VideoManager before handing it back.
 */
package com.tencent.mtt.video.internal.media;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.video.browser.export.media.IMediaPlayer;
import com.tencent.mtt.video.internal.engine.VideoManager;
import com.tencent.mtt.video.internal.media.tvk.TVKMediaPlayerWrapper;

/**
 * Makes the engine's player for a decode and player type; the video SDK's player plays every
 * type here, and is told the decode setting through setupDecode.
 */
public class MediaPlayerSelector {

    public static IMediaPlayerInter createPlayer(Context context, IMediaPlayer.DecodeType decodeType,
            IMediaPlayer.PlayerType playerType, int decodeSetting, int vod, Bundle extra, ICallBackForReleaseUI callBack) {
        // decodeType, playerType and the release callback go to the wrapper's constructor, while
        // decodeSetting and vod go to setupDecode afterwards.
        IMediaPlayerInter player = new TVKMediaPlayerWrapper(context, decodeType, playerType, callBack);
        player.setupDecode(decodeSetting, vod);
        // Registered only after setupDecode, so getPlayers never lists a player that is not yet
        // set up. The registry holds it weakly, so the caller must keep its own reference.
        VideoManager.getInstance().addPlayer(player);
        return player;
    }
}
