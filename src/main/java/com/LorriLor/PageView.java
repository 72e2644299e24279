/*
 * Shows one page at a time for the reader's full view mode. It draws the current page's tile from
 * the reader's PageCacheManager, scaled and offset by margins that letterbox the page. Pinch zoom
 * goes to PageViewZoomListener. A one-finger drag pans inside a zoomed page, a fast
 * near-horizontal swipe turns the page, and a tap is passed to the reader. As a TileCallback it
 * updates tile states and redraws when tiles arrive. It needs setContentSize and then
 * onDocumentLoaded after the document opens, and it ignores drawing and touch while the reader is
 * not open.
 */
package com.LorriLor;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

public class PageView extends View implements TileCallback {

	// {{{ Variables

	private final String TAG = "PPTPageView";

	/**
	 * turnPage changes this; pages within one of it count as visible.
	 */
	int currentPage;

	LorriLor reader;
	private RectF viewRect;
	private int contentHeight = 0;
	private int contentWidth = 0;
	private int pageCount = 0;
	private long lastScrollTime;
	boolean pagingLocked = false;

	Float pendingX;
	Float pendingY;

	float maxScale = 3f;
	float minScale = 1f;
	float scale = 1f;
	private ScaleGestureDetector.OnScaleGestureListener scaleListener;

	private ScaleGestureDetector scaleDetector;

	/**
	 * computeMargins sets these letterbox offsets; marginY is 10 until it runs.
	 */
	int marginX = 0;
	int marginY = 10;

	private final int DIRECTION_NEXT = 0;
	private final int DIRECTION_PREVIOUS = 1;
	/**
	 * At ACTION_UP a fling needs an x speed above the larger of the system minimum and this value,
	 * and onFling then also needs at least 550.
	 */
	private final int flingThreshold = 300;

	Scroller scroller;
	private VelocityTracker velocityTracker;
	private boolean dragging;
	private int minFlingVelocity, maxFlingVelocity;
	private int activePointerId = -1;
	private int lastX;
	private int lastY;
	private int downX;
	private int downY;
	/**
	 * Posted 100 ms after a touch down and removed on a second finger, when a drag starts, or on
	 * cancel.
	 */
	private Runnable stopScrollTask = new ScrollStopRunnable(this);
	private int touchSlop;
	private boolean multiTouch = false;
	private boolean tapCandidate = false;
	// }}}

	// {{{ Constructors and Setup
	public PageView(LorriLor doc) {
		super(doc.getActivity());

		reader = doc;
		scaleListener = new PageViewZoomListener(this);
		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
		initState();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	private void initState() {
		scroller = new Scroller(getContext());
		viewRect = new RectF();
		ViewConfiguration config = ViewConfiguration.get(this.getContext());
		// A fixed 100 px slop is used, not the value from the configuration.
		touchSlop = 100;
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	public final void smoothScrollBy(int sx, int sy) {
		// A move more than 250 ms after the last one animates; a faster one cancels any animation
		// and jumps at once, so a drag follows the finger.
		long duration = AnimationUtils.currentAnimationTimeMillis() - lastScrollTime;
		if (duration > 250L) {
			scroller.startScroll(getScrollX(), getScrollY(), sx, sy);
			invalidate();
		}
		else {
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			scrollBy(sx, sy);
		}

		lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
		invalidate();
	}

	public void setContentSize(int width, int height) {
		// The scale limit is the smaller of round(4096/width) and round(4096/height), capped at 3
		// and never below 1.5. For 1280x720: round(3.2)=3 and round(5.7)=6, so 3. For a width of
		// 3000: round(1.37)=1, which is raised to 1.5.
		maxScale = Math.max(Math.min(3.0f, Math.min((float) Math.round(4096f / (float) width), (float) Math.round(4096f / (float) height))), 1.5f);
		contentWidth = width;
		contentHeight = height;
	}

	public int getContentHeight() {
		return contentHeight;
	}

	public int getContentWidth() {
		return contentWidth;
	}

	public void resize(int w, int h) {
		setContentSize(w, h);
		scale = 1.0f;
		refresh();
		invalidate();
	}

	// }}}

	// {{{ Callbacks
	@Override
	public void computeScroll() {

		if (!reader.isOpen)

			return;

		if (scroller.computeScrollOffset()) {
			// While an animation runs, Y is kept between 0 and contentHeight*scale-contentHeight.
			// For example, with a height of 720 at scale 2 the range is 0 to 720.
			if (scroller.getCurrY() < 0 || scroller.getCurrY() + getContentHeight() > (int) (getContentHeight() * scale)) {
				scroller.abortAnimation();
				scrollTo(scroller.getCurrX(), Math.max(Math.min(scroller.getCurrY(),
						(int) (getContentHeight() * scale) - getContentHeight()), 0));
			}
			else {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
			}
			this.invalidate();
		}
		else if (!pagingLocked && currentPage >= 0 && currentPage <= pageCount - 1) {
			reader.getLayout().preloadAdjacent(currentPage, true);
			reader.postPageChange(currentPage == -1 ? pageCount - 1 : currentPage, pageCount);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (!reader.isOpen)

			return;

		float ax = getScrollX();
		float ay = getScrollY();

		// ax is scrollX minus marginX, so the translation works out to (marginX, gap) on top of
		// the canvas scroll offset already applied.
		ax -= reader.getLayout().getMarginX();
		ay -= reader.getLayout().getGap();

		canvas.save();
		canvas.translate(getScrollX() + -ax, getScrollY() + -ay);

		canvas.scale(scale, scale);

		viewRect.left = 0;
		viewRect.top = 0;
		viewRect.right = reader.getLayout().getScaledWidth();
		viewRect.bottom = reader.getLayout().getScaledHeight();

		reader.getLayout().drawTile(canvas, currentPage, viewRect);

		canvas.restore();
		super.onDraw(canvas);
	}

	/**
	 * Releases the tracker, stops the scroller and clears references; the view must not be used
	 * afterwards.
	 */
	public void finish() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}

		if (scroller != null) {
			scroller.abortAnimation();
			scroller.forceFinished(true);
		}

		scaleDetector = null;
		scaleListener = null;
		scroller = null;
		reader = null;
		viewRect = null;
	}

	// }}}

	// {{{ Actions
	public void onDocumentLoaded() {

		// The order matters: margins need the page size, and resizeAll needs the margins.
		pageCount = reader.getDocument().getPageCount();
		computeMargins();
		pagingLocked = false;
		scale = 1.0f;
		reader.getLayout().resizeAll(getContentWidth(), getContentHeight(), marginX, marginY);

		if (!reader.isFinished()) {
			scrollTo(0, 0);
			invalidate();
		}
	}

	public void computeMargins() {

		int documentWidth = reader.getDocument().getPageWidth();
		int documentHeight = reader.getDocument().getPageHeight();
		int boxWidth = this.getContentWidth();
		int boxHeight = this.getContentHeight();
		// For a 4:3 page (ratio 1.333) in a 1280x720 box (1.778), the page is narrower, so marginX
		// = (1280 - 1.333*720)/2 = 160 and marginY = 0.
		float documentAspectRatio = (float) documentWidth / (float) documentHeight;
		float screenAspectRatio = (float) boxWidth / (float) boxHeight;

		if (documentAspectRatio < screenAspectRatio) {
			marginX = (int) (((float) boxWidth - documentAspectRatio * (float) boxHeight) / 2f);
			marginY = 0;
		}
		else if (documentAspectRatio > screenAspectRatio) {
			marginX = 0;
			marginY = (int) (((float) boxHeight - (float) boxWidth / documentAspectRatio) / 2f);
		}
		else {
			marginX = 0;
			marginY = 0;
		}
	}

	public void setCurrentPage(int page) {
		currentPage = page;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * The zoom is folded into the tile size and then scale goes back to 1. The scroll is moved so
	 * the old center stays centered. For example, 1280x720 at scroll 0,0 and scale 2 gives center
	 * 640,360 and a new scroll of 640,360.
	 */
	public void refresh() {
		reader.relayout();
		int newWidth = (int) (getContentWidth() * scale);
		int newHeight = (int) (getContentHeight() * scale);
		reader.getLayout().resizeTile(getContentWidth() * scale, getContentHeight() * scale, (float) marginX * scale, (float) marginY * scale,
				currentPage);
		int centerX = getScrollX() + getContentWidth() / 2;
		int centerY = getScrollY() + getContentHeight() / 2;
		int scrollX = Math.max(0, (int) (centerX * scale) - getContentWidth() / 2);
		int scrollY = Math.max(0, (int) (centerY * scale) - getContentHeight() / 2);
		scrollTo(scrollX, scrollY);
		scale = 1.0f;
		this.postInvalidate();
	}

	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	/**
	 * A positive velocity means next page; onTouchEvent negates the x velocity, so a leftward
	 * swipe moves forward. The bound checks keep currentPage within 0 to pageCount-1.
	 */
	public boolean onFling(int velocityX) {

		if (!pagingLocked && Math.abs(velocityX) >= 550) {

			if (velocityX > 0) { // fling next
				if (currentPage < pageCount - 1) {
					turnPage(DIRECTION_NEXT);
				}
			}
			else if (velocityX < 0) { // fling previous
				if (currentPage > 0) {
					turnPage(DIRECTION_PREVIOUS);
				}
			}
			reader.onScrollBegin(0);
			invalidate();
		}

		return false;
	}

	public void turnPage(int direction) {

		// A zoomed tile is first resized back to 1x, and the scroll returns to the origin.
		if (scale != 1.0f) {
			reader.getLayout().resizeTile(getContentWidth(), getContentHeight(), marginX, marginY, currentPage);
		}
		scale = 1.0f;
		scrollTo(0, 0);

		if (direction == DIRECTION_NEXT) {
			currentPage++;
			reader.getLayout().preloadAdjacent(currentPage, true);
		}
		else {
			currentPage--;
			reader.getLayout().preloadAdjacent(currentPage, false);
		}
		reader.postPageChange(currentPage == -1 ? pageCount - 1 : currentPage, pageCount);
	}

	/**
	 * Each delta is clamped so the scroll stays within 0 to the zoomed size minus the view size.
	 * For example, a width of 1280 at scale 1.5 allows up to 640, so at 600 a move of 100 is cut
	 * to 40. At scale 1 no panning is possible.
	 */
	public boolean scrollByDelta(float ax, float ay) {

		int sx = getScrollX(), sy = getScrollY();

		int bw = (int) (contentWidth * scale);
		int bh = (int) (contentHeight * scale);
		int maxx = Math.max(bw - contentWidth, 0);
		int maxy = Math.max(bh - contentHeight, 0);

		if (sx + ax < 0)
			ax = 0 - sx;
		if (sx + ax > maxx)
			ax = maxx - sx;

		if (sy + ay < 0)
			ay = 0 - sy;
		if (sy + ay > maxy)
			ay = maxy - sy;

		smoothScrollBy((int) ax, (int) ay);
		return false;
	}

	/**
	 * dy/dx is the sine of the gesture's angle from horizontal, so the result is true below 60
	 * degrees.
	 */
	public boolean isNearHorizontal() {
		float dy = Math.abs(downY - lastY);
		float dx = (float) Math.sqrt((downX - lastX) * (downX - lastX) + (downY - lastY) * (downY - lastY));
		return dy != 0 && dx != 0 && dy / dx < Math.sin(Math.PI / 3);
	}

	// }}}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!reader.isOpen)

			return false;

		if (scaleDetector == null)

			return false;

		// The scale detector sees every event, so a pinch is handled alongside the drag logic.
		scaleDetector.onTouchEvent(event);
		super.onTouchEvent(event);
		int action = event.getAction();
		this.ensureVelocityTracker();
		this.velocityTracker.addMovement(event);

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// A tap only counts if no scroll animation was running at touch down.
			tapCandidate = scroller.isFinished();
			postDelayed(stopScrollTask, 100L);
			downX = (int) event.getX();
			downY = (int) event.getY();
			activePointerId = event.getPointerId(0);
			multiTouch = false;
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {

			this.removeCallbacks(stopScrollTask);
			multiTouch = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int index = event.findPointerIndex(activePointerId);

			// Moves are ignored once a second finger lands, so a pinch does not pan.
			if (index == -1 || multiTouch) {
				break;
			}

			// Moving 10 px or more from the down point cancels the tap.
			if (Math.abs(event.getX() - downX) >= 10 || Math.abs(event.getY() - downY) >= 10) {
				tapCandidate = false;
			}

			int y = (int) event.getY(index);
			int x = (int) event.getX(index);
			int ady = downY - y;
			int adx = downX - x;
			// Dragging starts beyond the slop, and the parent is told not to intercept so this
			// view keeps the gesture.
			if (!dragging && (Math.abs(ady) > touchSlop || Math.abs(adx) > touchSlop)) {
				ViewParent parent = this.getParent();
				if (parent != null) {
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}
				removeCallbacks(stopScrollTask);
				dragging = true;
			}
			int dy = lastY - y;
			int dx = lastX - x;
			lastY = y;
			lastX = x;

			if (dragging) {
				this.scrollByDelta(dx, dy);
			}

			break;
		}
		case MotionEvent.ACTION_UP: {

			if (dragging) {
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int xVelocity;
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
					xVelocity = (int) velocityTracker.getXVelocity(activePointerId);
				}
				else {
					xVelocity = (int) velocityTracker.getXVelocity();
				}

				// Turning a page needs both enough speed and a near-horizontal gesture.
				if (Math.abs(xVelocity) > Math.max(minFlingVelocity, flingThreshold) && isNearHorizontal()) {
					onFling(-xVelocity);
				}

				activePointerId = -1;
				dragging = false;
			}
			else if (!multiTouch) {
				if (tapCandidate) {
					reader.onSingleTap(downX, downY);
				}
			}
			// The tracker is recycled after each gesture, and ensureVelocityTracker gets a new one
			// on the next event.
			if (velocityTracker != null) {
				this.velocityTracker.clear();
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			this.removeCallbacks(stopScrollTask);
			dragging = false;
			break;
		}
		}

		return true;
	}
	// }}}

	@Override
	public boolean isPageVisible(int pageId) {
		return Math.abs(currentPage - pageId) <= 1;
	}

	@Override
	public void onTileRendered(PageTile pageTile) {

		// Tiles that are not ready go back to NONE. postInvalidate is used because it can be
		// called from any thread.
		if (pageTile.isReady()) {

			pageTile.setState(TileState.RENDERED);
		}
		else {
			pageTile.setState(TileState.NONE);
		}
		this.postInvalidate();
	}

	@Override
	public void onTileFailed(PageTile pageTile) {

		pageTile.setState(TileState.RENDERED);
		this.postInvalidate();
	}

	@Override
	public void recycle() {
		System.gc();
	}
}
