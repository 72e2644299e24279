/*
 * A vertically scrolling, pinch-zoomable view that draws page tiles from the reader's layout and
 * reports scroll position, page changes and taps back to the reader. Touch events feed a
 * ScaleGestureDetector, a GestureDetector and its own drag logic; drags move through
 * scrollByDelta, a fast release flings the Scroller, and computeScroll applies and clamps each
 * frame and, once scrolling stops, tells the layout which pages are visible. Scroll Y runs from
 * -overscrollLimit, a band above the first page whose offset is tracked in scrollOffset and sent
 * through dispatchBundle, to content height minus view height.
 */
package com.LorriLor;

import android.graphics.Canvas;
import android.graphics.Paint;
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

public class PPTScrollView extends View implements TileCallback {

    private final String TAG = PPTScrollView.class.getSimpleName();
    LorriLor reader;

    private ScaleGestureDetector scaleDetector = null;
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = null;
    private GestureDetector gestureDetector = null;
    private GestureDetector.SimpleOnGestureListener gestureListener = null;

    /**
     * View size in pixels from setPageSize; page-index, clamping and layout math use these rather
     * than getWidth/getHeight.
     */
    private int pageHeight = 0, pageWidth = 0;

    //总页数
    private int pageCount = 0;
    boolean zooming = false;
    /**
     * maxScale is recomputed by setPageSize; scale is kept within [minScale, maxScale] there and
     * by the zoom listener.
     */
    float maxScale = 3, minScale = 1, scale = 1;

    /**
     * scrollToPage resets paddingY to this gap.
     */
    private int defaultPageGap = 10;
    int paddingX = 0;
    int paddingY = 10;
    private VelocityTracker velocityTracker;
    private boolean dragging = false;
    private int activePointerId = -1;
    private boolean multiTouch = false;
    private boolean possibleTap = false;

    /**
     * Height in pixels of the band above the first page; scroll Y may go as low as
     * -overscrollLimit.
     */
    int overscrollLimit = 0;
    private Paint backgroundPaint = null;
    private Paint foregroundPaint = null;
    private Integer backgroundColor = null;
    private Integer foregroundColor = null;
    private RectF pageRect;

    private int touchSlop, maxFlingVelocity, minFlingVelocity;

    /**
     * Focus of the previous scale event; reset to null when a pinch begins so the first onScale
     * only records it.
     */
    Float lastFocusX, lastFocusY;
    /**
     * Overscroll position reported to the reader, kept in [-overscrollLimit, 0]; dragDelta and
     * dragStartOffset track it across one drag.
     */
    float scrollOffset = 0;
    int dragDelta = 0;
    float dragStartOffset = 0;
    /**
     * Scroller Y at the previous computeScroll frame, used to turn the absolute fling position
     * into a per-frame delta.
     */
    float lastFlingY = 0;

    Scroller scroller;
    /**
     * Time of the last smoothScrollBy, which decides whether the next one animates.
     */
    private long lastScrollTime;

    RectF drawBounds = new RectF();
    boolean overscrolling = false;

    // Remember last drag position
    private float lastTouchX;
    private float lastTouchY;

    // Position at which press occurred
    private float downX;
    private float downY;

    public PPTScrollView(LorriLor reader) {
        super(reader.getActivity());

        this.reader = reader;
        scaleListener = new ScrollViewZoomListener(this);
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);

        gestureListener = new ScrollTapListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        initialize();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initialize() {
        pageRect = new RectF();
        scroller = new Scroller(getContext());
        ViewConfiguration cfg = ViewConfiguration.get(getContext());

        // Fixed distance in pixels before a drag starts.
        touchSlop = 100;
        minFlingVelocity = cfg.getScaledMinimumFlingVelocity();
        maxFlingVelocity = cfg.getScaledMaximumFlingVelocity();

    }

    public final void smoothScrollBy(int dx, int dy) {
        // Animate only when the last scroll is more than 250 ms ago; otherwise jump directly.
        if (AnimationUtils.currentAnimationTimeMillis() - lastScrollTime > 250) {
            // The animation is applied frame by frame in computeScroll.
            scroller.startScroll(getScrollX(), getScrollY(), dx, dy);
            invalidate();
        } else {
            if (!scroller.isFinished())
                scroller.abortAnimation();
            scrollBy(dx, dy);
        }

        // Updated on every call, so a rapid series of calls keeps jumping instead of animating.
        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
    }

    public void setPageSize(int width, int height) {
        // Set maximum scale to that which would make a zoomed bitmap exceed the 4096 pixel limit.
        // (Use floating point math for division to avoid rounding down)
        maxScale = Math.max(Math.min(3f, Math.min((float)Math.round(4096f/width), (float)Math.round(4096f/height))), 1.5f);

        this.pageWidth = width;
        this.pageHeight = height;

        // Re-clamps the current zoom so a lowered maxScale takes effect at once.
        scale = Math.max(minScale, Math.min(scale, maxScale));
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setOverscrollLimit(int limit) {
        overscrollLimit = limit;
    }

    public void setPageBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
    }

    public void resize(int width, int height) {
        setPageSize(width, height);
        // Zoom is reset after setPageSize, then refresh rebuilds the layout at the new size and
        // scale 1.
        scale = 1.0f;
        refresh();
        invalidate();
    }

    public boolean isDocumentTop() {
        // True only at the very top of the overscroll band.
        return getScrollY() == -overscrollLimit;
    }

    // Overscroll
    void beginDrag() {
        // Snapshots scrollOffset and enables overscroll tracking; notifyScrollPosition ignores
        // input until this runs.
        dragDelta = 0;
        dragStartOffset = scrollOffset;
        overscrolling = true;
    }

    void notifyScrollPosition(float x, float y) {
        if(!overscrolling)
            return;

        // y is a delta accumulated across the drag; for example start -40, limit 100 and deltas
        // totalling -80 give -120, clamped to -100.
        dragDelta += y;
        float offset = Math.min(Math.max(dragStartOffset + dragDelta, -overscrollLimit), 0);

        Bundle msg = new Bundle();
        msg.putFloat("touch_x", x);
        msg.putFloat("touch_y", offset);
        msg.putFloat("touch_ratio", scale);
        // The reader receives x, the clamped offset as touch_y and the current scale as
        // touch_ratio.
        reader.dispatchBundle(msg);

        scrollOffset = offset;
    }

    /**
     * Pins scrollOffset into [-overscrollLimit, 0] once a drag has been resolved.
     */
    void clampScrollOffset() {
        if (scrollOffset >= 0)
            scrollOffset = 0;
        if (scrollOffset <= -overscrollLimit)
            scrollOffset = -overscrollLimit;
    }

    void endDrag() {
        if (!overscrolling)
            return;

        boolean finished = scroller.isFinished();
        // The limit is halved in integer arithmetic before becoming a float, so a limit of 101
        // gives 50.
        float threshold = overscrollLimit/2;
        // Acts only after the finger is up and any fling has finished; until then computeScroll
        // keeps calling this with no effect.
        if (!dragging && finished) {

            // The final offset depends on whether the drag went past half the overscroll limit.
            int scrollY = getScrollY();
            float finalOffset;
            // With limit 100 and start 0, dragDelta -70 passes the threshold and gives -70;
            // dragDelta 30 does not and gives 0 - 30 = -30; start -100 with dragDelta 80 gives
            // abs(-20) = 20.
            if (Math.abs(dragDelta) > threshold) {
                if (dragDelta > 0) {
                    finalOffset = Math.abs(dragStartOffset + Math.min(dragDelta, overscrollLimit));
                } else if (dragDelta < 0) {
                    finalOffset = dragStartOffset + Math.max(dragDelta, -overscrollLimit);
                } else {
                    finalOffset = 0;
                }
            } else {
                finalOffset = dragStartOffset - Math.max(Math.min(dragDelta, overscrollLimit), -overscrollLimit);
            }

            // Scroll when inside the overscroll area, otherwise only report the offset.
            if (scrollY < 0 && scrollY > -overscrollLimit) {
                // In kinetic mode finalOffset is used as a delta, clamped to the scroll bounds and
                // passed to notifyScrollPosition while tracking is still on.
                scrollByDelta(0, finalOffset, true);
            } else {
                notifyScrollPosition(0, finalOffset);
            }

            // Tracking stops here, so later notifyScrollPosition calls are ignored until the next
            // beginDrag.
            overscrolling = false;
            clampScrollOffset();
        }
    }

    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    public void scrollToPage(int pageIdx) {
        // Zoom and gap are reset and pages are laid out at unscaled size with no horizontal
        // padding before scrolling.
        zooming = false;
        scale = 1.0f;

        paddingY = defaultPageGap;

        reader.getLayout().resizeAll(getPageWidth(), getPageHeight(), 0, paddingY);

        if (pageIdx > 0) {
            // When all content fits in the view, any page maps to Y 0.
            if (getPageHeight() >= getContentHeight()) {
                scrollTo(0, 0);
            } else {
                scrollTo(0, scrollYForPage(pageIdx));
            }
        } else {
            scrollTo(0, 0);
        }

        // Index -1 scrolls to the top but reports the last page.
        if (pageIdx == -1) {
            reader.postPageChange(pageCount - 1, pageCount);
        } else {
            reader.postPageChange(pageIdx, pageCount);
        }

        invalidate();
    }

    private int pageIndexAtY(int y) {
        if (!reader.isOpen)
            return -1;
        // For example, with a stride of 500, y 1240 gives page 2, and a negative Y in the
        // overscroll band clamps to 0; the result is -1 while the document is not open.
        int index = (int) Math.floor(y / reader.layout.getPageStride());

        return Math.min(pageCount - 1, Math.max(0, index));
    }

    public void goToPage(int pageIdx){
        // The index is clamped into the document; nothing moves when all content fits in the view.
        if (!reader.isOpen) {
            return;
        } else if (pageIdx <= 0) {
            pageIdx = 0;
        } else if (pageIdx >= pageCount - 1) {
            pageIdx = pageCount - 1;
        }
        if (isScrollable()) {
            scrollTo(getScrollX(), scrollYForPage(pageIdx));
            postInvalidate();
        }
    }

    public boolean isScrollable() {
        return !(getContentHeight() <= getPageHeight());
    }

    public float getContentHeight() {
        // The layout offset at index pageCount, one past the last page, serves as the total
        // content height.
        return reader.getLayout().getPageOffset(pageCount);
    }

    public void computeScroll() {
        if (!reader.isOpen)
            return;

        // While the Scroller is running, each frame moves to its current position, with any
        // overshoot clamped.
        if (scroller.computeScrollOffset()) {
            // Schedule a screen refresh if a scroll is still underway
            int limit = overscrollLimit;
            int currY;
            float offset;
            // A fling past the overscroll top or the content bottom is stopped and pinned to the
            // nearest bound.
            if (scroller.getCurrY() < -limit
                    || (scroller.getCurrY() + getPageHeight()) > getContentHeight()) {
                scroller.abortAnimation();
                // When content is shorter than the view and the fling went down, the lower bound
                // becomes 0; for content 800, view 1000 and Y 50, min(50, -200) = -200, then max
                // with 0 gives 0.
                limit = (getPageHeight() > getContentHeight() && scroller.getCurrY() > 0) ? 0 : limit;
                int finalOffset = Math.max(Math.min(scroller.getCurrY(),
                        (int)(getContentHeight() - getPageHeight())), -limit);
                currY = finalOffset;
                offset = finalOffset;
                scrollTo(scroller.getCurrX(), finalOffset);
            } else {
                currY = scroller.getCurrY();
                // Normal frames report movement since the previous frame; the pinned path instead
                // reports the absolute pinned Y.
                offset = currY - lastFlingY;
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }

            invalidate();
            notifyScrollPosition(scroller.getCurrX(), offset);
            lastFlingY = currY;
            this.reader.onScroll(getScrollFraction());
        } else if(!zooming) {
            // Render the layout tiles when scrolling is complete.

            int top = getScrollY();
            // Capped at content height so the end index does not run past the last page.
            int bottom = (int) Math.min(top + getPageHeight(), getContentHeight());

            // Determine first and last tile that could be visible for the top and bottom of the page.
            int startPageIdx = pageIndexAtY(top);
            int endPageIdx = pageIndexAtY(bottom);

            // -1 comes back only while the document is not open.
            if (startPageIdx == -1 || endPageIdx == -1)
                return;

            reader.getLayout().updateVisibleRange(startPageIdx, endPageIdx);

            reader.onScrollEnd(getScrollFraction());
        }

        // Runs on every call, so the overscroll snap happens on the first frame after the finger
        // is up and the Scroller has finished.
        endDrag();

        int currentPage = getCurrentPageIndex();
        int pageNum = (currentPage == -1) ? (pageCount - 1) : currentPage;
        // The page change is posted on every computeScroll call, including frames after scrolling
        // has stopped.
        reader.postPageChange(pageNum, pageCount);
    }

    private Paint getBackgroundPaint() {
        // Built once a colour is set and cached; the cached Paint keeps the colour it was created
        // with.
        if(backgroundPaint == null && backgroundColor != null) {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setFilterBitmap(true);
            backgroundPaint.setStyle(Paint.Style.FILL);
        }
        return backgroundPaint;
    }

    private Paint getForegroundPaint() {
        if(foregroundPaint == null && foregroundColor != null) {
            foregroundPaint = new Paint();
            foregroundPaint.setColor(foregroundColor);
            foregroundPaint.setAntiAlias(true);
            foregroundPaint.setFilterBitmap(true);
            foregroundPaint.setStyle(Paint.Style.FILL);
        }
        return foregroundPaint;
    }

    protected void onDraw(Canvas canvas) {
        if (!reader.isOpen)
            return;

        long startTime = System.currentTimeMillis();

        int scrollX = getScrollX(), scrollY = getScrollY();

        // Find the top and bottom tiles by searching for the appropriate Y-coordinate in the set of tile borders
        int startPageIdx = pageIndexAtY(scrollY);
        int endPageIdx = pageIndexAtY(scrollY + getPageHeight());

        // First draw the background -----------------
        canvas.save();

        Paint p = getBackgroundPaint();

        // The background covers the scaled width and the full content height in content
        // coordinates.
        if (p != null) {
            drawBounds.top = 0;
            drawBounds.left = 0;
            drawBounds.right = getWidth() * scale;
            drawBounds.bottom = getContentHeight();
            canvas.drawRect(drawBounds, p);
        }

        p = getForegroundPaint();
        // The foreground fills the overscroll band above the first page, from -overscrollLimit to
        // 0.
        if (overscrollLimit != 0 && p != null) {
            drawBounds.left = 0;
            drawBounds.top = -overscrollLimit;
            drawBounds.right = getWidth() * scale;
            drawBounds.bottom = 0;
            canvas.drawRect(drawBounds, p);
        }

        canvas.translate(-scrollX + getScrollX(), getScrollY());

        // Draw visible tiles.
        for (int i = startPageIdx; i <= endPageIdx; i++) {
            canvas.save();

            // get the tile frame, translate to the location at which the tile should be rendered and draw into the canvas.
            canvas.translate(0, -(scrollY - (i * reader.getLayout().getPageStride() + reader.getLayout().getGap())));

            pageRect.left = 0;
            pageRect.top = 0;
            pageRect.right = reader.getLayout().getScaledWidth();
            pageRect.bottom = reader.getLayout().getScaledHeight();
            // Each page is drawn into a rect of the layout's scaled page size.
            reader.getLayout().drawTile(canvas, i, pageRect);

            canvas.restore();
        }

        canvas.restore();

        super.onDraw(canvas);
    }

    public void finish() {
        // Removes the pending scroll-stop callback before reader is nulled below.
        removeCallbacks(stopScrollTask);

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
        // Touch, draw and scroll callbacks read reader first, so none may run after finish.
        reader = null;
        pageRect = null;
    }

    public void setupDocument() {

        // Requires the reader's document and layout; zoom is reset and tiles are rebuilt at
        // unscaled size before any position is restored.
        pageCount = reader.getDocument().getPageCount();
        zooming = false;
        scale = 1.0f;

        reader.getLayout().initTiles();

        reader.getLayout().resizeAll(getPageWidth(), getPageHeight(), paddingX, paddingY);

        if (!reader.isFinished()) {
            reader.isOpen = true;
            // Saved state applies only when a nonzero position was saved, and it is cleared
            // afterwards.
            if (reader.hasSavedState && reader.position > 0) {
                scale = reader.scale;
                // In landscape the saved position is applied with width and height swapped,
                // matching how saveState stores it, then the size is swapped back.
                if (getPageWidth() > getPageHeight()) {
                    // Swap width and height
                    setPageSize(getPageHeight(), getPageWidth());
                    refresh();
                    // Restore the saved scroll position
                    scrollTo(0, reader.position);
                    setPageSize(getPageHeight(), getPageWidth());
                    refresh();
                } else {
                    refresh();
                    int y = getScrollY();
                    // For saved Y 3000, limit 100, view 1000 and content 3500: offset 2900 would
                    // pass the content end, so it becomes 3500 - 1000 - 0 = 2500.
                    int offset = reader.position - overscrollLimit;
                    if (y + offset + getPageHeight() > getContentHeight()) {
                        offset = (int) (getContentHeight() - getPageHeight() - y);
                    }
                    scrollTo(0, y + offset < -overscrollLimit ? -overscrollLimit - y : offset);
                }
                reader.hasSavedState = false;
            } else {
                scrollTo(0, -overscrollLimit);
            }

            // The overscroll offset restarts at the top of the band whatever position was
            // restored.
            scrollOffset = -overscrollLimit;
            invalidate();
            int currentPage = getCurrentPageIndex();
            int pageNum = (currentPage == -1) ? (pageCount - 1) : currentPage;
            reader.postPageChange(pageNum, pageCount);
        }
    }

    public void refresh() {
        // Relayouts at the current scale, keeping the page under the top edge and the horizontal
        // centre in place.
        int y = getScrollY();

        // Compute new content size.
        int oldWidth = (int)(getPageWidth() * scale);
        reader.relayout();

        int startIndex = pageIndexAtY(y);
        // How far the view top sits inside its page before resizing; Y 1240 with stride 500 gives
        // page 2 and overflow 240.
        int overflow = (int)(y  - reader.getLayout().getPageStride() * startIndex);
        reader.getLayout().resizeAll(getPageWidth() * scale, getPageHeight() * scale, paddingX * scale, paddingY * scale);

        // Calculate new X offset, keeping the horizontal center in place.
        int newX = getScrollX() + getPageWidth() / 2;
        int deltaX = 0;
        // With scroll X 0, width 1000 and scale 2, the centre at 500 becomes 1000, so X is 500,
        // capped at 2000 - 1000.
        newX = (int)(newX * scale);
        deltaX = newX - getPageWidth() / 2;
        int scrollDeltaX = deltaX;

        // Don't scroll beyond edges of page.
        scrollDeltaX = Math.min(oldWidth - getPageWidth(), scrollDeltaX);
        scrollDeltaX = Math.max(0, scrollDeltaX);

        // Calculate new Y offset
        float pageTop = startIndex * reader.getLayout().getPageStride();

        // Don't scroll beyond document bounds.
        int scrollDeltaY = (int)Math.max(0, Math.min((int)(overflow * scale + pageTop), getContentHeight() - getPageHeight()));
        scrollTo(scrollDeltaX,scrollDeltaY);
    }

    private void initVelocityTracker() {
        // Obtained lazily on each gesture and recycled on ACTION_UP and in finish.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public boolean fling(int velocityY) {
        // Don't allow flinging when zooming or scrolling would be tiny.
        if (zooming || Math.abs(velocityY) < 550) {
            return false;
        }

        // Horizontal range is how far the zoomed width exceeds the view; vertical range is
        // unbounded because computeScroll clamps each frame.
        int pageWidth = Math.max((int)(getPageWidth() * scale) - this.pageWidth, 0);

        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, pageWidth, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Seeds the per-frame delta so the first frame measures from the start position.
        lastFlingY = scroller.getStartY();

        invalidate();

        return false;
    }

    private float getScrollFraction() {
        float pos = getScrollY();
        float range = Math.max(0, getContentHeight() - getPageHeight());

        // Capped at 1 only at the top, so Y inside the overscroll band gives a negative fraction;
        // content that fits gives 0.
        return (range != 0) ? Math.min(pos / range, 1) : 0;
    }

    private int scrollYForPage(int pageIndex) {
        int pos = 0;
        int range = (int)Math.max(0, getContentHeight() - getPageHeight());
        // The first page and fitting content map to the overscroll top; the last page maps to
        // range - overscrollLimit.
        if (range == 0 || pageIndex == 0) return -overscrollLimit;
        if (pageIndex == pageCount - 1) {
            return range - overscrollLimit;
        } else {
            float f = pageIndex / (float)pageCount;
            // For 10 pages, range 4500 and stride 500, page 3 gives 0.3 * 4500 + 250 = 1600, then
            // clamped to [0, range].
            pos = (int)(f * range + reader.getLayout().getPageStride()/2f);
            pos = Math.max(0, pos);
            pos = Math.min(pos, range);
            return pos;
        }
    }

    public boolean scrollByDelta(float deltaX, float deltaY, boolean kinetic) {
        reader.relayout();

        int scrollX = getScrollX(), scrollY = getScrollY();

        int maxX = Math.max((int)(this.pageWidth * scale) - this.pageWidth, 0);
        int minY = -overscrollLimit;
        int maxY = Math.max((int)(getContentHeight() - getPageHeight()), 0);

        // Deltas are trimmed so X stays in [0, maxX] and Y in [-overscrollLimit, maxY]; Y 50 with
        // delta -200 and limit 100 becomes -150.
        if (scrollX + deltaX < 0) deltaX = 0 - scrollX;
        if (scrollX + deltaX > maxX) deltaX = maxX - scrollX;
        if (scrollY + deltaY > maxY) deltaY = maxY - scrollY;
        if (scrollY + deltaY < minY) deltaY = minY - scrollY;

        boolean scrolled = false;

        if(kinetic) {
            // The clamped delta is reported, so overscroll tracking follows the movement actually
            // applied.
            notifyScrollPosition(scrollX + deltaX, deltaY);
            scrollBy((int)deltaX, (int)deltaY);
            invalidate();
        }
        else {
            smoothScrollBy((int)deltaX, (int)deltaY);
        }

        return scrolled;
    }

    /**
     * Posted 100 ms after each press and removed once a drag starts, a second finger lands, the
     * gesture is cancelled or finish runs.
     */
    private Runnable stopScrollTask = new ScrollViewStopRunnable(this);

    public boolean onTouchEvent(MotionEvent ev) {

        if (!reader.isOpen) {
            return false;
        }

        // Both detectors see every event before drag handling; the method returns true for all
        // events while the document is open.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);

        super.onTouchEvent(ev);

        final int action = ev.getAction();
        initVelocityTracker();
        velocityTracker.addMovement(ev);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // A press counts as a possible tap only if no fling was running.
                possibleTap  = scroller.isFinished();
                postDelayed(stopScrollTask, 100);

                // Save press position
                downX        = ev.getX();
                downY        = ev.getY();

                // Save the ID of this pointer
                activePointerId = ev.getPointerId(0);
                multiTouch = false;

                // Stop any current scrolling
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scroller.forceFinished(true);
                }

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                removeCallbacks(stopScrollTask);

                // More than 1 finger, no dragging
                multiTouch = true;
                break;

            case MotionEvent.ACTION_MOVE: {
                // Locate the index of the active pointer
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1 || multiTouch) {
                    break;
                }

                // Moving 10 px on either axis rules out a tap, while dragging starts only past
                // touchSlop (100 px).
                if(Math.abs(ev.getX() -downX) >= 10 || Math.abs(ev.getY() - downY) >= 10) {
                    possibleTap = false;
                }

                // Use data from the 'active' pointer for processing
                final float y = ev.getY(pointerIndex);
                final float x = ev.getX(pointerIndex);
                // Calculate the distance moved from the original down event
                final float yDiffOrig = downY - y;
                final float xDiffOrig = downX - x;

                // Only if not dragging yet...
                if (!dragging) {
                    // See if we have just moved beyond the slop
                    if (Math.abs(yDiffOrig) > touchSlop || Math.abs(xDiffOrig) > touchSlop) {
                        ViewParent parent = getParent();
                        // Once dragging, the parent may no longer take the gesture.
                        if (parent != null)
                            parent.requestDisallowInterceptTouchEvent(true);

                        // No more scroll stop
                        removeCallbacks(stopScrollTask);

                        // Start dragging
                        dragging = true;

                        beginDrag();

                        // Resetting the last position here makes the first drag step zero, so the
                        // slop distance is not applied as a jump.
                        lastTouchY = y;
                        lastTouchX = x;
                    }
                }

                float diffY = lastTouchY - y;
                float diffX = lastTouchX - x;

                lastTouchY = y;
                lastTouchX = x;

                if (dragging) {
                    // Scroll to follow the motion event

                    reader.onScrollBegin(getScrollFraction());
                    // Horizontal movement applies only when it exceeds vertical movement; vertical
                    // movement always applies.
                    float scrollByX = Math.abs(diffY) > Math.abs(diffX) ? 0 : diffX;
                    scrollByDelta(scrollByX, diffY, true);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                // Handle dragging
                if (dragging) {
                    // Compute velocity within the specified time
                    VelocityTracker myVelocityTracker = velocityTracker;
                    // Velocity in pixels per second, capped at maxFlingVelocity.
                    myVelocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    // Get the yVelocity of the pointer
                    int initialVelocity;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                        initialVelocity = (int)myVelocityTracker.getYVelocity(activePointerId);
                    } else {
                        initialVelocity = (int)myVelocityTracker.getYVelocity();
                    }

                    // Fling if needed
                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                        // Negated because a downward finger, with positive velocity, must lower
                        // scroll Y.
                        fling(-initialVelocity);
                    } else {
                        reader.onScrollEnd(getScrollFraction());
                    }

                    activePointerId = -1;
                    dragging = false;
                }

                // A single-finger press that did not move is a tap
                else if(!multiTouch && possibleTap) {
                    reader.onSingleTap((int)downX, (int)downY);
                }

                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                // Finish releasing
                endDrag();

                break;

            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(stopScrollTask);
                dragging = false;
                break;
        }

        return true;
    }

    @Override
    public void onTileRendered(PageTile tile) {

        // Ready tiles become RENDERED and others NONE; postInvalidate may be called from any
        // thread.
        if(tile.isReady()) {
            tile.setState(TileState.RENDERED);
        }
        else {
            tile.setState(TileState.NONE);
        }

        postInvalidate();
    }

    @Override
    public boolean isPageVisible(int pageIdx) {
        int scrollX = getScrollX(), scrollY = getScrollY(); // in pixel
        // Same visible range as onDraw computes.
        int startPageIdx = pageIndexAtY(scrollY);
        int endPageIdx = pageIndexAtY(scrollY + getPageHeight());

        return (pageIdx >= startPageIdx && pageIdx <= endPageIdx);
    }

    @Override
    public void onTileFailed(PageTile tile) {
        // Failed tiles are also marked RENDERED.
        tile.setState(TileState.RENDERED);
        postInvalidate();
    }

    @Override
    public void recycle() {
        System.gc();
    }

    public void saveState(Bundle outState) {
        if (!reader.isOpen) {
            // A closed document saves position 0 and no scale.
            outState.putInt("Position", 0);

        } else {
            // Position is always taken with width not exceeding height, so setupDocument can
            // restore it in either orientation.
            boolean swapped = getPageWidth() > getPageHeight();
            if (swapped) {
                // Swap width and height before saving the position
                setPageSize(getPageHeight(), getPageWidth());
                refresh();
            }
            refresh();
            outState.putInt("Position", getScrollY());
            outState.putFloat("Scale", scale);
            if (swapped) {
                // Swap back so the live view keeps its page size
                setPageSize(getPageHeight(), getPageWidth());
                refresh();
            }
        }
    }

    public int getCurrentPageIndex() {
        // For 10 pages, fraction 0.47 gives page 4; fraction 1 gives 10, clamped to 9.
        float pos = getScrollFraction();
        return Math.min(Math.max(0, (int)(pageCount * pos)), pageCount - 1);
    }

}
