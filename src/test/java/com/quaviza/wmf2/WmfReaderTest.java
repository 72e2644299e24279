/*
 * Builds Windows metafiles byte by byte in a shared buffer, plays them through WmfReader onto a
 * DrawContext, and reads pixels of the resulting bitmap. After the header, every record opens with
 * an int holding its own length in 16-bit words, counting that int and the function word, so
 * SetWindowOrg with two parameters is 2 + 1 + 2 = 5. A three-word record with function 0 ends
 * every stream. The last test feeds inputs that are no metafile and expects ImageFormatException.
 */
package com.quaviza.wmf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaviza.drawing4.DrawContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Native graphics mode makes the bitmaps real rasters, so getPixel reports what was actually
 * drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class WmfReaderTest {

	/**
	 * JUnit makes a fresh instance for each test, so one test's records never reach another's
	 * stream.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Writes each value as a little-endian 16-bit word; write keeps only the low eight bits, so
	 * 0x020B goes out as 0x0B then 0x02, and -40 comes out in two's complement.
	 */
	private void words(int... values) {
		for (int v : values) {
			out.write(v);
			out.write(v >> 8);
		}
	}

	/**
	 * Writes each value as a little-endian 32-bit int, low word first: 0x00CC0020 becomes the
	 * words 0x0020 then 0x00CC.
	 */
	private void ints(int... values) {
		for (int v : values) {
			words(v, v >> 16);
		}
	}

	/** Placeable header: 200 x 200 logical units at 192 a inch, so a 100 x 100 pixel picture. */
	private void header() {
		ints(0x9AC6CDD7);
		words(0, 0, 0, 200, 200, 192);
		ints(0);
		words(0);
		words(1, 9, 0x300);
		ints(0);
		words(2);
		ints(0);
		words(0);
	}

	@Test
	public void playsBrushRectangleLineAndTextIntoTheBitmap() throws Exception {
		header();
		ints(5); words(0x020B, 0, 0);                        // SetWindowOrg
		ints(5); words(0x020C, 200, 200);                    // SetWindowExt
		// A colour int keeps red in its lowest byte, so 0x0000FF is red here and 0xFF0000 is blue
		// in the pen. The size is 3 + style word + colour int (2 words) + hatch word = 7.
		ints(7); words(0x02FC, 0); ints(0x0000FF); words(0); // CreateBrushIndirect: solid red, slot 0
		ints(4); words(0x012D, 0);                           // SelectObject 0
		// The coordinates are stored last-first: bottom, right, top, left.
		ints(7); words(0x041B, 120, 100, 40, 20);            // Rectangle (20,40)-(100,120)
		ints(8); words(0x02FA, 0, 8, 0); ints(0xFF0000);     // CreatePenIndirect: blue, 8 wide, slot 1
		ints(4); words(0x012D, 1);                           // SelectObject 1
		ints(5); words(0x0214, 160, 120);                    // MoveTo (120,160)
		ints(5); words(0x0213, 160, 190);                    // LineTo (190,160)
		// Without this the font would not land in slot 0, and the later SelectObject 0 would not
		// pick it.
		ints(4); words(0x01F0, 0);                           // DeleteObject 0 frees slot 0
		// 28 = 3 + 9 words of font fields + 16 words of face name. A height of -40 asks for
		// characters 40 units tall.
		ints(28); words(0x02FB, -40, 0, 0, 0, 400, 0, 0, 0, 0); // CreateFontIndirect takes slot 0
		out.write("Arial".getBytes(), 0, 5);
		out.write(new byte[27], 0, 27);
		ints(4); words(0x012D, 0);                           // SelectObject 0: the font
		ints(5); words(0x0209); ints(0x00FF00);              // SetTextColor green
		ints(7); words(0x0521, 2, 'H' | 'I' << 8, 140, 20);  // TextOut "HI" at (20,140)
		ints(3); words(0);                                   // EOF

		DrawContext canvas = new DrawContext();
		// Fitting to 200 pixels doubles the 100-pixel picture, so each unit of the 200-unit window
		// lands on one pixel and the record coordinates can be used as pixel coordinates.
		canvas.setFitWidth(200);
		new WmfReader().parse(new ByteArrayInputStream(out.toByteArray()), canvas);

		Bitmap bitmap = canvas.getBitmap();
		assertNotNull(bitmap);
		assertEquals(200, bitmap.getWidth());
		// The rectangle spans x 20 to 100 and y 40 to 120. (21,41) lies just inside its corner,
		// while (18,80), (60,38) and (102,80) lie just past its left, top and right edges. An
		// undrawn pixel reads 0.
		assertEquals(Color.RED, bitmap.getPixel(60, 80));
		assertEquals(Color.RED, bitmap.getPixel(21, 41));
		assertEquals(0, bitmap.getPixel(18, 80));
		assertEquals(0, bitmap.getPixel(60, 38));
		assertEquals(0, bitmap.getPixel(102, 80));
		assertEquals(Color.BLUE, bitmap.getPixel(160, 160));
		assertEquals(0, bitmap.getPixel(160, 150));
		// Glyph shapes depend on the font found, so only a count is asserted: more than 20 clearly
		// green, red-free pixels in the 100 x 50 area below (20,140).
		int green = 0;
		for (int y = 140; y < 190; y++) {
			for (int x = 20; x < 120; x++) {
				if (Color.green(bitmap.getPixel(x, y)) > 128 && Color.red(bitmap.getPixel(x, y)) == 0) {
					green++;
				}
			}
		}
		assertTrue(green > 20);
	}

	@Test
	public void sizesAPictureWithoutPlaceableHeaderByItsWindowAndDrawsADib() throws Exception {
		words(1, 9, 0x300);
		ints(0);
		words(0);
		ints(0);
		words(0);
		// Without a placeable header the size comes from this window: 100 x 100 units from
		// (100,100), so logical (120,120) is pixel (20,20).
		ints(5); words(0x020B, 100, 100);                    // SetWindowOrg (100,100)
		ints(5); words(0x020C, 100, 100);                    // SetWindowExt 100 x 100
		// 46 = 3 + raster-operation int (2) + 9 parameter words + 20 words of bitmap header + 4
		// for two colours + 8 for the pixel rows.
		ints(46); words(0x0F43); ints(0x00CC0020);           // StretchDib, 4 x 4 onto (120,120) 40 x 40
		words(0, 4, 4, 0, 0, 40, 40, 120, 120);
		ints(40, 4, 4); words(1, 1); ints(0, 16, 0, 0, 0, 0); // 1 bit a pixel, two colours
		ints(0x000000, 0x00FF00);
		// Each 4-pixel row is padded to four bytes. 0xF0 sets the top four bits, so every pixel
		// takes colour index 1, which is green.
		ints(0xF0, 0xF0, 0xF0, 0xF0);
		ints(3); words(0);

		DrawContext canvas = new DrawContext();
		new WmfReader().parse(new ByteArrayInputStream(out.toByteArray()), canvas);

		Bitmap bitmap = canvas.getBitmap();
		assertEquals(100, bitmap.getWidth());
		assertEquals(100, bitmap.getHeight());
		// Stretched to 40 x 40 at pixel (20,20), the image covers 20 to 60 on both axes, so
		// (40,40) is inside and (10,10) and (70,70) are outside.
		assertEquals(Color.GREEN, bitmap.getPixel(40, 40));
		assertEquals(0, bitmap.getPixel(10, 10));
		assertEquals(0, bitmap.getPixel(70, 70));
	}

	@Test
	public void refusesAStreamThatIsNoMetafile() throws Exception {
		// The first input begins like another image format, and the second stops after three
		// bytes, before a header is complete.
		byte[][] inputs = { { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
				0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0 }, { 1, 0, 9 } };
		for (byte[] input : inputs) {
			try {
				new WmfReader().parse(new ByteArrayInputStream(input), new DrawContext());
				fail();
			} catch (ImageFormatException expected) {
			}
		}
	}
}
