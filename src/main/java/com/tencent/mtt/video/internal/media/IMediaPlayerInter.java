/*
 * Declares the contract of an engine video player and the listener types it reports through. Each
 * listener is a single-method interface, and most of them receive the player itself, so one
 * listener object can serve several players. The methods cover the data source and surface,
 * playback and seeking, stream, audio track and volume changes, the engine's cache and download
 * figures, and the SDK's pre-video advertisement. MediaPlayerSelector creates these players as
 * TVKMediaPlayerWrapper instances and registers them with VideoManager.
 */
package com.tencent.mtt.video.internal.media;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.tencent.mtt.video.browser.export.media.IMediaPlayer;

import java.io.IOException;
import java.util.Map;

/**
 * A player of the video engine, as the program's MediaPlayer drives it: its data source and
 * surface, playback, the engine's cache and stream details, and the listeners it answers through.
 */
public interface IMediaPlayerInter {

    interface PlayerListener {
        void onNoVideoData(IMediaPlayerInter mp);

        void onHaveVideoData(IMediaPlayerInter mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayerInter mp, int percent);
    }

    interface IOnCacheStatusInfoListener {
        /**
         * Unlike the other listeners, this one gets no player, only a type number, a text detail
         * and a Bundle of values.
         */
        void onCacheStatusInfo(int type, String detailInfo, Bundle infos);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayerInter mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayerInter mp, int what, int extra);
    }

    interface OnErrorListener {
        /**
         * Besides the two codes, the failure comes as a Throwable; TvkMediaListener builds it from
         * the SDK's detail text.
         */
        boolean onError(IMediaPlayerInter mp, int what, int from, Throwable e);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayerInter mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayerInter mp);
    }

    interface OnTimedTextListener {
        void onTimedText(IMediaPlayerInter mp, String text);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayerInter mp, int width, int height);
    }

    interface OnDepInfoListener {
        void onDepInfo(IMediaPlayerInter mp, String errorDes);
    }

    interface OnUpdateSurfaceListener {
        /**
         * Passes the player type as the PlayerType enum but the decode type as a plain int, which
         * DecodeType.valueOf can map back, giving UNKNOW for an unknown code.
         */
        void onUpdateSurface(IMediaPlayer.PlayerType playType, int decodetype, int error_code, int varIndex);
    }

    interface OnVideoStartShowingListener {
        void onVideoStartShowing(IMediaPlayerInter mp);
    }

    interface IOnMediaPlayerCreatedListener {
        /**
         * It takes no arguments, so a listener shared by several players cannot tell which one was
         * made.
         */
        void onMediaPlayerCreated();
    }

    /**
     * Hears the engine's advertisement before a video: a click on it and its end.
     */
    interface ITvkAdvListener {
        void onAdClicked();

        void onAdFinished();
    }

    /**
     * decodeType is a plain int setting here, not the DecodeType enum. MediaPlayerSelector calls
     * this once, straight after constructing the player and before registering it.
     */
    void setupDecode(int decodeType, int vod);

    void release();

    void reset();

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    int getVideoWidth();

    int getVideoHeight();

    int getDuration();

    int getCurrentPosition();

    void getMetadata(boolean update_only, boolean apply_filter);

    /**
     * Both prepare variants declare only the unchecked IllegalStateException, so callers are not
     * forced to catch anything.
     */
    void prepareAsync() throws IllegalStateException;

    void prepareAsyncEx() throws IllegalStateException;

    void seekTo(int msec);

    /**
     * IOException is the one checked exception in this interface, so every caller must handle it;
     * the headers map goes with the uri.
     */
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException;

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCacheStatusInfoListener(IOnCacheStatusInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnDepInfoListener(OnDepInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnMediaPlayerCreatedListener(IOnMediaPlayerCreatedListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnUpdateSurfaceListener(OnUpdateSurfaceListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnVideoStartShowingListener(OnVideoStartShowingListener listener);

    void setPlayerListener(PlayerListener listener);

    String getData(int index);

    byte[] getByteData(int index);

    /**
     * misCallMothed is a numbered call that takes a Bundle and returns an untyped Object, so each
     * caller must know what type its what gives back.
     */
    Object misCallMothed(int what, Bundle arguments);

    boolean isLiveStreaming();

    IMediaPlayer.DecodeType getCurPlayerDecodeType();

    /**
     * Pausing and resuming the cache task each take a flag about network changes, named in
     * opposite senses: networkChanged and ignorNetworkChanged.
     */
    void pauseCacheTask(boolean networkChanged);

    void resumeCacheTask(boolean ignorNetworkChanged);

    void pause_player_and_download();

    void set_pause_when_back();

    boolean setSwitchStream(int definition, int position);

    void setWakeMode(Context context, int mode);

    void setScreenOnWhilePlaying(boolean screenOn);

    boolean setAudioTrack(int index);

    /**
     * The ad container and ITvkAdvListener serve the SDK's pre-video advertisement. TvkAdListener
     * turns the SDK's ad events into calls on this listener.
     */
    void setTvkAdvViewContainer(ViewGroup container);

    void setTvkAdvListener(ITvkAdvListener tvkAdvListener);

    void onActiveChanged(boolean isActive);

    void setVideoVolume(float percentLeft, float percentRight);

    Object[] getValidAudioTrackTitlesWrap();

    int getCurrentSpeed();

    int getCurAudioTrackIdxWrap();

    long getPlayTime();

    String getJumpUrl(Object info);

    int getHttpStatus();

    long getRealTimeDownloadedLen();

    long getConnTime();

    IMediaPlayer.PlayerType getPlayerType();

    long getFileSize();

    long getDownloadedSize();

    long getDownloadCostTime();

    long getCacheReadPosition();
}
