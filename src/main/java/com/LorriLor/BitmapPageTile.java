/*
 * Double-buffered: the render thread fills pendingBitmap after ensureBitmap, and refresh hands it
 * over as renderedBitmap, which draw scales into the view. lock guards only renderedBitmap.
 * isReady compares renderedBitmap with the size from setSize, so a resize makes the tile
 * renderable again while the old image is still drawn, scaled, until the new one arrives.
 */
package com.LorriLor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The tile is rendered into pendingBitmap, while draw reads renderedBitmap. lock guards
 * renderedBitmap between the two.
 */
public class BitmapPageTile implements PageTile {

	// {{{ Variables
	private final String TAG = "PPTPage";
	/**
	 * Size from setSize, used both to allocate and to judge isReady.
	 */
	private int pageWidth;
	private int pageHeight;
	private int tileIndex;
	private Bitmap pendingBitmap = null;
	private Bitmap renderedBitmap = null;

	public PageRenderThread renderer = null;
	Lock lock = null;
	private TileState state;
	private Paint paint;
	public TileConfig config = null;

	// }}}

	// {{{ Constructors and Setup

	public BitmapPageTile() {
		lock = new ReentrantLock();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		pendingBitmap = null;
		state = TileState.NONE;
	}

	/**
	 * A new index means another page, so the old image is recycled; pendingBitmap is kept for
	 * reuse.
	 */
	public void setTileIndex(int tileIndex) {
		this.tileIndex = tileIndex;
		this.lock.lock();
		if (renderedBitmap != null) {
			renderedBitmap.recycle();
			renderedBitmap = null;
		}
		this.lock.unlock();

	}

	public int getTileIndex() {
		return tileIndex;
	}

	public void setRenderer(PageRenderThread renderer) {
		this.renderer = renderer;
	}

	private boolean allocateBitmap() {
		try {
			// ARGB_8888 uses 4 bytes per pixel; a 1280x720 tile needs about 3.7 MB. Running out of
			// memory is therefore caught and reported as false.
			pendingBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
			pendingBitmap.eraseColor(Color.WHITE);
		}
		catch (OutOfMemoryError e) {
			pendingBitmap = null;
			return false;
		}

		return pendingBitmap != null;
	}

	public TileState getState() {
		return state;
	}

	@Override
	public void setState(TileState renderState) {
		state = renderState;
	}

	/**
	 * Returns true only when a new bitmap was allocated. It returns false both when one already
	 * exists and when allocation fails.
	 */
	public boolean ensureBitmap() {
		if (pendingBitmap == null) {
			this.allocateBitmap();
			return pendingBitmap != null;
		}
		return false;
	}

	/**
	 * Frees only the displayed image and goes back to NONE, so the next draw queues a render;
	 * pendingBitmap survives.
	 */
	public void releaseBitmap() {
		this.lock.lock();
		if (renderedBitmap != null && !renderedBitmap.isRecycled()) {
			renderedBitmap.recycle();
			renderedBitmap = null;
		}
		this.lock.unlock();
		state = TileState.NONE;
	}

	/**
	 * Publishes a copy of pendingBitmap only while nothing is displayed. Returns false when an
	 * image is shown, when nothing is pending or when the copy fails.
	 */
	public boolean promoteBitmap() {
		if (renderedBitmap == null && pendingBitmap != null) {
			Bitmap bmp = null;
			try {
				// The copy is made outside the lock so draw is not blocked. pendingBitmap stays
				// available for further rendering.
				bmp = Bitmap.createBitmap(pendingBitmap);
			}
			catch (Throwable err) {
				return false;
			}

			this.lock.lock();
			// Another thread may have set an image since the check made outside the lock, so that
			// image is recycled before it is replaced.
			if (renderedBitmap != null) {
				renderedBitmap.recycle();
			}

			renderedBitmap = bmp;
			this.lock.unlock();

			return true;
		}
		return false;
	}

	@Override
	public void setSize(int width, int height) {
		pageWidth = width;
		pageHeight = height;
	}

	// }}}

	// {{{ Drawing
	public Bitmap getPendingBitmap() {
		return pendingBitmap;
	}

	@Override
	public boolean isReady() {
		// A bitmap of a stale size counts as not ready, so a resize forces a new render.
		return renderedBitmap != null && renderedBitmap.getWidth() == pageWidth && renderedBitmap.getHeight() == pageHeight;
	}

	@Override
	public void draw(Canvas g, RectF rect) {
		// The lock is held for the whole draw so that refresh or releaseBitmap cannot recycle the
		// bitmap while it is being drawn.
		lock.lock();

		if (renderedBitmap != null && !renderedBitmap.isRecycled()) {
			// The bitmap's width is fitted to rect. The same factor applies vertically, which
			// keeps the aspect ratio.
			float s = rect.width() / (float) renderedBitmap.getWidth();

			// Example: a 1000x1400 bitmap drawn into a 500 px wide rect gives s = 0.5 and appears
			// 500x700 from the canvas origin; rect supplies only the width.
			g.scale(s, s);
			g.drawBitmap(renderedBitmap, 0, 0, paint);
		}
		else {
			// Without a usable bitmap, a white rectangle is drawn in its place.
			g.drawRect(rect, paint);
		}

		lock.unlock();
	}

	/**
	 * The render thread calls this after a successful render. Handing the pointer over avoids a
	 * copy, and the old image is recycled under lock so draw never meets it recycled.
	 */
	public synchronized void refresh() {
		if (pendingBitmap == null) {

		}
		lock.lock();
		if (renderedBitmap != null) {
			renderedBitmap.recycle();
		}

		// The pending bitmap is handed over, so the next render needs ensureBitmap to allocate
		// again.
		renderedBitmap = pendingBitmap;
		lock.unlock();
		pendingBitmap = null;
	}

	@Override
	public void release() {
		releaseBitmap();
	}
	// }}}



}
