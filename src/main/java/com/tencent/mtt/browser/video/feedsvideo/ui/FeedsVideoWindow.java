/*
 * Builds only the views and reads the url in the constructor, then makes the player on the first
 * onStart. onStop pauses it, a later onStart resumes it and onDestroy releases it. Surface
 * callbacks attach and detach the display only while a player exists, and both error paths write
 * the code into the text over the video.
 */
package com.tencent.mtt.browser.video.feedsvideo.ui;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.browser.video.VideoService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.video.internal.media.tvk.OnExtendEventListener;
import com.tencent.mtt.video.internal.media.tvk.QBMediaPlayer;

/**
 * The video player window: plays the video that its extras name (KEY_VIDEO_URL) on a surface
 * through the video engine's player, starting it once prepared, and shows the player's error
 * (extended event 21, or the error listener for an advertisement) in place of the picture.
 */
public class FeedsVideoWindow extends FunctionWindow implements OnExtendEventListener, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public static final String KEY_VIDEO_URL = "videoUrl";

    private final Context context;
    private final TextView statusView;
    private final String videoUrl;
    private QBMediaPlayer player;

    public FeedsVideoWindow(Context context, FunctionWindowParams params) {
        this.context = context;
        Bundle extras = params.extras;
        // Missing extras leave the url null, and onStart then plays nothing.
        videoUrl = extras == null ? null : extras.getString(KEY_VIDEO_URL);
        FrameLayout content = new FrameLayout(context);
        content.setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        content.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        // Spans the width, centered vertically over the surface, and stays empty until an error.
        content.addView(statusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
    }

    @Override
    public void onStart() {
        // An existing player is only resumed, so the history entry and the prepare happen once per
        // player.
        if (player != null) {
            player.start();
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Recorded before playback starts, so a video that fails still enters the history.
        VideoService.addHistory(videoUrl);
        Bundle playerExtra = new Bundle();
        playerExtra.putInt("playertype", 0);
        player = new QBMediaPlayer(playerExtra);
        player.setOnExtendEventListener(this);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setDataSource(videoUrl);
        // Prepares without blocking, and onPrepared then starts playback.
        player.prepareAsync();
    }

    @Override
    public void onStop() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            // Nulled so a later onStart builds a new player instead of touching the released one.
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        showError(what);
        // Returning true tells the player the error was handled here.
        return true;
    }

    @Override
    public void OnExtendEvent(int what, Object extra) {
        if (what == 21) {
            // The extra is an array whose first element is a Bundle holding the error code under
            // 'what'.
            Bundle error = (Bundle) ((Object[]) extra)[0];
            showError(error.getInt("what"));
        }
    }

    private void showError(int what) {
        // The code is formatted into the failure string, replacing any earlier message.
        statusView.setText(context.getString(R.string.video_play_failed, what));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay((Object) holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay((Object) null);
        }
    }
}
