/*
 * Shows a loaded PDF as a horizontal strip of pages that the user drags, flings and snaps one page
 * at a time, and lets the user select text on the current page with two draggable handles. Page
 * placement is computed in setPageArray and layoutPages, drawing and rendering requests cover only
 * the current page and its two neighbours, and touch handling in onTouchEvent moves the scroll
 * position and updates currentPage when a page turn is accepted. The page array, currentPage, the
 * scroll offsets and the Viewing/Selecting mode are shared by all of these paths. Nearly every
 * path does nothing until mReader.openBookComplete is true, and setPageArray must run before
 * anything reads mPageArray.
 */
package com.Zalratec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.TextWord;

public class PageView extends MainView implements PageCallback {

	private final String TAG = "PDFPageView";

	/**
	 * Owner of page count, render queue, menus, toasts and exception reporting; almost every
	 * method calls back into it.
	 */
	PDFReader mReader;  

	/**
	 * Indexed by page number; sized and positioned by setPageArray and again by layoutPages.
	 */
	PdfPage[] mPageArray;			// page list in memory

	/**
	 * Selection end in page coordinates (divided by page scale, relative to page origin), taken
	 * from the overlay's end-bottom point and used to place the selection menu.
	 */
	PointF selectionEnd;

	PointF selectionStart;

	Rect tmpRect = null;

	/**
	 * Start handle; it keeps both a touch point in page coordinates and a drawn position in
	 * content coordinates.
	 */
	SelectionHandle cursorStart = null;

	SelectionHandle cursorEnd = null;

	/**
	 * Handle being dragged, or null when the touch did not start on a handle; onDraw uses it to
	 * decide how to reorder the two handles.
	 */
	SelectionHandle activeCursor = null;

	private GestureDetector gestureDetector;

	private Runnable longPressTask;

	private ScaleGestureDetector.OnScaleGestureListener scaleListener;
	
	private ScaleGestureDetector scaleDetector;

	private GestureDetector.SimpleOnGestureListener gestureListener;

	private Canvas mCanvas = null;
	private Bitmap mBitmap = null;


	private int viewWidth;
	private int viewHeight;
	/**
	 * Scale applied to page sizes and margins by layoutPages; only onMemoryAllocFailed lowers it
	 * and onSizeChanged resets it to 1.
	 */
	float currentScale = 1.0f;
	Scroller scroller;
	int currentPage;

	int downX;
	int downY;
	private int activePointerId = -1;

	/**
	 * True only if the last down arrived while no scroll animation ran and the finger has not yet
	 * moved touchSlop on either axis; gates the single-tap callback.
	 */
	boolean tapCandidate;

	boolean dragging;
	/**
	 * Set by a second pointer and cleared on the next ACTION_DOWN; while set, moves are ignored.
	 */
	boolean multiTouch;
	private long lastScrollTime;

	private int minFlingVelocity;
	private int maxFlingVelocity;
	private int pageSpacing = 10;
	private int touchSlop;

	private int scrollDuration = 500;		// scroll time duration

	float maxScale = 3.0f;	// the max zoom scale
	float minScale = 1.0f;	// the min zoom scale
	/**
	 * Zoom factor applied around the view centre in onDraw; layoutPages uses it to keep the same
	 * spot centred and then resets it to 1.
	 */
	float pageScale = 1.0f;

	TextWord textLines[][];		// text lines of the current page
	RectF selectionRect;

	boolean displayed = false;
	boolean enabled = true;

	private String selectedText;
	public Bitmap pageBitmap;
	private VelocityTracker velocityTracker;
	/**
	 * Fraction of the view width a page must be dragged past its boundary before release turns the
	 * page; with a 1080 px view that is 54 px.
	 */
	private float flingThreshold = 0.05f;
	private MuPDFCore mCodec;
	private SelectionSearchTask selectTask;



	public PageView(PDFReader reader, MuPDFCore docCodec) {
		super(reader.myActivity);

		this.mReader = reader;
		this.mCodec = docCodec;

		longPressTask = new LongPressTask(this);

		scaleListener = new ScaleGestureListener(this);
		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);

		gestureListener = new TapGestureListener(this);
		gestureDetector = new GestureDetector(getContext(), gestureListener);

		initView();
	}

	/**
	 * Reads the text lines of currentPage from the codec with a reference and lock held; the
	 * finally block releases both even when charLines throws, and any failure yields null.
	 */
	protected TextWord[][] getTextLines() {
		TextWord[][] pageText = null;
		try {
			mCodec.ref();
			mCodec.lock();
			pageText = mCodec.charLines(currentPage);
		} catch (Throwable e) {
			return null;
		} finally {
			mCodec.unlock();
			mCodec.unref();
		}
		return pageText;
	}

	/**
	 * Orders the two corners by y only: when the start lies below the end, both points are swapped
	 * as pairs. A new SelectionSearchTask starts only if none exists, so repeated calls during a
	 * handle drag reuse the running one; cancelSearch clears it.
	 */
	public void selectRegion(float startX, float startY, float endX, float endY) {
		if (startY <= endY) {
			selectionRect = new RectF(startX, startY, endX, endY);
		} else {
			selectionRect = new RectF(endX, endY, startX, startY);
		}
		if (this.selectTask == null) {
			selectTask = new SelectionSearchTask(this);
			selectTask.execute();
		}
		invalidate();
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	/**
	 * Falls back to fixed slop and fling limits when there is no context; the software layer is
	 * requested only above API level 10.
	 */
	private void initView() {
		if (selectionOverlay == null) {
			selectionOverlay = new SelectionLayer();
		}
		cursorStart = new SelectionHandle();
		cursorEnd = new SelectionHandle();
		tmpRect = new Rect();
		scroller = new Scroller(this.getContext());

		if (this.getContext() != null) {
			ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
			this.touchSlop = configuration.getScaledTouchSlop();
			this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		}else{
			this.touchSlop = 10;
			this.minFlingVelocity = 0;
			this.maxFlingVelocity = 20;
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);// software rendering layer
		}
	}

	/**
	 * Calls more than 250 ms apart animate through the Scroller; closer calls, as during a drag,
	 * stop any running animation and jump at once, so fast moves follow the finger.
	 */
	public final void smoothScrollBy(int dxPixels, int dyPixels) {
		long duration = AnimationUtils.currentAnimationTimeMillis() - lastScrollTime;
		if (duration > 250L) {
			scroller.startScroll(getScrollX(), getScrollY(), dxPixels, dyPixels);
			invalidate();
		} else {
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			scrollBy(dxPixels, dyPixels);
		}
		lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
		postInvalidate();
	}

	@Override
	public void setViewSize(int w, int h) {
		this.viewWidth = w;
		this.viewHeight = h;
		if (selectionOverlay != null) {
			selectionOverlay.setPageSize(viewWidth, viewHeight);
		}

		ensureBitmap();
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	
	@Override
	protected void onSizeChanged(int w, int h) {
		setViewSize(w, h);
		try {
			// Relayout is done twice: first snapping scroll to the page boundary, then a pass that
			// keeps the centred spot, then the menu and page toast are refreshed.
			if(mReader.openBookComplete){
			// The bitmap was just sized in setViewSize but is dropped here. onDraw allocates it
			// again at the current view size.
			recycleBitmap();
			this.currentScale = 1;
			layoutPages(true);
			layoutPages(false);
			if (isSelecting() && selectedText.length() > 0) {
				showSelectMenu(selectedText);
			}
			mReader.setPageToast(getCurrentPage(), mReader.getPageCnt());

			
			invalidate();
			}
		} catch (NullPointerException e) {
			mReader.reportException(e);;
		}
		
	}



	/**
	 * Compares the given value with each page's left/right span widened by half its margin on both
	 * sides, returning the first matching index; returns -2 at the first unset slot and -1 if
	 * nothing matches or the book is not open.
	 */
	private int pageAtY(int y) {

		if (mReader.openBookComplete) {
			for (int i = 0; i < mReader.getPageCnt(); i++) {
				PdfPage page = mPageArray[i];
				if (page == null) {
					return -2;
				}

				if (y >= page.getLeft() - page.getMarginX() / 2&& y < page.getRight() + page.getMarginX() / 2) {
					return i;
				}

			}
		}
		return -1;
	}

	/**
	 * Right edge of the last page, which is the rightmost content coordinate.
	 */
	public int getDocumentWidth() {
		return mPageArray[mReader.getPageCnt() - 1].getRight();
	}

	@Override
	public void computeScroll() {

		// While the Scroller runs, each frame clamps its position: normally to the whole document,
		// in selection mode to the current page plus half margins. Once it has stopped, every call
		// asks for the nearby pages to be rendered and the rest freed.
		if (mReader.openBookComplete) {
			boolean scrollingOverlimit = scroller.computeScrollOffset();
			PdfPage page = mPageArray[getCurrentPage()];
			if (scrollingOverlimit) {
				int min = 0;
				int max = getDocumentWidth();
				
				if (isSelecting()) {
					min = page.getLeft() - page.getMarginX() / 2;
					max = page.getRight() + page.getMarginX() / 2;
				}
				

				// Out of range, the animation is stopped and the x offset clamped to [min, max -
				// viewWidth]; the y offset is kept.
				if ((scroller.getCurrX() < min) || (scroller.getCurrX() + getViewWidth() > max + page.getMarginX() / 2)) {
					scroller.abortAnimation();
					scrollTo(Math.max(Math.min(scroller.getCurrX(), max - getViewWidth()), min), scroller.getCurrY());
				} else {
					scrollTo(scroller.getCurrX(), scroller.getCurrY());
				}
				postInvalidate();

				mReader.onScroll(getScrollFraction());
			} else {
				releaseDistantPages();
			}

		}

	}

	/**
	 * Queues rendering of the current page and its neighbours and frees the
	 * pages out of that range.
	 */
	final void releaseDistantPages() {
		// Range is currentPage ±1 clipped to the document, e.g. page 0 of 10 gives 0..1.
		final int start = Math.max(0, getCurrentPage() - 1);
		final int end = Math.min(mReader.getPageCnt() - 1, getCurrentPage() + 1);

		// if current page has not been rendered, rendered it
		try {
			// Render tasks are queued only for pages whose state is NONE, in order current, next,
			// previous; a failed decode resets the state so a later call queues it again.
			if (mPageArray[getCurrentPage()].getRenderState() == PageState.NONE) {
				mPageArray[getCurrentPage()].setNightMode(mReader.isNightMode);
				mReader.addTask(new RenderTask(mPageArray[getCurrentPage()]));
			}
			if (end > getCurrentPage() && mPageArray[end].getRenderState() == PageState.NONE) {
				mPageArray[end].setNightMode(mReader.isNightMode);
				mReader.addTask(new RenderTask(mPageArray[end]));
			}
			if (start < getCurrentPage() && mPageArray[start].getRenderState() == PageState.NONE) {
				mPageArray[start].setNightMode(mReader.isNightMode);
				mReader.addTask(new RenderTask(mPageArray[start]));
			}
		} catch (Throwable e) {
			mReader.reportException(e);
		}

		// release the pages out of the range while not dragging
		for (int i = 0; i < mReader.getPageCnt(); ++i) {
			// Release is skipped during a drag so pages that may come into view stay in memory.
			if (mPageArray[i] != null && dragging == false) {
				if (i < start || i > end) {
					mPageArray[i].release();
				}
			}
		}
	}

	/**
	 * Returns false when allocation fails so onDraw skips the whole frame; the canvas is created
	 * once and bound to the bitmap.
	 */
	private boolean ensureBitmap() {
		// If mBitmap is null, allocate it
		if (mBitmap == null) {
			try {
				mBitmap = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.RGB_565);

			} catch (OutOfMemoryError e) {
				mReader.reportException(e);
				mBitmap = null;
				return false;
			}
		}

		// If mCanvas is null, allocate it
		if (mCanvas == null) {
			mCanvas = new Canvas();
			mCanvas.setBitmap(mBitmap);
		}
		return true;
	}

	/**
	 * Drops the canvas as well as the bitmap so ensureBitmap rebuilds both together.
	 */
	private void recycleBitmap() {
		if (mCanvas != null) {
			mCanvas = null;
		}
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mReader.openBookComplete) {
			if (ensureBitmap()) {
				// Translate, scale, translate back zooms about the centre of the visible area
				// rather than the content origin.
				if (pageScale != 1) {
					canvas.translate(getViewWidth() / 2 + getScrollX(), getViewHeight() / 2 + getScrollY());
					canvas.scale(pageScale, pageScale);
					canvas.translate(-getViewWidth() / 2 - getScrollX(), -getViewHeight() / 2 - getScrollY());
				}

				int start = Math.max(this.getCurrentPage() - 1, 0);
				int end = Math.min(this.getCurrentPage() + 1, mReader.getPageCnt() - 1);
				
				for (int i = start; i <= end; i++) {
					// The first successful page draw notifies the reader once; displayed is never
					// reset here.
					if (mPageArray[i].draw(canvas, null, null)) {

						if (!this.displayed) {
							this.displayed = true;
							mReader.notifyCanDisplay();
						}

					}
				}

				// draw select word
				if (selectionRect != null && this.textLines != null) {
					PdfPage page = mPageArray[this.getCurrentPage()];
					float scale = page.getScale();
					selectionOverlay.setTransform(scale, page.getLeft(), page.getTop());
					selectedText = "";
					// The overlay maps page coordinates using the current page's scale and origin;
					// a true result switches the view to selection mode.
					if (selectionOverlay.drawSelection(canvas, this.textLines, selectionRect)) {
						this.setMode(ViewMode.Selecting);
						// get selection start and end

						PointF startTop = selectionOverlay.getStartTop();
						PointF endBottom = selectionOverlay.getEndBottom();
						selectionStart = selectionOverlay.getStartBottom();
						selectionEnd = selectionOverlay.getEndBottom();
						selectedText = selectionOverlay.getSelectedText();

						if (activeCursor != null) {
							// Dragging the start handle: when the end handle reports being before
							// the new start-top point, the handles exchange places so the end
							// handle sits at start-top and the start handle at end-bottom.
							if (activeCursor.equals(this.cursorStart)) {
								// on start point moving
								if (cursorEnd.isTouchBefore(startTop.x, startTop.y)) {
									// swap start and end when resolve start is located after end handle
									cursorEnd.setTouchPoint(startTop.x, startTop.y);
									cursorEnd.setPosition(toViewX(startTop.x), toViewY(startTop.y));
									cursorStart.setTouchPoint(endBottom.x, endBottom.y);
									cursorStart.setPosition(toViewX(endBottom.x), toViewY(endBottom.y));
								} else {
									// normal moving
									cursorStart.setTouchPoint(startTop.x, startTop.y);
									cursorStart.setPosition(toViewX(startTop.x), toViewY(startTop.y));
									cursorEnd.setTouchPoint(endBottom.x, endBottom.y);
									cursorEnd.setPosition(toViewX(endBottom.x), toViewY(endBottom.y));
								}
							} else {
								// on drag end handle dragging
								if (cursorStart.isTouchBefore(startTop.x, startTop.y)) {
									// normal moving
									cursorStart.setTouchPoint(startTop.x, startTop.y);
									cursorStart.setPosition(toViewX(startTop.x), toViewY(startTop.y));
									cursorEnd.setTouchPoint(endBottom.x, endBottom.y);
									cursorEnd.setPosition(toViewX(endBottom.x), toViewY(endBottom.y));
								} else {
									cursorEnd.setTouchPoint(startTop.x, startTop.y);
									cursorEnd.setPosition(toViewX(startTop.x), toViewY(startTop.y));
									cursorStart.setTouchPoint(endBottom.x, endBottom.y);
									cursorStart.setPosition(toViewX(endBottom.x), toViewY(endBottom.y));
								}
							}
						} else {
							// normal selection word
							cursorStart.setTouchPoint(startTop.x, startTop.y);
							cursorStart.setPosition(toViewX(startTop.x), toViewY(startTop.y));
							cursorEnd.setTouchPoint(endBottom.x, endBottom.y);
							cursorEnd.setPosition(toViewX(endBottom.x), toViewY(endBottom.y));
						}

						drawSelection(canvas);
					}
				}
				super.onDraw(canvas);
			}
		}

	}

	@Override
	public void clear() {
		long start = System.currentTimeMillis();
		if (mPageArray != null) {
			for (int i = 0; i < mReader.getPageCnt(); ++i) {
				if (mPageArray[i] != null)
					mPageArray[i].release();
			}
			mPageArray = null;
		}

		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}


		recycleBitmap();

		if (this.scroller != null) {
			this.scroller.abortAnimation();
			this.scroller.forceFinished(true);
		}

		long end = System.currentTimeMillis();
	}

	@Override
	public void setPageArray(PdfPage[] pages) {
		// Resets zoom and any selection state so the new pages start in viewing mode.
		this.pageScale = 1f;
		this.currentScale = 1f;

		// size out of visual page
		int horizentalPageBorder = pageSpacing;
		int verticalPageBorder = pageSpacing;

		selectionRect = null;
		selectedText = "";
		textLines = null;
		selectTask = null;
		setMode(ViewMode.Viewing);

			try{
		this.mPageArray = pages;
		
		for (int i = 0; i < mPageArray.length; i++) {
			// Returns early, leaving later pages unplaced and no scroll task posted, when the
			// reader asks to quit.
			if (mReader.forceQuit.get())
				return;
			PdfPage page = mPageArray[i];
			// Each page is placed in a slot one view width wide: the leftover width, at least
			// pageSpacing, is rounded up to even and split into two margins. For a 1080 px view
			// and a 1000 px page, pageWidth is 80, so page 2 starts at 40 + 2 × 1080 = 2200.
			page.updateSize(1, this.getViewWidth(), this.getViewHeight(), pageSpacing / 2);

			int pageWidth = Math.max(horizentalPageBorder, this.getViewWidth() - page.getViewWidth());
			if (pageWidth % 2 != 0){
				pageWidth+=1;
			}

			int pageHeight = Math.max(verticalPageBorder, this.getViewHeight() - page.getViewHeight());
			if (pageHeight % 2 != 0){
				pageHeight+=1;
			}

			int left = pageWidth / 2 + i * this.getViewWidth();
			int top = pageHeight / 2 ;

			page.setOrigin(new Point(left, top));

			page.setMarginX(pageWidth);
			page.setMarginY(pageHeight);

		}// end loop
			}catch(NullPointerException e){
				return;
			}

		// Scroll restoration is posted to the UI thread because this method may run elsewhere.
		mReader.myActivity.runOnUiThread(new ScrollToPageTask(this));

	
	}

	/**
	 * Nothing is laid out when the current scroll position maps to no page (index below 0).
	 */
	public void layoutPages(boolean resetScroll) {
		// Queued renders would use the old sizes, so they are cancelled and every page is marked
		// NONE below.
		mReader.cancelRenderQueue();

		// save current position
		int oldPageIndex = pageAtY(getScrollX());
		if (oldPageIndex >= 0 && oldPageIndex < mReader.getPageCnt()) {
			// Offsets of the view centre from the old page's origin, used to keep the same spot
			// centred after relayout.
			int offx = getScrollX() + this.getViewWidth() / 2 - mPageArray[oldPageIndex].getLeft();
			int offy = getScrollY() + this.getViewHeight() / 2 - mPageArray[oldPageIndex].getTop();


				for (int i = 0; i < mReader.getPageCnt(); i++) {

					PdfPage page = mPageArray[i];
					page.updateSize(1, (int)(this.getViewWidth() * currentScale), (int)(this.getViewHeight() * currentScale), (int)(pageSpacing * currentScale) / 2);

					// Unlike setPageArray, slot width here is margin plus scaled page width, so
					// pages stay adjacent at any scale; the margin is rounded up to even so it
					// halves exactly, e.g. 81 becomes 82 and 41 per side.
					int pageWidth = (int) (Math.max(pageSpacing, this.getViewWidth() - page.getViewWidth()) * currentScale);
					if (pageWidth % 2 != 0){
						pageWidth+=1;
					}

					int pageHeight = Math.max(pageSpacing, this.getViewHeight() - page.getViewHeight());
					if (pageHeight % 2 != 0){
						pageHeight+=1;
					}

					// calculate page x offset

					int left = pageWidth / 2 + i * (pageWidth + page.getViewWidth());
					int top = pageHeight / 2;

					page.setOrigin(new Point(left, top));

					page.setMarginX(pageWidth);
					page.setMarginY(pageHeight);
					page.setRenderState(PageState.NONE);
				}

			int finalOffX;
			int finalOffY;
			// reset scroll to old scale
			if (resetScroll) {
				// resetScroll puts the view at the page's left boundary; otherwise the old centred
				// point, scaled by pageScale, is moved back to the view centre.
				finalOffX = mPageArray[oldPageIndex].getLeft() - mPageArray[oldPageIndex].getMarginX() / 2;
				finalOffY = 0;
			} else {
				finalOffX = (int) (mPageArray[oldPageIndex].getLeft() + offx * pageScale - getViewWidth() / 2);
				finalOffY = (int) (mPageArray[oldPageIndex].getTop() + offy * pageScale - getViewHeight() / 2);
			}

			scrollTo(finalOffX, finalOffY);
			
			pageScale = 1; 

		}

	}

	/**
	 * on touch, before move, initial the velocity tracker
	 */
	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}


	/**
	 * Horizontal progress in [0,1]: with a 5400 px document and a 1080 px view the slack is 4320,
	 * so scrollX 2160 gives 0.5; zero slack returns 1.
	 */
	private float getScrollFraction() {
		final int slack = Math.max(0, getDocumentWidth() - getViewWidth());
		return slack == 0 ? 1 : (float) getScrollX() / (float) slack;
	}

	/**
	 * Scrolls by dx, dy pixels, limited to the document boundaries.
	 * 
	 * @param dx
	 * @param dy
	 * 
	 *            Always returns false.
	 */
	public boolean scrollByDelta(float dx, float dy) {

		// Progress is reported from the position before this move is applied.
		mReader.onScroll(getScrollFraction());

		mReader.cancelRenderQueue();

		PdfPage pdfPage = mPageArray[getCurrentPage()];
		int oldX = getScrollX();
		int oldY = getScrollY();
		int left = 0;
		// The right limit allows half a margin past the last page; in selection mode both limits
		// are tied to the current page.
		int right = getDocumentWidth() - getViewWidth() + pdfPage.getMarginX() / 2;
		
 
		if (isSelecting()) {
			left = pdfPage.getLeft() - pdfPage.getMarginX() / 2;
			right = pdfPage.getRight() - getViewWidth() + pdfPage.getMarginX()/2;
		}

		int top = 0;
		int bottom = pdfPage.getBottom();
		// Vertical range is 0 up to the page's origin y plus its bottom minus the view height,
		// never below 0.
		bottom = Math.max(pdfPage.getOrigin().y + bottom - getViewHeight(), 0);
		// limit screen scrolling to document boundaries on out of text line case
		if (oldX + dx < left) {
			dx = left - oldX;
		}
		if (oldX + dx > right) {
			dx = right - oldX;
		}
		if (oldY + dy > bottom) {
			dy = bottom - oldY;
		}
		if (oldY + dy < top) {
			dy = top - oldY;
		}
		smoothScrollBy((int) dx, (int) dy);

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mReader.openBookComplete)return false;
		// whatever let gesture detector process the motion event
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		super.onTouchEvent(event);

		final int action = event.getAction();
		ensureVelocityTracker();
		velocityTracker.addMovement(event);

		try {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:

				downX = (int) event.getX();
				downY = (int) event.getY();

				activePointerId = event.getPointerId(0);
				multiTouch = false;

				if (isSelecting()) {
					hideSelectMenu();
					// Handles are hit-tested in content coordinates, so the scroll offset is added
					// to the screen point.
					if (cursorStart.hitTest(downX + getScrollX(), downY + getScrollY())) {
						this.activeCursor = cursorStart;
					} else if (cursorEnd.hitTest(downX + getScrollX(), downY + getScrollY())) {
						this.activeCursor = cursorEnd;
					} else {
						this.activeCursor = null;
					}

				} else {
					// A touch that stops a running fling does not count as a tap; the fling jumps
					// straight to its final position.
					this.tapCandidate = this.scroller.isFinished();

					if (!this.scroller.isFinished()) {
						this.scroller.abortAnimation();
						this.scroller.forceFinished(true);

						//快速滑动停止
						scrollTo(scroller.getFinalX(), scroller.getFinalY());
						postInvalidate();
					}

					// Long press fires 100 ms after down unless a second pointer, a drag beyond
					// slop, up or cancel removes it.
					postDelayed(longPressTask, 100L);
				}

				break;

			case MotionEvent.ACTION_POINTER_DOWN: {
				removeCallbacks(longPressTask);
				multiTouch = true;
				break;
			}

			case MotionEvent.ACTION_MOVE: {


				int pointerIndex = event.findPointerIndex(activePointerId);
				if (pointerIndex == -1 || multiTouch) {

				} else {
					int y = (int) event.getY(pointerIndex);
					int x = (int) event.getX(pointerIndex);

					if (this.isSelecting() && activeCursor != null) {
						int scrolledX = getScrollX() + x;
						// The point is moved 50 px up before conversion, and the other handle's
						// stored touch point becomes the fixed corner of the new region.
						int scrolledY = getScrollY() + y - 50;// 50 handle display offset
						if (activeCursor.equals(this.cursorStart)) {
							selectRegion(toPageX(scrolledX), toPageY(scrolledY), cursorEnd.getTouchX(), cursorEnd.getTouchY());
						} else {
							selectRegion(cursorStart.getTouchX(), cursorStart.getTouchY(), toPageX(scrolledX), toPageY(scrolledY));
						}

					} else {
						if (tapCandidate && (Math.abs(event.getX() - downX) >= touchSlop || Math.abs(event.getY() - downY) >= touchSlop)) {
							tapCandidate = false;
						}

						// Start scrolling if the touch event has dragged beyond the
						// touch slop in either the X or Y dimension
						int dragThresholdy = downY - y;
						int dragThresholdx = downX - x;

						if (!dragging) {

							// On the first move past slop, the parent is stopped from intercepting
							// and the slop is subtracted so content does not jump: a 20 px move
							// with slop 16 scrolls 4 px.
							if (Math.abs(dragThresholdy) > touchSlop || Math.abs(dragThresholdx) > touchSlop) {
								final ViewParent parent = this.getParent();
								if (parent != null) {
									parent.requestDisallowInterceptTouchEvent(true);
								}
								removeCallbacks(longPressTask);
								dragging = true;

								if (dragThresholdy > 0) {
									dragThresholdy -= touchSlop;
								} else {
									dragThresholdy += touchSlop;
								}

								if (dragThresholdx > 0) {
									dragThresholdx -= touchSlop;
								} else {
									dragThresholdx += touchSlop;
								}
							}
						}

						if (dragging) {
							// The down point follows the finger, so each later move scrolls only
							// by the distance since the previous move.
							downY = y;
							downX = x;
							// Do the drag
							mReader.onScrollBegin(getScrollFraction());
							scrollByDelta(dragThresholdx, dragThresholdy);
						}
					}// end of not selecting mode

				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// Lifting one of several fingers ends a selection gesture the same way as a full
				// release.
				if (isSelecting()) {
					if (selectedText.length() > 0) {
						showSelectMenu(selectedText);
					} else {
						exitSelectMode();
					}
					invalidate();
				}

				break;
			}
			case MotionEvent.ACTION_UP: {
				removeCallbacks(longPressTask);
				if (isSelecting()) {
					if (selectedText.length() > 0) {
						showSelectMenu(selectedText);
					} else {
						exitSelectMode();
					}
					invalidate();
				} else if (dragging) {
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					float velocityX = velocityTracker.getXVelocity();
					final int cw = getViewWidth();

					mReader.onScrollEnd(getScrollFraction());
					PdfPage pdfPage = mPageArray[getCurrentPage()];
					// Release past the current page's right boundary (right plus half margin),
					// when a next page exists.
					if ((getScrollX() + cw >= pdfPage.getRight() + pdfPage.getMarginX() / 2) && (getCurrentPage() < mReader.getPageCnt() - 1)) {
						// scroll whole page
						if ((getScrollX() + cw * (1 - flingThreshold) >= pdfPage.getRight() + pdfPage.getMarginX() / 2) || (velocityX < -minFlingVelocity)) {
							// scrolled far enough or fling to turn the page
							setCurrentPage(getCurrentPage() + 1);

							pdfPage = mPageArray[getCurrentPage()];

							cancelSearch();
							if (isSelecting()) {
					        	exitSelectMode();
					        }

							scroller.startScroll(getScrollX(), getScrollY(), pdfPage.getLeft() - pdfPage.getMarginX() / 2 - getScrollX(), 0, scrollDuration);

						} else {
							// scroll back
							scroller.startScroll(getScrollX(), getScrollY(), pdfPage.getRight() + pdfPage.getMarginX() / 2 - cw - getScrollX(), 0, scrollDuration);
						}
						
					

					} else if ((getScrollX() < pdfPage.getLeft() - pdfPage.getMarginX() / 2) && (getCurrentPage() > 0)) {
						// scroll whole page
						if ((getScrollX() <= pdfPage.getLeft() - pdfPage.getMarginX() / 2 - cw * flingThreshold) || (velocityX > minFlingVelocity)) {
							// scrolled far enough or fling to turn page
							setCurrentPage(getCurrentPage() - 1);

							pdfPage = mPageArray[getCurrentPage()];

							cancelSearch();
							if (isSelecting()) {
					        	exitSelectMode();
					        }

							scroller.startScroll(getScrollX(), getScrollY(), pdfPage.getRight() + pdfPage.getMarginX() / 2 - cw - getScrollX(), 0, scrollDuration);
						} else {
							// scroll back
							scroller.startScroll(getScrollX(), getScrollY(), pdfPage.getLeft() - pdfPage.getMarginX() / 2 - getScrollX(), 0, scrollDuration);
						}
						
						

					} 

					activePointerId = -1;
					dragging = false;
					postInvalidate();

				} else if (!multiTouch && tapCandidate) {
					// Single tap is reported only for one-finger touches that stayed within slop
					// and began with the scroller idle.
					mReader.onSingleTap(downX, downY);
				}

				// The tracker is recycled after each gesture; ensureVelocityTracker obtains a
				// fresh one on the next event.
				if (velocityTracker != null) {
					velocityTracker.clear();
					velocityTracker.recycle();
					velocityTracker = null;
				}

				break;
			}
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPressTask);
				dragging = false;
				break;
			default:
				break;
			}
		} catch (Throwable e) {
			mReader.reportException(e);
			return false;
		}

		return true;
	}

	@Override
	public void onDecodeSuccess(PdfPage page) {
		// A bitmap that no longer matches the page is marked NONE so the next releaseDistantPages
		// queues it again.
		if (page.isBitmapCurrent()) {
			page.setRenderState(PageState.RENDERED);
		} else {
			page.setRenderState(PageState.NONE);
		}

		this.postInvalidate();

	}

	@Override
	public void onDecodeFailed(PdfPage page) {
		page.setRenderState(PageState.NONE);
	}

	@Override
	public void recycle() {
		try {
			for (int i = 0; i < mReader.getPageCnt(); i++) {
				if (getCurrentPage() != i) {
					mPageArray[i].release();
				}
			}
		} catch (Throwable e) {
			mReader.reportException(e);
		}
	}

	@Override
	public void onMemoryAllocFailed(PdfPage page) {
		// out of memory, reduce the scale

		if (this.currentScale > this.minScale) {
			page.setRenderState(PageState.NONE);
			if ((this.currentScale / 1.5f) > minScale) {
				this.maxScale = this.currentScale / 1.5f;
			} else {
				this.maxScale = minScale;
			}
			this.currentScale = maxScale;
			this.layoutPages(true);
			this.postInvalidate();
		}
	}

	@Override
	public void getCurVisiableRect(Rect rect) {
		// Bounds run from the previous page's top-left to the next page's bottom-right, clipped to
		// the document.
		int start = Math.max(this.getCurrentPage() - 1, 0);
		int end = Math.min(this.getCurrentPage() + 1, mReader.getPageCnt() - 1);

		PdfPage startPage = mPageArray[start];
		PdfPage endPage = mPageArray[end];
        rect.set(startPage.getLeft(), startPage.getTop(), endPage.getRight(), endPage.getBottom());

	}

	@Override
	public void saveState(Bundle outState) {
		// Only the page index is saved, under the key "Position".
		outState.putInt("Position", getCurrentPage());
	}

	private ViewMode mode = ViewMode.Viewing;
	

	boolean selectMenuShown = false;
	private SelectionLayer selectionOverlay = null;

	@Override
	public boolean isAtTop() {
		// True only at horizontal offset 0, the left edge of the first page slot.
		return getScrollX() == 0;
	}

	public ViewMode getMode() {
		return mode;
	}

	/**
	 * The reader is told only when entering selection mode; leaving it goes through
	 * exitSelectMode.
	 */
	public void setMode(ViewMode mode) {
		if (this.mode != mode) {
			if (mode == ViewMode.Selecting) {
				mReader.enterSelectMode();
			}
			this.mode = mode;
		}
	}

	@Override
	public void exitSelectMode() {
        // Clears selection state, then returns the reader to viewing mode and redraws without
        // handles.
        selectionRect = null;
        selectedText = "";
        selectMenuShown = false;
        setMode(ViewMode.Viewing);
        this.mReader.exitSelectMode();
        this.postInvalidate();
    }
	
	/**
	 * Cancels the running task and clears text lines, which stops onDraw from drawing any
	 * selection.
	 */
	public void cancelSearch() {
		if (selectTask != null) {
        	selectTask.cancel(true);
        	selectTask = null;
        }
        textLines = null;
		
	}
	
	public boolean isSelecting() {
        return mode == ViewMode.Selecting;
    }
	
	public void showSelectMenu(String text) {
        // The menu is shown once until hideSelectMenu or exitSelectMode clears the flag; with no
        // selection points it receives an empty rectangle.
        if (!selectMenuShown){
        	selectMenuShown = true;
            Rect rect = new Rect();
            
            if (selectionStart != null && selectionEnd != null) {
            	
				// Selection points are converted to content coordinates, then the scroll is
				// subtracted to give screen coordinates.
				rect.top = (int )(toViewY(selectionStart.y)- this.getScrollY());
				rect.left =  (int )toViewX(selectionStart.x) - this.getScrollX();
				rect.bottom = (int )(toViewY(selectionEnd.y) -this.getScrollY());
				rect.right = (int )toViewX(selectionEnd.x) - this.getScrollX();
            }
        	this.mReader.showSelectMenu(rect, text);
        }
    }
	
	public void hideSelectMenu() {
        if (selectMenuShown) {
        	selectMenuShown = false;
        	this.mReader.hideSelectMenu();
        }
    }

	public boolean isTouchEnabled() {
		return enabled;
	}

	private void drawSelection(Canvas canvas) {
		if (this.mode == ViewMode.Selecting) {
			this.cursorStart.draw(canvas);
			this.cursorEnd.draw(canvas);

			// The menu opens automatically only when no handle is being dragged.
			if (!this.selectMenuShown && this.activeCursor == null) {
				this.showSelectMenu(selectedText);
			}
		}
	}

	@Override
	public void setOverlayBitmap(Bitmap bitmap) {
		this.pageBitmap = bitmap;

		if (cursorStart != null && cursorEnd != null) {
			cursorStart.setBitmap(bitmap);
			cursorEnd.setBitmap(bitmap);
		}
		

	}

	/**
	 * Inverse of toViewX/toViewY, using the current page's origin and scale: with scale 2 and left
	 * 2200, content x 2400 maps to page x 100, and toViewX(100) returns 2400.
	 */
	float toPageX(float x) {
		PdfPage pdfPage = mPageArray[getCurrentPage()];
		float scale = pdfPage.getScale();

		return (x - pdfPage.getLeft()) / scale;
	}

	float toPageY(float y) {
		PdfPage pdfPage = mPageArray[getCurrentPage()];
		float scale = pdfPage.getScale();

		return (y - pdfPage.getTop()) / scale;
	}

	private float toViewX(float x) {
		PdfPage pdfPage = mPageArray[getCurrentPage()];
		float scale = pdfPage.getScale();

		return pdfPage.getLeft() + x * scale;
	}

	private float toViewY(float y) {
		PdfPage pdfPage = mPageArray[getCurrentPage()];
		float scale = pdfPage.getScale();

		return pdfPage.getTop() + (y * scale);
	}

	@Override
	public void goToPage(int pageIndex) {
		
		if(mReader.openBookComplete){
		try {
			cancelSearch();
			 if (isSelecting()) {
		        	exitSelectMode();
		        }
			setCurrentPage(pageIndex);
			PdfPage pdfPage = mPageArray[getCurrentPage()];

			// Scrolls so the view starts one pixel past the page's left boundary, after leaving
			// selection and stopping any selection search.
			scrollTo(pdfPage.getLeft() - pdfPage.getMarginX() / 2 + 1, 0);
			postInvalidate();
		} catch (ArrayIndexOutOfBoundsException e) {
			mReader.reportException(e);
		}
		}
	}

	@Override
	public void invalidateView(boolean layout) {
		layoutPages(true);
		postInvalidate();
	}

	/**
	 * Clamps to [0, pageCount - 1], so 12 with 10 pages becomes 9; the toast updates only when the
	 * index changes.
	 */
	public void setCurrentPage(int currentPage) {
		int tempPage = this.currentPage;
		if (currentPage <= 0) {
			this.currentPage = 0;
		} else if (currentPage >= mReader.getPageCnt()) {
			this.currentPage = mReader.getPageCnt() - 1;
		} else {
			this.currentPage = currentPage;
		}
		
		if(tempPage != this.currentPage){
			mReader.setPageToast(this.currentPage, mReader.getPageCnt());
		}
		
	}

	@Override
	public int getCurrentPage() {
		return currentPage;
	}
}
