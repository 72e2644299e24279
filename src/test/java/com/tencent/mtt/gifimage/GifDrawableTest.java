/*
 * Tests GifDrawable with real Android graphics. Each test writes bytes to a temporary file and
 * opens it by path. The checks are its intrinsic size and total duration, which frame is drawn and
 * for how long, what happens to data without the GIF signature, and the alpha it keeps across a
 * state change.
 */
package com.tencent.mtt.gifimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A plain Application replaces the app's own one, so no app start-up runs. NATIVE graphics make
 * Bitmap pixels real, so drawn colours can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDrawableTest {

    /**
     * Gives each test a fresh directory, removed after it, for the files written.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 1x1 GIF of two frames, red for 100 ms then blue for 200 ms. */
    private static final byte[] TWO_FRAMES = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xff, 0, 0, 0, 0, (byte) 0xff,
            0x21, (byte) 0xf9, 4, 0, 10, 0, 0, 0,
            0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, (byte) 0xf9, 4, 0, 20, 0, 0, 0,
            0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4c, 1, 0,
            0x3b
    };

    @Test
    public void gifFileIsDecodedAndDrawnFrameByFrame() throws Exception {
        File file = tmp.newFile("two.gif");
        FileOutputStream out = new FileOutputStream(file);
        out.write(TWO_FRAMES);
        out.close();

        // Built from a file path, so the bytes must be written and the stream closed first.
        GifDrawable gif = new GifDrawable(file.getPath());
        assertEquals(1, gif.getIntrinsicWidth());
        assertEquals(1, gif.getIntrinsicHeight());
        // The total is the sum of both frames' times: 100 + 200 = 300 ms.
        assertEquals(300, gif.getGIFDuration());

        // Turned on before drawing, so that draw paints the frame onto the canvas given.
        gif.setDrawSelf(true);
        Bitmap screen = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        gif.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(0, 0));
        // After the first draw, getDurtion is 100, the time of the frame just shown.
        assertEquals(100, gif.getDurtion());

        // Each draw moves on one frame, so the second draw reports the second frame's 200 ms.
        gif.draw(new Canvas(screen));
        assertEquals(200, gif.getDurtion());
    }

    @Test
    public void dataWithoutGifSignatureOpensNothing() throws Exception {
        File file = tmp.newFile("not.gif");
        FileOutputStream out = new FileOutputStream(file);
        // Fourteen bytes beginning with P, N, G, so the GIF signature check fails.
        out.write(new byte[] {'P', 'N', 'G', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        out.close();

        assertFalse(GifDrawable.isGif(file));
        // Construction does not throw for such data; the drawable opens nothing and reports width
        // -1.
        GifDrawable gif = new GifDrawable(file.getPath());
        assertEquals(-1, gif.getIntrinsicWidth());
    }

    /** A drawable made transparent stays so when its view's state changes, and the view redraws. */
    @Test
    public void alphaOutlivesAStateChange() throws Exception {
        File file = tmp.newFile("faded.gif");
        FileOutputStream out = new FileOutputStream(file);
        out.write(TWO_FRAMES);
        out.close();

        GifDrawable gif = new GifDrawable(file.getPath());
        gif.setDrawSelf(true);
        // Alpha 0 is set before the state change, which must not put it back.
        gif.setAlpha(0);
        // setState returns true, which is what the drawable reports when its state changed.
        assertTrue(gif.setState(new int[] {android.R.attr.state_enabled}));
        Bitmap screen = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        gif.draw(new Canvas(screen));
        // The pixel stays transparent, so the zero alpha was still applied when drawing.
        assertEquals(Color.TRANSPARENT, screen.getPixel(0, 0));
    }
}
