/*
 * Draws a picture fill. decode first reads only the image size, picks a power-of-two sample size
 * from the target bounds, then decodes from the file path or the byte array. draw applies the
 * crop, then either grayscale or the canvas color filter, draws the bitmap into bounds and
 * recycles it.
 */
package com.SyneDor.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;

import org.apache.poi.hwpf.usermodel.PictureType;

/**
 * Fills a shape with a picture, read from a saved image file or from the picture's bytes. The crop
 * rectangle holds the fractions cut from each edge.
 */
public class PictureRenderer extends FillStyle {
	public String imagePath = null;
	public byte[] imageData = null;
	public PictureType imageType = null;
	public boolean grayscale = false;
	public RectF cropRect = null;

	/**
	 * The largest power of two that keeps the decoded image at least width by height.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int width, int height)
	{
		int sampleSize = 1;
		// For example, a 4000x3000 image for 500x400 bounds: at 2 it would be 2000x1500 and at 4
		// it would be 1000x750, both large enough, but at 8 it would be 500x375, which is too
		// short, so the result is 4.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height)
		{
			sampleSize *= 2;
		}
		return sampleSize;
	}

	private Bitmap decode(RectF bounds)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// When both are set, the file path is used and imageData is ignored.
		if (imagePath != null)
			BitmapFactory.decodeFile(imagePath, options);
		else if (imageData != null)
			BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
		else
			return null;
		options.inJustDecodeBounds = false;
		// Zero or negative bounds skip sampling, so the image decodes at full size.
		if (bounds.width() > 0 && bounds.height() > 0)
			options.inSampleSize = calculateSampleSize(options, (int) bounds.width(), (int) bounds.height());
		if (imagePath != null)
			return BitmapFactory.decodeFile(imagePath, options);
		return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
	}

	@Override
	public void draw(RenderCanvas canvas, RectF bounds)
	{
		Bitmap bitmap = null;
		try
		{
			// An OutOfMemoryError leaves bitmap null, and the fill is skipped instead of ending
			// the draw.
			bitmap = decode(bounds);
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		if (bitmap == null)
			return;
		Rect source = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		if (cropRect != null)
		{
			// Crop values are fractions of the bitmap size. For example, left 0.1 on a
			// 1000-pixel-wide bitmap starts the source at x=100.
			source.left = (int) (bitmap.getWidth() * cropRect.left);
			source.top = (int) (bitmap.getHeight() * cropRect.top);
			// right and bottom are measured inward from the far edges. For example, right 0.2 on
			// 1000 pixels ends the source at 800.
			source.right = bitmap.getWidth() - (int) (bitmap.getWidth() * cropRect.right);
			source.bottom = bitmap.getHeight() - (int) (bitmap.getHeight() * cropRect.bottom);
		}
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// grayscale takes precedence, so the canvas color filter is ignored whenever grayscale is
		// set.
		if (grayscale)
		{
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0);
			paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		}
		else if (canvas.colorFilter != null)
		{
			paint.setColorFilter(canvas.colorFilter);
		}
		canvas.drawBitmap(bitmap, source, bounds, paint);
		// The bitmap is decoded on every draw and recycled right after use.
		bitmap.recycle();
	}
}
