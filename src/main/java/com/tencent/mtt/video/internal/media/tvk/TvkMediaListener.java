/*
 * One object is registered with the video SDK for four callbacks. It forwards prepare, seek and
 * error events to the listeners stored here, and info events to the wrapper's OnExtendEvent.
 * setMediaPlayer must be called before anything is forwarded, since every callback checks for the
 * wrapper first. release clears the wrapper and all listeners, so later SDK callbacks go nowhere.
 */
package com.tencent.mtt.video.internal.media.tvk;

import com.tencent.mtt.video.internal.media.IMediaPlayerInter;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * Hears the video SDK's player and tells the wrapper's listeners, naming the wrapper as the
 * player. After release nothing is told.
 */
public class TvkMediaListener implements TVK_IMediaPlayer.OnVideoPreparedListener,
        TVK_IMediaPlayer.OnSeekCompleteListener, TVK_IMediaPlayer.OnErrorListener, TVK_IMediaPlayer.OnInfoListener {

    /**
     * Every forwarded call names this wrapper as the player instead of the SDK's mp, so listeners
     * only ever see IMediaPlayerInter.
     */
    private TVKMediaPlayerWrapper mediaPlayer;
    private IMediaPlayerInter.OnErrorListener onErrorListener;
    private IMediaPlayerInter.OnPreparedListener onPreparedListener;
    private IMediaPlayerInter.OnSeekCompleteListener onSeekCompleteListener;

    public void setMediaPlayer(TVKMediaPlayerWrapper mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setOnErrorListener(IMediaPlayerInter.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayerInter.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayerInter.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void release() {
        mediaPlayer = null;
        onErrorListener = null;
        onPreparedListener = null;
        onSeekCompleteListener = null;
    }

    @Override
    public void onVideoPrepared(TVK_IMediaPlayer mp) {
        // Both the wrapper and the listener must be set; if either is missing, the event is
        // dropped silently.
        if (mediaPlayer != null && onPreparedListener != null) {
            onPreparedListener.onPrepared(mediaPlayer);
        }
    }

    @Override
    public void onSeekComplete(TVK_IMediaPlayer mp) {
        if (mediaPlayer != null && onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(mediaPlayer);
        }
    }

    /**
     * The SDK's error code goes on as what, its module as the extra; the detail as the message of
     * the throwable.
     */
    @Override
    public boolean onError(TVK_IMediaPlayer mp, int model, int what, String detailInfo) {
        if (mediaPlayer != null && onErrorListener != null) {
            // For example, an SDK error with model 10 and what 20 reaches the listener as what 20,
            // from 10, and the listener's answer goes back to the SDK.
            return onErrorListener.onError(mediaPlayer, what, model, new Exception(detailInfo));
        }
        return false;
    }

    @Override
    public boolean onInfo(TVK_IMediaPlayer mp, int what, Object extra) {
        // Info events need no stored listener: each one goes to the wrapper and counts as handled,
        // returning true, until release; after that the method returns false.
        if (mediaPlayer != null) {
            mediaPlayer.OnExtendEvent(what, extra);
            return true;
        }
        return false;
    }
}
