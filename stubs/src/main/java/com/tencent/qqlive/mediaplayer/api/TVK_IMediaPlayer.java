// Stands in for the video SDK's player (the SDK is not here): the calls and listeners that the program's engine wrapper uses.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.tencent.mtt.video.internal.media.tvk.OnExtendEventListener;

public interface TVK_IMediaPlayer {

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(TVK_IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(TVK_IMediaPlayer mp, int model, int what, String detailInfo);
    }

    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer mp, int what, Object extra);
    }

    interface OnAdClickedListener {
        void onAdClicked(TVK_IMediaPlayer mp);
    }

    interface OnPreAdListener {
        void onPreAdFinished(TVK_IMediaPlayer mp);
    }

    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition,
            long startPosition, long skipEndPosition);

    void setOnExtendEventListener(OnExtendEventListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnAdClickedListener(OnAdClickedListener listener);

    void setOnPreAdListener(OnPreAdListener listener);

    void setDisplay(SurfaceHolder holder);

    void setDisplay(Surface surface);

    void setView(ViewGroup container);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int msec);

    boolean isPlaying();

    int getVideoWidth();

    int getVideoHeight();

    long getDuration();

    long getCurrentPostion();

    String getData(int index);

    byte[] getByteData(int index);

    Object getExtendMediaInfo(int what, Bundle arguments);
}
