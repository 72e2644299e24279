/*
 * Paints grid cells for GridViewSpecial, which calls it for each visible cell in the order
 * thumbnail, pressed overlay, selection mark.
 */
package com.tencent.FileManager.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws the cells of a grid; bitmap is null until the thumbnail is loaded.
 */
public interface GridViewSpecial$DrawAdapter {
	void drawThumbnail(Canvas canvas, IImage image, Bitmap bitmap, int x, int y, int width, int height);

	void drawSelectionMark(Canvas canvas, IImage image, int position, int x, int y, int width, int height);

	/**
	 * When true, the grid draws no pressed highlight.
	 */
	boolean isSelectMode();
}
