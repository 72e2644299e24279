/*
 * Checks FileThumbnailLoader's static helpers on real JPEG files in a temporary folder. One test
 * makes an icon, builds its cache key, stores the icon and reads it back. The other checks that a
 * file that isn't there yields no key and no cached entry.
 */
package com.tencent.ipai.browser.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.mtt.view.common.IconSize;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileThumbnailLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a 200 by 100 solid red JPEG at quality 90 under the given name and returns the file.
     */
    private File picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** An album picture gets a thumbnail of the size asked, which the thumbnail cache keeps. */
    @Test
    public void makesAndCachesAPictureThumbnail() throws Exception {
        File file = picture("a.jpg");
        // A 40 by 20 icon keeps the 2 to 1 shape of the 200 by 100 picture, and the icon must come
        // back at exactly that size.
        Bitmap icon = FileThumbnailLoader.getFileIcon(file.getAbsolutePath(), new IconSize(40, 20));
        assertEquals(40, icon.getWidth());
        assertEquals(20, icon.getHeight());

        // The key depends on the file and the requested size, so the lookup has to ask for the
        // same 40 by 20.
        String key = FileThumbnailLoader.buildThumbnailKey(file, 40, 20);
        assertTrue(FileThumbnailLoader.cacheThumbnail(key, icon, Bitmap.CompressFormat.JPEG));
        Bitmap cached = FileThumbnailLoader.getCachedThumbnail(key, 40, 20, false);
        assertEquals(40, cached.getWidth());
    }

    /** A missing file has no key, so nothing is cached. */
    @Test
    public void missingFileGivesNoThumbnail() throws Exception {
        // The file is only named inside the temporary folder, never created.
        String key = FileThumbnailLoader.buildThumbnailKey(new File(folder.getRoot(), "gone.jpg"), 40, 20);
        assertEquals("", key);
        assertNull(FileThumbnailLoader.getCachedThumbnail(key, 40, 20, false));
    }
}
