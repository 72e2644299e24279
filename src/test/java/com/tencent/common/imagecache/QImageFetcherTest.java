/*
 * Exercises the shared QImageFetcher singleton: a bitmap put stays in memory, PNG bytes put are
 * also readable from disk and decoded to a smaller size, and thumbnails go to a separate disk
 * cache. Native graphics mode makes Robolectric really encode and decode the PNGs, so the decoded
 * width can be checked.
 */
package com.tencent.common.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Pictures kept by the fetcher: a bitmap in memory only, encoded bytes also on disk and decoded
 * down to the asked size, thumbnails in their own disk cache.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QImageFetcherTest {

    /**
     * Compresses a blank square bitmap to PNG at full quality; only its side length matters to the
     * tests.
     */
    private static byte[] png(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void keepsBitmapsInMemoryAndBytesOnDisk() throws Exception {
        QImageFetcher fetcher = QImageFetcher.getInstance();
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        fetcher.put("icon_fastlink", icon);
        // The L1 lookup returns the very bitmap object that was put.
        assertEquals(icon, fetcher.getFromL1("icon_fastlink").getBitmap());
        assertNull(fetcher.get("missing"));

        fetcher.put("https://example.org/a.png", png(64));
        assertTrue(fetcher.hasCached("https://example.org/a.png"));
        // The 64-pixel PNG comes back decoded at the asked 16-pixel width, with its raw bytes
        // still attached.
        QImage image = fetcher.get("https://example.org/a.png", 16, 16);
        assertNotNull(image.getRawData());
        assertEquals(16, image.getBitmap().getWidth());

        // A thumbnail lookup misses before anything is stored for that path.
        assertNull(fetcher.getThumbnailDisk("/sdcard/b.jpg", 0, 0));
        fetcher.putToThumbnailCache("/sdcard/b.jpg", new ByteArrayInputStream(png(32)));
        assertEquals(32, fetcher.getThumbnailDisk("/sdcard/b.jpg", 0, 0).getBitmap().getWidth());
        // Storing a thumbnail does not make the path count as cached for hasCached, which shows
        // the two caches are kept apart.
        assertFalse(fetcher.hasCached("/sdcard/b.jpg"));
    }
}
