/*
 * Places the pages in content coordinates. Each page is as wide as the view less two gaps, times
 * the zoom, and as tall as the document's page ratio gives, with a gap between pages. Drags and
 * flings move the view's scroll position within bounds that allow overscrollLimit pixels above the
 * first page, and a pinch rescales around its focus. onDraw asks the render thread for visible
 * pages, and onPageRendered stores the results under the lock that onDraw also holds. The current
 * page and the scroll and zoom events are reported to the DocReader.
 */
package com.tencent.docread;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Scroller;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shows the laid out pages one below the other, fitted to the view width times the zoom (1 to 3).
 * Pages in sight are drawn by the reader's PageRenderThread; the bitmaps of pages out of sight are
 * dropped.
 */
public class DocPageView extends View {

	/**
	 * Upper bound for every zoom set through setupDocument or setZoom; the lower bound is 1.
	 */
	private static final float MAX_ZOOM = 3.0f;
	/**
	 * Gap in pixels around and between pages; it is not scaled by the zoom.
	 */
	private static final int PAGE_GAP = 12;

	final DocReader reader;
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaleGestures;
	private final Scroller scroller;
	private final Paint paint = new Paint();
	// rendered bitmaps by page index, for the page width they were drawn at
	private final Map bitmaps = new HashMap();
	/**
	 * Sizes given by setViewSize; 0 means the view's own measured size is used.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * The document's page size in its own units; only the ratio is used. It stays 0 until
	 * setupDocument, and until then every page height is 0.
	 */
	private float docPageWidth = 0;
	private float docPageHeight = 0;
	private float zoom = 1.0f;
	private int pageColor = Color.WHITE;
	/**
	 * Pixels the view may scroll above the first page, which gives a negative scrollY.
	 */
	private int overscrollLimit = 0;
	/**
	 * -1 until the first report, so the first updateCurrentPage always reports a page.
	 */
	private int currentPage = -1;
	/**
	 * True from the first scroll event until the finger lifts, so begin and end are each reported
	 * once per drag.
	 */
	private boolean scrolling = false;
	/**
	 * While true, the gesture detector is not fed, so a pinch does not also scroll.
	 */
	private boolean scaling = false;

	public DocPageView(DocReader reader) {
		super(reader.getActivity());
		this.reader = reader;
		setBackgroundColor(Color.LTGRAY);
		scroller = new Scroller(getContext());
		gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling.
				if (!scroller.isFinished())
					scroller.forceFinished(true);
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (!scrolling) {
					scrolling = true;
					DocPageView.this.reader.onScrollBegin(getScrollFraction());
				}
				// dx and dy are the distance moved since the last event, so they are added to the
				// current scroll position.
				scrollToLimited(getScrollX() + (int) dx, getScrollY() + (int) dy);
				DocPageView.this.reader.onScroll(getScrollFraction());
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// The velocities are negated because the scroll position moves opposite to the
				// finger, and the bounds match scrollToLimited. computeScroll then follows the
				// scroller frame by frame.
				scroller.fling(getScrollX(), getScrollY(), (int) -vx, (int) -vy, 0, getMaxScrollX(), -overscrollLimit, getMaxScrollY());
				postInvalidate();
				return true;
			}

			public boolean onSingleTapConfirmed(MotionEvent e) {
				DocPageView.this.reader.onSingleTap((int) e.getX(), (int) e.getY());
				return true;
			}
		});
		scaleGestures = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				scaling = true;
				DocPageView.this.reader.onScaleBegin(zoom);
				return true;
			}

			public boolean onScale(ScaleGestureDetector detector) {
				// The scale factor is relative to the previous event, so multiplying by it
				// accumulates the pinch.
				setZoom(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}

			public void onScaleEnd(ScaleGestureDetector detector) {
				scaling = false;
				DocPageView.this.reader.onScaleEnd(zoom);
			}
		});
	}

	/**
	 * Bitmaps are dropped because the page width depends on the view width. The scroll is clamped
	 * again only once the page size is known, since before that every page height is 0.
	 */
	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		clearBitmaps();
		if (docPageWidth > 0)
			scrollToLimited(getScrollX(), getScrollY());
		postInvalidate();
	}

	/**
	 * Called on the UI thread once the pages are laid out; restores the position and zoom that
	 * action 7 gave.
	 */
	public void setupDocument(float pageWidth, float pageHeight) {
		docPageWidth = pageWidth;
		docPageHeight = pageHeight;
		// Example: a saved scale of 0.5 opens at zoom 1, and a saved scale of 5 opens at zoom 3.
		zoom = Math.min(Math.max(reader.scale, 1.0f), MAX_ZOOM);
		// A position of -1, meaning none was saved, opens at the top of the overscroll band.
		scrollToLimited(0, reader.position >= 0 ? reader.position : -overscrollLimit);
		postInvalidate();
	}

	int getWidthOrView() {
		return viewWidth > 0 ? viewWidth : getWidth();
	}

	int getHeightOrView() {
		return viewHeight > 0 ? viewHeight : getHeight();
	}

	/** Width of a page on screen in pixels */
	int getPageWidth() {
		// Example: a 1080-pixel view at zoom 1 gives 1080 - 24 = 1056 pixels; at zoom 2 it gives
		// 2112.
		return (int) ((getWidthOrView() - 2 * PAGE_GAP) * zoom);
	}

	int getPageHeight() {
		// Keeps the document's ratio: a 612 by 792 page at width 1056 gives 1056 * 792 / 612,
		// truncated to 1366. It is 0 until the document size is known.
		return docPageWidth > 0 ? (int) (getPageWidth() * docPageHeight / docPageWidth) : 0;
	}

	int getPageTop(int index) {
		// With that height of 1366, page 2 starts at 12 + 2 * 1378 = 2768.
		return PAGE_GAP + index * (getPageHeight() + PAGE_GAP);
	}

	int getContentHeight() {
		// The top of the page after the last one, so the total includes a gap below the last page.
		return getPageTop(reader.pages.size());
	}

	int getMaxScrollX() {
		// Non-zero only when zoomed in: at zoom 2 on a 1080-pixel view, 2112 + 24 - 1080 = 1056.
		return Math.max(0, getPageWidth() + 2 * PAGE_GAP - getWidthOrView());
	}

	int getMaxScrollY() {
		// Never below -overscrollLimit, so a short document can still rest at the top of the band.
		return Math.max(-overscrollLimit, getContentHeight() - getHeightOrView());
	}

	public boolean isScrollable() {
		return getContentHeight() > getHeightOrView();
	}

	public boolean isDocumentTop() {
		return getScrollY() <= -overscrollLimit;
	}

	public float getZoom() {
		return zoom;
	}

	float getScrollFraction() {
		int range = getMaxScrollY();
		// 0 when nothing can scroll. The value is capped at 1 but is negative while the view is
		// inside the overscroll band.
		return range > 0 ? Math.min(getScrollY() / (float) range, 1) : 0;
	}

	void scrollToLimited(int x, int y) {
		// Both axes are clamped before scrollTo, so every path that moves the view stays within
		// bounds.
		x = Math.min(Math.max(x, 0), getMaxScrollX());
		y = Math.min(Math.max(y, -overscrollLimit), getMaxScrollY());
		scrollTo(x, y);
	}

	/**
	 * Keeps the point under the focus where it is while the pages grow or shrink.
	 */
	void setZoom(float newZoom, float focusX, float focusY) {
		// Example: going from zoom 1 to 2 with scrollY 1000 and the focus at 500 gives (1000 +
		// 500) * 2 - 500 = 2500. The content that was at 1500 is now at 3000, so it stays 500
		// pixels down the view.
		newZoom = Math.min(Math.max(newZoom, 1.0f), MAX_ZOOM);
		// An unchanged zoom, including a pinch pushed past a bound, returns before the bitmaps are
		// dropped.
		if (newZoom == zoom)
			return;
		float factor = newZoom / zoom;
		int x = (int) ((getScrollX() + focusX) * factor - focusX);
		int y = (int) ((getScrollY() + focusY) * factor - focusY);
		zoom = newZoom;
		// Bitmaps drawn at the old width are dropped here; ones that arrive late are refused by
		// onPageRendered.
		clearBitmaps();
		scrollToLimited(x, y);
		invalidate();
	}

	public void setPageBackgroundColor(int color) {
		pageColor = color;
		postInvalidate();
	}

	public void setOverscrollLimit(int limit) {
		// Takes effect at the next clamp; the current position is not moved.
		overscrollLimit = limit;
	}

	/** progress is the 0-based page index */
	public void goToPage(int index) {
		if (!reader.isOpen)
			return;
		// Out-of-range indexes go to the first or the last page.
		index = Math.min(Math.max(index, 0), reader.pages.size() - 1);
		// The first page shows the band above it. Any other page puts the gap above it at the top
		// of the view, since getPageTop(i) - PAGE_GAP is i times the page stride.
		scrollToLimited(getScrollX(), index == 0 ? -overscrollLimit : getPageTop(index) - PAGE_GAP);
		updateCurrentPage(false);
		postInvalidate();
	}

	/**
	 * The current page is the one at the middle of the view; a change is reported as action 1.
	 */
	void updateCurrentPage(boolean always) {
		int count = reader.pages.size();
		int stride = getPageHeight() + PAGE_GAP;
		if (count == 0 || stride <= 0)
			return;
		// Example: a stride of 1378, scrollY 2000 and a 1920-pixel view give (2000 + 960) / 1378 =
		// 2.
		int page = (getScrollY() + getHeightOrView() / 2) / stride;
		// At the bottom the last page counts even if it never reaches the middle of the view, so a
		// short last page is still reported.
		if (getScrollY() >= getMaxScrollY() && isScrollable())
			page = count - 1;
		page = Math.min(Math.max(page, 0), count - 1);
		// always forces a report of an unchanged page, which showDocument needs for a new
		// document.
		if (always || page != currentPage) {
			currentPage = page;
			reader.postPageChange(page, count);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!reader.isOpen)
			return false;
		// The scale detector sees every event first, so it can set scaling before the gesture
		// detector runs.
		scaleGestures.onTouchEvent(event);
		if (!scaling)
			gestures.onTouchEvent(event);
		int action = event.getActionMasked();
		// Only a drag that went through onScroll gets an end. A fling keeps moving after this, and
		// its page is reported by computeScroll when it stops.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
			scrolling = false;
			reader.onScrollEnd(getScrollFraction());
			updateCurrentPage(false);
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Fling positions go through the same clamps as drags.
			scrollToLimited(scroller.getCurrX(), scroller.getCurrY());
			if (scroller.isFinished())
				updateCurrentPage(false);
			postInvalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Sizes given through setViewSize take precedence; layout sizes are used only while either
		// of them is 0.
		if (viewWidth == 0 || viewHeight == 0)
			setViewSize(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!reader.isOpen || reader.pages.isEmpty())
			return;
		int width = getPageWidth();
		int height = getPageHeight();
		// The canvas is already shifted by the scroll position, so pages are drawn at their
		// content coordinates and tested against the scrolled range.
		int top = getScrollY();
		int bottom = top + getHeightOrView();
		Rect dst = new Rect();
		// Held for the whole pass, since the render thread replaces bitmaps through
		// onPageRendered.
		synchronized (bitmaps) {
			for (int i = 0; i < reader.pages.size(); i++) {
				int y = getPageTop(i);
				Integer key = Integer.valueOf(i);
				// Pages out of sight lose their bitmaps, so only visible pages keep one.
				if (y + height < top || y > bottom) {
					Bitmap old = (Bitmap) bitmaps.remove(key);
					if (old != null)
						old.recycle();
					continue;
				}
				dst.set(PAGE_GAP, y, PAGE_GAP + width, y + height);
				// The page colour is painted first, so a page still being rendered shows as a
				// blank page.
				paint.setColor(pageColor);
				canvas.drawRect(dst, paint);
				Bitmap bitmap = (Bitmap) bitmaps.get(key);
				// A bitmap of another width is not drawn; the page is requested again at the
				// current size.
				if (bitmap != null && bitmap.getWidth() == width)
					canvas.drawBitmap(bitmap, null, dst, null);
				else if (reader.renderThread != null)
					reader.renderThread.request(i, width, height);
			}
		}
	}

	/**
	 * Called by the render thread; a bitmap drawn for another zoom is dropped.
	 */
	void onPageRendered(int index, Bitmap bitmap) {
		synchronized (bitmaps) {
			if (bitmap.getWidth() != getPageWidth()) {
				bitmap.recycle();
				return;
			}
			Bitmap old = (Bitmap) bitmaps.put(Integer.valueOf(index), bitmap);
			// The identity check keeps a second delivery of the same bitmap from recycling the one
			// just stored.
			if (old != null && old != bitmap)
				old.recycle();
		}
		postInvalidate();
	}

	Bitmap getPageBitmap(int index) {
		synchronized (bitmaps) {
			return (Bitmap) bitmaps.get(Integer.valueOf(index));
		}
	}

	void clearBitmaps() {
		// Recycles every stored bitmap under the same lock that onDraw holds, so none is recycled
		// in the middle of a draw.
		synchronized (bitmaps) {
			for (Iterator it = bitmaps.values().iterator(); it.hasNext();)
				((Bitmap) it.next()).recycle();
			bitmaps.clear();
		}
	}

	public void recycle() {
		// Stops any fling before the bitmaps go; DocReader.toFinish calls this.
		scroller.forceFinished(true);
		clearBitmaps();
	}
}
