package com.tencent.mtt.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.video.facade.IVideoService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.video.internal.media.tvk.QBMediaPlayer;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The video service opens a video in the player window (function/feedsvideo), whose engine plays
 * nothing here: a file the engine can't take and a video the absent engine can't fetch both show
 * the player's error; the service measures and clears the players' cache.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsVideoTest {

    private String openAndReadStatus(String video) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QBContext.getInstance().getService(IVideoService.class).openVideoEpisode(video);
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("function/feedsvideo", page.getWindowUrl());
        TextView status = findTextView(page.findViewById(android.R.id.content));
        assertNotNull(status);
        return status.getText().toString();
    }

    @Test
    public void aLocalVideoOpensInThePlayerWindowWhichReportsTheSourceError() {
        assertEquals("This video can't be played (error -22010)",
                openAndReadStatus(new File(Environment.getExternalStorageDirectory(), "clip.mp4").getPath()));
    }

    @Test
    public void anOnlineVideoFailsWithTheEngineError() {
        assertEquals("This video can't be played (error 110)", openAndReadStatus("h5tenvideo://v0012abc"));
    }

    @Test
    public void cachePiecesCountInTheSizeAndAreCleared() throws Exception {
        IVideoService service = QBContext.getInstance().getService(IVideoService.class);
        File video = new File(Environment.getExternalStorageDirectory(), "movie.mp4");
        write(video, 100);
        File pieces = new File(VideoService.getVideoCacheDir(), "movie.mp4");
        pieces.mkdirs();
        write(new File(pieces, "0.ts"), 50);
        File other = new File(VideoService.getVideoCacheDir(), "other.mp4");
        write(other, 10);

        assertEquals(150, service.getRealFileSize(video.getPath()));
        service.deleteVideoCache(video.getPath());
        assertFalse(pieces.exists());
        assertTrue(other.exists());
        service.userDeleteCacheFile();
        assertFalse(other.exists());
    }

    @Test
    public void aPlayerReleasedOffTheMainThreadLetsGoOfTheEnginePlayer() throws Exception {
        final QBMediaPlayer player = new QBMediaPlayer(new Bundle());
        Thread releaser = new Thread(new Runnable() {
            @Override
            public void run() {
                player.release();
            }
        });
        releaser.start();
        releaser.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Without an engine player getData answers "" (the engine player itself answers null).
        assertEquals("", player.getData(0));
    }

    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
