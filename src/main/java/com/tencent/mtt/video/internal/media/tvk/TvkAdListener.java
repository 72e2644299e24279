/*
 * Adapts the video SDK's ad-click and pre-ad-finished callbacks onto the host's ITvkAdvListener,
 * which can be set or replaced at any time.
 */
package com.tencent.mtt.video.internal.media.tvk;

import com.tencent.mtt.video.internal.media.IMediaPlayerInter;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * Hears the video SDK's advertisement before a video and tells the host's ad listener.
 */
public class TvkAdListener implements TVK_IMediaPlayer.OnAdClickedListener, TVK_IMediaPlayer.OnPreAdListener {

    private IMediaPlayerInter.ITvkAdvListener tvkAdvListener;

    public void setTvkAdvListener(IMediaPlayerInter.ITvkAdvListener listener) {
        tvkAdvListener = listener;
    }

    @Override
    public void onAdClicked(TVK_IMediaPlayer mp) {
        // With no listener set, the ad event is dropped, and the SDK player argument is never
        // passed on.
        if (tvkAdvListener != null) {
            tvkAdvListener.onAdClicked();
        }
    }

    @Override
    public void onPreAdFinished(TVK_IMediaPlayer mp) {
        if (tvkAdvListener != null) {
            tvkAdvListener.onAdFinished();
        }
    }
}
