/*
 * Writes a picture file into a byte buffer as little-endian ints (a 100 × 100 header, then
 * records) and plays it through WmfParser into a DrawContext, checking the bitmap's pixels. Each
 * record starts with its type and its byte length; the tests draw a red rectangle or polygon after
 * creating and selecting a brush, once after a comment longer than the parser's read buffer.
 */
package com.quaviza.wmf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class WmfParserTest {

	/**
	 * Shared by header and the record writes in one test; play reads everything written so far.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private void ints(int... values) {
		for (int v : values) {
			// ByteArrayOutputStream.write keeps only the low 8 bits, so the shifts give the four
			// bytes, low first: 88 becomes 88, 0, 0, 0.
			out.write(v);
			out.write(v >> 8);
			out.write(v >> 16);
			out.write(v >> 24);
		}
	}

	/** Header of a 100 x 100 picture whose logical units are device pixels. */
	private void header() {
		ints(1, 88, 0, 0, 100, 100, 0, 0, 100, 100, 0x464D4520, 0x10000, 0, 0);
		ints(4); // two-byte handle count 4, two reserved bytes
		ints(0, 0, 0, 100, 100, 1, 1);
	}

	/** Plays what was written into a new canvas and gives its bitmap. */
	private Bitmap play() {
		DrawContext canvas = new DrawContext();
		// A fresh DrawContext, so the bitmap holds only what this stream drew.
		new WmfParser().parse(new ByteArrayInputStream(out.toByteArray()), canvas);
		return canvas.getBitmap();
	}

	@Test
	public void playsBrushSelectAndRectangleIntoTheBitmap() {
		header();
		ints(39, 24, 1, 0, 0x000000FF, 0);   // CreateBrushIndirect: slot 1, solid, red (COLORREF)
		ints(37, 12, 1);                     // SelectObject slot 1
		// Each record's second int is its byte length including the first two: 6 ints are 24
		// bytes, 3 are 12, 5 are 20.
		ints(43, 24, 10, 20, 50, 60);        // Rectangle
		ints(14, 20, 0, 0, 20);              // EOF

		DrawContext canvas = new DrawContext();
		new WmfParser().parse(new ByteArrayInputStream(out.toByteArray()), canvas);

		Bitmap bitmap = canvas.getBitmap();
		assertNotNull(bitmap);
		assertEquals(100, bitmap.getWidth());
		// The rectangle spans 10, 20 to 50, 60: (30, 40) and (11, 21) lie inside, while (60, 40)
		// to its right and (30, 70) below stay transparent.
		assertEquals(Color.RED, bitmap.getPixel(30, 40));
		assertEquals(Color.RED, bitmap.getPixel(11, 21));
		assertEquals(0, bitmap.getPixel(60, 40));
		assertEquals(0, bitmap.getPixel(30, 70));
	}

	@Test
	public void drawsPastACommentLongerThanTheReadBuffer() {
		header();
		// 12 bytes of ints plus 8988 zero bytes make the stated 9000.
		ints(70, 9000, 8988);                // GdiComment of 9000 bytes
		out.write(new byte[8988], 0, 8988);
		ints(39, 24, 1, 0, 0x000000FF, 0);   // CreateBrushIndirect: slot 1, solid, red (COLORREF)
		ints(37, 12, 1);                     // SelectObject slot 1
		ints(43, 24, 10, 20, 50, 60);        // Rectangle
		ints(14, 20, 0, 0, 20);              // EOF

		assertEquals(Color.RED, play().getPixel(30, 40));
	}

	@Test
	public void drawsAPolygonThatIsTheFirstDrawing() {
		header();
		ints(39, 24, 1, 0, 0x000000FF, 0);   // CreateBrushIndirect: slot 1, solid, red (COLORREF)
		ints(37, 12, 1);                     // SelectObject slot 1
		// 44 bytes are 11 ints: type, length, four bounds, count and four points.
		ints(86, 44, 10, 20, 50, 60, 4);     // Polygon16: bounds, four points
		// Each point packs x in its low 16 bits and y in its high ones: (10, 20), (50, 20), (50,
		// 60), (10, 60).
		ints(10 | 20 << 16, 50 | 20 << 16, 50 | 60 << 16, 10 | 60 << 16);
		ints(14, 20, 0, 0, 20);              // EOF

		assertEquals(Color.RED, play().getPixel(30, 40));
	}
}
