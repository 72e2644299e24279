package com.tencent.ipai.story.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.ipai.browser.db.storyalbum.StoryAlbum;
import com.tencent.ipai.story.model.MediaItem;
import com.tencent.ipai.story.storyedit.StoryEditHelper;
import com.tencent.ipai.story.util.StoryUtils;
import com.tencent.mtt.external.circle.implement.CircleSessionManager;
import com.tencent.mtt.external.circle.publisher.CirclePublisher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Sharing an album starts, hands its video to the circle publisher, and publishing fails: nobody is signed in. */
    @Test
    public void publishingAnAlbumFailsWithoutSignIn() throws Exception {
        File cover = folder.newFile("cover.jpg");
        FileOutputStream out = new FileOutputStream(cover);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        Listener listener = new Listener();
        ShareManager manager = new ShareManager(RuntimeEnvironment.getApplication(), null, listener, new Provider(cover.getAbsolutePath()));
        manager.startDefaultShare();

        assertTrue(listener.finished.await(10, TimeUnit.SECONDS));
        assertEquals("start", listener.events.get(0));
        assertEquals("media " + cover.getAbsolutePath(), listener.events.get(1));
        assertEquals("state 4", listener.events.get(2));
        assertEquals("finished 102 " + CircleSessionManager.ERROR_NOT_LOGIN + " " + CirclePublisher.REASON_SESSION,
                listener.events.get(listener.events.size() - 1));
    }

    /** A story whose picture is gone takes the thumbnail kept from an earlier share as its cover. */
    @Test
    public void publishingTakesTheKeptThumbnailWhenThePictureIsGone() throws Exception {
        String gone = new File(folder.getRoot(), "gone.jpg").getAbsolutePath();
        File thumb = StoryUtils.getThumbFile(gone);
        FileOutputStream out = new FileOutputStream(thumb);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        Listener listener = new Listener();
        new ShareManager(RuntimeEnvironment.getApplication(), null, listener, new Provider(gone)).startDefaultShare();

        assertTrue(listener.finished.await(10, TimeUnit.SECONDS));
        String cover = StoryUtils.getThumbFile(thumb.getAbsolutePath()).getName().replace(".jpg", "_c60.jpg");
        assertTrue(new File(thumb.getParentFile(), cover).exists());
    }

    static class Listener implements ShareManager.ShareListener {
        final List<String> events = new ArrayList<String>();
        final CountDownLatch finished = new CountDownLatch(1);

        public void onStart() { events.add("start"); }
        public void onPostIdReady(String pid) { events.add("post " + pid); }
        public void onMediaSelected(MediaItem item) { events.add("media " + item.filePath); }
        public void onStateChanged(int state) { events.add("state " + state); }
        public void onFinished(int kind, int code, String message, Bundle bundle) {
            events.add("finished " + kind + " " + code + " " + message);
            finished.countDown();
        }
        public void onReset() { events.add("reset"); }
        public void onProgress(int progress) { }
        public void onDismiss() { events.add("dismiss"); }
        public void onShow() { events.add("show"); }
        public void onCancel() { events.add("cancel"); }
    }

    static class Provider implements ShareManager.ShareDataProvider {
        final String path;

        Provider(String path) { this.path = path; }

        public void setStatus(int status) { }
        public void setResult(StoryEditHelper.Result result) { }
        public String getTitle() { return "Trip"; }
        public String getImagePath() { return path; }
        public float getDuration() { return 12; }
        public float getProgress() { return 0; }
        public void clear() { }
        public boolean isPublishable() { return true; }
        public int getType() { return 0; }
        public String getTopic() { return ""; }
        public boolean isPrivate() { return false; }
        public StoryAlbum getAlbum() { return null; }
        public String getExtData() { return ""; }
    }
}
