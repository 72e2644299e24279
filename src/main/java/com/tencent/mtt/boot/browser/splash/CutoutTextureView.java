/*
 * Plays a file as a looping video on this view's texture. The MediaPlayer exists only between
 * onSurfaceTextureAvailable and release, so start, pause and resume do nothing before the surface
 * is ready or after it is destroyed.
 */
package com.tencent.mtt.boot.browser.splash;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a splash video on a texture that fills the page, the part under a screen cutout
 * included.
 */
public class CutoutTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface TextureStateListener {
    }

    private final String videoPath;
    private MediaPlayer player;

    public CutoutTextureView(Context context, String videoPath) {
        super(context);
        this.videoPath = videoPath;
        setSurfaceTextureListener(this);
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        // Only a playing player is paused, which keeps the pause() call within the states
        // MediaPlayer accepts for it.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        start();
    }

    public void release() {
        if (player != null) {
            player.release();
            // Nulled so that a second release, or a later start, does nothing.
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            player = new MediaPlayer();
            player.setSurface(new Surface(surface));
            player.setDataSource(videoPath);
            player.setLooping(true);
            // prepare() is synchronous, so the file is opened before start; any failure during
            // setup releases the half-built player.
            player.prepare();
            player.start();
        } catch (Exception e) {
            release();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        // Returning true lets the TextureView release the SurfaceTexture itself once the player is
        // gone.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
