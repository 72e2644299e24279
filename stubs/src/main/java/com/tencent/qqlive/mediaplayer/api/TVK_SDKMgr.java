// Stands in for the video SDK's player engine, which is not here: its players play nothing. Opening a
// video reports the error ERROR_NO_ENGINE through the player's error listener, on the main thread.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.tencent.mtt.video.internal.media.tvk.OnExtendEventListener;

public class TVK_SDKMgr {

    /** Model and code of the error that every open reports: the engine that plays is not here. */
    public static final int MODEL_PLAYER = 1;
    public static final int ERROR_NO_ENGINE = 110;

    public interface OnLogListener {
        int v(String tag, String msg);

        int w(String tag, String msg);

        int i(String tag, String msg);

        int d(String tag, String msg);

        int e(String tag, String msg);
    }

    private static final TVK_SDKMgr sInstance = new TVK_SDKMgr();
    private static Context sContext;
    private static OnLogListener sLogListener;
    private static boolean sAdOn;
    private String upc;

    public static void initSdk(Context context, String appKey, String extra) {
        sContext = context != null ? context.getApplicationContext() : null;
    }

    public static void setOnLogListener(OnLogListener listener) {
        sLogListener = listener;
    }

    public static void setAdOn(boolean adOn) {
        sAdOn = adOn;
    }

    /**
     * The factory, once initSdk has been called; null before.
     */
    public static TVK_IProxyFactory getProxyFactory() {
        return sContext == null ? null : FACTORY;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    private static void log(String msg) {
        if (sLogListener != null) {
            sLogListener.i("TVK_SDKMgr", msg);
        }
    }

    private static final TVK_IProxyFactory FACTORY = new TVK_IProxyFactory() {
        @Override
        public TVK_IMediaPlayer createMediaPlayer(Context context) {
            return new NoEnginePlayer();
        }

        @Override
        public TVK_ICacheMgr getCacheMgr(Context context) {
            return new TVK_ICacheMgr() {
                @Override
                public void preLoadVideoById(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition) {
                    // Nothing is preloaded here, unlike the SDK's cache manager; only a line goes
                    // to the log listener, if one is set.
                    log("no engine: preload of " + videoInfo.getVid() + " skipped");
                }
            };
        }

        @Override
        public TVK_SDKMgr getSdkMgrInstance() {
            return sInstance;
        }
    };

    private static class NoEnginePlayer implements TVK_IMediaPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnErrorListener errorListener;

        @Override
        public void openMediaPlayer(Context context, TVK_UserInfo userInfo, final TVK_PlayerVideoInfo videoInfo,
                String definition, long startPosition, long skipEndPosition) {
            // Instead of loading the video as the SDK's player would, this only posts
            // ERROR_NO_ENGINE. The listener is read when the post runs, so a listener set right
            // after open still hears it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(NoEnginePlayer.this, MODEL_PLAYER, ERROR_NO_ENGINE,
                                "no video engine for " + videoInfo.getVid());
                    }
                }
            });
        }

        @Override
        public void setOnExtendEventListener(OnExtendEventListener listener) {
        }

        @Override
        public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
        }

        @Override
        public void setOnAdClickedListener(OnAdClickedListener listener) {
        }

        @Override
        public void setOnPreAdListener(OnPreAdListener listener) {
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void setDisplay(Surface surface) {
        }

        @Override
        public void setView(ViewGroup container) {
        }

        /**
         * start, pause, stop and seekTo do nothing here, unlike the SDK's player, and the getters
         * below give false, 0 or null.
         */
        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void release() {
            errorListener = null;
        }

        @Override
        public void seekTo(int msec) {
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public long getCurrentPostion() {
            return 0;
        }

        @Override
        public String getData(int index) {
            return null;
        }

        @Override
        public byte[] getByteData(int index) {
            return null;
        }

        @Override
        public Object getExtendMediaInfo(int what, Bundle arguments) {
            return null;
        }
    }
}
