/*
 * Checks the story strip view obtained from the IStoryBusinessForPlugin service. A real picture
 * file is stored as an image file row, and an album using it as its background is saved. The strip
 * must then show that album as a tile with an image preview, and tapping the tile must start the
 * story album window for that album's id. Static helper and DAO singletons are cleared after the
 * test.
 */
package com.tencent.ipai.story.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.ipai.browser.db.storyalbum.StoryAlbumBean;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumDBHelper;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumEntity;
import com.tencent.ipai.browser.db.storyalbum.StoryDaoManager;
import com.tencent.ipai.browser.file.export.ui.preview.ImagePreviewView;
import com.tencent.ipai.story.StoryBusinessForPlugin;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.file.facade.IStoryBusinessForPlugin;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryAlbumStripViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        forget(StoryAlbumDBHelper.class, "instance");
        forget(StoryDaoManager.class, "session");
    }

    /** The story strip shows each saved album as a tile with its cover picture; tapping it opens that album. */
    @Test
    public void listsTheAlbumsAndOpensOne() throws Exception {
        File picture = folder.newFile("beach.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // An 80 by 60 JPEG gives the cover a real, decodable file on disk.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        StoryAlbumEntity image = new StoryAlbumEntity();
        image.id = 9;
        image.filePath = picture.getAbsolutePath();
        image.fileName = picture.getName();
        StoryDaoManager.getSession().getImageFileInfoDao().insert(image);
        StoryAlbumBean album = new StoryAlbumBean();
        album.id = -1;
        album.name = "Beach";
        album.status = 0;
        // bgImgId 9 points at the image row inserted above, which supplies the cover.
        album.bgImgId = 9;
        album.beginDate = new Date();
        album.endDate = new Date();
        // The album is saved with no images, and its id is taken from this call.
        long id = StoryAlbumDBHelper.getInstance().saveAlbumWithImages(album, new ArrayList<>());

        IStoryBusinessForPlugin.AlbumView strip = QBContext.getInstance().getService(IStoryBusinessForPlugin.class)
                .getQBStoryAblumView(RuntimeEnvironment.getApplication(), null, 10, "test", "test");
        // The strip's first child is the container whose children are the album tiles.
        ViewGroup tiles = (ViewGroup) ((ViewGroup) strip.getView()).getChildAt(0);
        // Tiles are added later, so this polls up to 100 times with 50 ms sleeps, running queued
        // main looper tasks each round.
        for (int i = 0; i < 100 && tiles.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlbumItemView tile = (AlbumItemView) tiles.getChildAt(0);
        assertEquals("Beach", tile.getAlbum().name);
        // The cover preview sits two levels down inside the tile.
        assertTrue(((ViewGroup) tile.getChildAt(0)).getChildAt(0) instanceof ImagePreviewView);

        tile.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("function/ipai/storyalbum", started.getStringExtra(MttFunctionActivity.KEY_URL));
        // A missing album_id reads as the -1 default.
        assertEquals(id, started.getIntExtra("album_id", -1));
        // Releases the strip once the checks are done.
        strip.onDestroy();
    }

    /**
     * Nulls a static field by name, private ones included, through reflection; a null target works
     * only for static fields.
     */
    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
