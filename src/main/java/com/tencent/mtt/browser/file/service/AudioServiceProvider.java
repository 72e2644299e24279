/*
 * play copies the list and hands the index to playAt. playAt releases any current MediaPlayer,
 * prepares the chosen file synchronously and starts it; on completion it calls itself with the
 * next index, so the list plays through in order. A file that fails to prepare posts the next
 * index to the main handler. An index out of range clears the playing file in
 * AudioPlayDataSourceManager. At most one player exists at a time.
 */
package com.tencent.mtt.browser.file.service;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.audio.AudioPlayDataSourceManager;
import com.tencent.mtt.browser.file.facade.AudioPlayService;

import java.util.ArrayList;

/**
 * The audio player of the file pages: it plays the files with the system's media player, one after
 * the other, and tells AudioPlayDataSourceManager which one plays.
 */
public class AudioServiceProvider implements AudioPlayService {

    private static AudioServiceProvider instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private ArrayList<FSFileInfo> files = new ArrayList<>();

    public static synchronized AudioPlayService getAudioPlayService() {
        if (instance == null) {
            instance = new AudioServiceProvider();
        }
        return instance;
    }

    @Override
    public void play(ArrayList<FSFileInfo> files, int index) {
        // A copy, so later changes to the caller's list don't alter the queue.
        this.files = new ArrayList<>(files);
        playAt(index);
    }

    /**
     * A file that can't be played is skipped; past the last file playing stops.
     */
    private void playAt(final int index) {
        if (player != null) {
            // Released before a new one is made, so two files never play together and the old
            // player's resources are freed.
            player.release();
            player = null;
        }
        if (index < 0 || index >= files.size()) {
            AudioPlayDataSourceManager.getInstance().setPlaying(null);
            return;
        }
        FSFileInfo file = files.get(index);
        player = new MediaPlayer();
        try {
            player.setDataSource(file.filePath);
            // prepare blocks the calling thread until the file is ready.
            player.prepare();
        } catch (Exception e) {
            // Posted rather than called directly, so a run of unplayable files advances one
            // message at a time instead of deepening the stack.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    playAt(index + 1);
                }
            });
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playAt(index + 1);
            }
        });
        player.start();
        // Reached only after start; with 3 files and index 2, completion calls playAt(3), which
        // clears the playing file.
        AudioPlayDataSourceManager.getInstance().setPlaying(file);
    }
}
