/*
 * Shows one slide at a time from a SlideCache and turns touch into scrolling, page turns and taps
 * reported to the TalmeTix callback. The owner calls setViewSize and reloadDocument, then
 * goToPage. goToPage sets currentPage, resets zoom and scroll, trims the cache to nearby pages and
 * asks it to prepare bitmaps. Pinches go through a ScaleGestureDetector whose listener changes
 * zoom and scroll through this view's package fields. computeScroll runs flings and, once motion
 * stops, keeps requesting bitmaps for the page and its neighbours. onPageChanged redraws when the
 * page on screen reports a change.
 */
package com.quaviza.drawing3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import com.quaviza.render.Page;

/**
 * Single-page view. It draws SlideCache's bitmap for currentPage stretched to scaledWidth x
 * scaledHeight and centred. Horizontal flings turn pages; pinch zoom goes through SlideViewZoomListener.
 */
public class SlideView extends View
  implements PageListener
{
  private static int BITMAP_TINT_COLOR = -14803426;
  /**
   * Supplies page size, count and bitmaps; finish sets it to null.
   */
  SlideCache cache;
  /**
   * Told of page changes, single taps, and the start and end of pinches.
   */
  TalmeTix callback;
  /**
   * Both stay 0 until setViewSize; at 0 x 0 every computed page size is 0.
   */
  private int viewHeight = 0;

  private int viewWidth = 0;

  private int pageCount = 0;

  /**
   * Page size in pixels at the current zoom, from computeScaledSize; onDraw, scrollClamped and
   * computeScroll all read it.
   */
  private int scaledWidth = 0;

  private int scaledHeight = 0;

  /**
   * Pinch limits; setViewSize sets maxZoom between 1.5 and 3 depending on the view size.
   */
  float maxZoom = 3.0F;

  float minZoom = 1.0F;

  /**
   * Where the current gesture began, in view coordinates. The tap report, the 10 px tap test, the
   * slop test and isHorizontalSwipe all measure from here.
   */
  private int downX;

  private int downY;

  /**
   * Pointer position at the previous move; each move scrolls by the difference from it.
   */
  private int lastTouchX;

  private int lastTouchY;

  private final int swipeThreshold = 300;

  /**
   * Id of the finger that went down first; only its moves are followed, and up after a drag sets
   * it back to -1.
   */
  private int activePointerId = -1;

  private int minFlingVelocity;

  private int maxFlingVelocity;

  private int touchSlop;

  /**
   * Package-visible so ScrollStopRunnable and SlideViewZoomListener can stop it; null after
   * finish.
   */
  Scroller scroller;

  /**
   * AnimationUtils time of the last smoothScrollBy call, used for its 250 ms rule.
   */
  private long lastScrollTime;

  private VelocityTracker velocityTracker;

  /**
   * True between onScaleBegin and onScaleEnd; it blocks page turns, bitmap preparation in
   * computeScroll and redraws from onPageChanged.
   */
  boolean scaling = false;

  /**
   * Kept within [minZoom, maxZoom] by the pinch listener and reset to 1 by reloadDocument and
   * goToPage.
   */
  float zoom = 1.0F;

  float zoomStart = 1.0F;

  private ScaleGestureDetector scaleDetector;

  private ScaleGestureDetector.OnScaleGestureListener scaleListener;

  float scrollStartX = 0.0F;

  float scrollStartY = 0.0F;

  /**
   * Set by a second finger and cleared on the next down; while it is set, moves are ignored and up
   * reports no tap.
   */
  private boolean multiTouch = false;

  /**
   * Cleared by a move of 10 px or more; up reports a tap only if it is still set and no drag
   * happened.
   */
  private boolean tapCandidate = false;

  /**
   * Set once a move exceeds touchSlop; only then do moves scroll and up may turn the page.
   */
  private boolean dragging = false;

  private int offsetY = 10;

  private int offsetX = 0;

  /**
   * -1 until goToPage or setCurrentPage; at -1 onDraw shows only the white page and computeScroll
   * prepares nothing.
   */
  public int currentPage = -1;

  private final int originX = 0;

  private final int originY = 2;

  private int pendingPage = 0;

  private Point scrollPoint = new Point();

  private Page tileSource = null;

  private int lastPage = -1;

  /**
   * Focus of the previous scale step; null at the start of each pinch.
   */
  Float lastFocusX = null;

  Float lastFocusY = null;

  private int tapCount = 0;

  private Paint bitmapPaint = null;

  private Paint backgroundPaint = null;

  /**
   * Reused by every onDraw call instead of allocating a rectangle per frame.
   */
  private RectF pageRect = new RectF();

  final Handler mHandler = new Handler();

  /**
   * Posted on each down and removed on a second finger or cancel.
   */
  private Runnable stopScrollTask = new ScrollStopRunnable(this);

  /**
   * True when the move from the down point to the last touch is within 60 degrees of horizontal
   * (sin 60° ≈ 0.866). E.g. dx 100, dy 50: 50 / 111.8 = 0.447, so horizontal. A move with dy 0
   * returns false.
   */
  public boolean isHorizontalSwipe() {
    float diffY = Math.abs(this.downY - this.lastTouchY);
    float diffXY = (float)Math.sqrt((this.downX - this.lastTouchX) * (this.downX - this.lastTouchX) + (this.downY - this.lastTouchY) * (this.downY - this.lastTouchY));

    return (diffY != 0.0F) && (diffXY != 0.0F) && (diffY / diffXY < Math.sin(1.0471975511965976D));
  }

  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
  }

  /**
   * Call once the SlideCache is opened. Zoom is reset before computeScaledSize so the size matches
   * zoom 1.
   */
  public void reloadDocument()
  {
    // Only this method sets pageCount, which computeScroll and goToPage use for neighbour bounds.
    this.pageCount = ((int)this.cache.getPageCount());
    computeOffsets();
    this.scaling = false;
    this.zoom = 1.0F;
    this.zoomStart = 1.0F;
    computeScaledSize();
    // Scroll 0, 0 is the middle of the allowed range, so the page starts centred; currentPage is
    // left unchanged.
    scrollTo(0, 0);
    invalidate();
  }

  private void initScroller()
  {
    this.scroller = new Scroller(getContext());
    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    // Fixed 100 px slop; a drag starts only after moving more than this on either axis.
    this.touchSlop = 100;
    // The maximum caps computeCurrentVelocity on up; the minimum joins the 300 px/s floor for page
    // turns.
    this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
  }

  private Paint getBitmapPaint() {
    // Created once and reused; filtering smooths the bitmap when onDraw scales it.
    if(this.bitmapPaint == null)
    {
      this.bitmapPaint = new Paint();
      this.bitmapPaint.setColor(BITMAP_TINT_COLOR);
      this.bitmapPaint.setAntiAlias(true);
      this.bitmapPaint.setFilterBitmap(true);
      this.bitmapPaint.setStyle(Paint.Style.FILL);
    }

    return this.bitmapPaint;
  }

  private Paint getBackgroundPaint()
  {
    if(this.backgroundPaint == null)
    {
      this.backgroundPaint = new Paint();
      this.backgroundPaint.setColor(Color.WHITE);
      this.backgroundPaint.setAntiAlias(true);
      this.backgroundPaint.setStyle(Paint.Style.FILL);
    }

    return this.backgroundPaint;
  }

  public SlideView(Context context, SlideCache cache, TalmeTix callback)
  {
    super(context);

    this.cache = cache;
    this.callback = callback;
    
    this.scaleListener = new SlideViewZoomListener(this);
    this.scaleDetector = new ScaleGestureDetector(getContext(), this.scaleListener);

    initScroller();
  }

  /**
   * Within 250 ms of the previous call the scroll is applied at once and any animation aborted, so
   * rapid drag steps don't stack animations. Otherwise it animates.
   */
  public final void smoothScrollBy(int dx, int dy) {
    if(AnimationUtils.currentAnimationTimeMillis() - this.lastScrollTime > 250L)
    {
      // startScroll animates over the Scroller's default duration, and computeScroll applies each
      // step.
      this.scroller.startScroll(getScrollX(), getScrollY(), dx, dy);
      invalidate();
    }
    else
    {
      if(!this.scroller.isFinished())
      {
        this.scroller.abortAnimation();
      }
      scrollBy(dx, dy);
    }

    // Updated on both branches, so a steady stream of steps keeps jumping rather than animating.
    this.lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    invalidate();
  }

  /**
   * E.g. 1080 x 1920: round(4096/1080) = 4 and round(4096/1920) = 2, so maxZoom = 2. A 4096 px
   * view gives 1, raised to 1.5.
   */
  public void setViewSize(int width, int height)
  { 
	  // limit the zoom so scaled pages stay around 4096 px, while allowing at least 1.5x
	this.maxZoom = Math.max(Math.min(3.0f, 
			Math.min((float)Math.round(4096f / (float)width), (float)Math.round(4096f / (float)height))
			), 1.5f);
	    
    // In the cap above, a size of 0 makes 4096/0 infinite, which Math.round turns into
    // Integer.MAX_VALUE, so the other axis or the cap of 3 decides.
    this.viewWidth = width;
    this.viewHeight = height;
    computeScaledSize();
    // Page bitmaps were sized for the old view, so the cache is asked to refresh.
    this.cache.requestRefresh();
  }

  public int getViewHeight() {
    return this.viewHeight;
  }

  public int getViewWidth() {
    return this.viewWidth;
  }

  /**
   * Draws nothing until the SlideCache is ready. The white page rectangle is always drawn, so a page
   * still loading shows its frame. A bitmap of any size is scaled to fill it.
   */
  protected void onDraw(Canvas canvas)
  {
    if(this.cache.isReady())
    {
      canvas.save();

      int scaledWidth = this.scaledWidth;
      int scaledHeight = this.scaledHeight;

      // Integer division, so an odd size difference loses half a pixel.
      float px = (getViewWidth() - scaledWidth) / 2;
      float py = (getViewHeight() - scaledHeight) / 2;

      // E.g. a 2160-wide page in a 1080 view gives px -540; the scroll range [-540, 540] then
      // shows the left edge at -540 and the right edge at 540.
      this.pageRect.set(px, py, px + scaledWidth, py + scaledHeight);

      Paint background = getBackgroundPaint();

      // The white rectangle goes under the bitmap, so transparent parts of the page show white.
      canvas.drawRect(this.pageRect, background);
      
      Bitmap bitmap = this.cache.getBitmap(this.currentPage);
      if(bitmap != null)
      {
        // Translate first, then scale, so the bitmap's corner lands on px, py and it fills
        // scaledWidth x scaledHeight; e.g. 1080 x 1920 drawn at 2160 x 3840 scales by 2.
        canvas.translate(px, py);

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float scaleX = scaledWidth / bitmapWidth;
        float scaleY = scaledHeight / bitmapHeight;
        canvas.scale(scaleX, scaleY);
        Paint bitmapPaint = getBitmapPaint();
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, bitmapPaint);
      }

      // Undoes the translate and scale so they don't carry over to later drawing.
      canvas.restore();
    }
  }

  /**
   * During a fling only Y is clamped, to ±half the vertical overflow. Once scrolling stops and no
   * pinch is active, bitmaps for the page and its neighbours are requested at the current size on
   * every call. prepareBitmap queues only when a size differs.
   */
  public void computeScroll()
  {
    if(this.cache.isReady())
    {
      if(this.scroller.computeScrollOffset())
      {
        int hmargin = this.scaledWidth;
        int vmargin = this.scaledHeight;
        int minX = -(Math.max(hmargin - this.viewWidth, 0) / 2);
        int marginY = Math.max(vmargin - this.viewHeight, 0) / 2;
        int minY = -marginY;
        int maxY = marginY;

        if((this.scroller.getCurrY() >= minY) && (this.scroller.getCurrY() <= maxY))
        {
          scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
        }
        else
        {
          this.scroller.abortAnimation();
          // E.g. scaledHeight 3840 in a 1920 view gives marginY 960; a fling reaching 1200 is
          // stopped at 960.
          scrollTo(this.scroller.getCurrX(), Math.max(Math.min(this.scroller.getCurrY(), maxY), minY));
        }
        // Redrawing while the fling runs makes the framework call computeScroll again.
        invalidate();
      }
      else if (!this.scaling && this.currentPage >= 0 && this.currentPage <= (this.pageCount - 1))
      {
        float height = this.cache.getPageHeight();
        float width = this.cache.getPageWidth();
        int w = 0;
        int h = 0;
        // Same size rule as computeScaledSize, so prepared bitmaps match the drawn size and aren't
        // queued again on each call.
        if(getViewWidth() < getViewHeight())
        {
          float iw = width * getViewWidth() / height;
          float ih = getViewWidth() * this.zoom;
          float dw = iw * this.zoom;
          w = Math.round(ih);
          h = Math.round(dw);
        } else {
          float ih = height * getViewHeight() / width;
          float dw = getViewHeight();
          float dh = dw * this.zoom;
          w = Math.round(ih * this.zoom);
          h = Math.round(dh);
        }
        
        int currentPage = this.currentPage;

        // Runs on each idle pass, so bitmaps dropped by keepRange are asked for again while their
        // slot is IDLE.
        this.cache.prepareBitmap(currentPage, w, h);

        if(currentPage - 1 >= 0)
        {
          this.cache.prepareBitmap(currentPage - 1, w, h);
        }
        if(currentPage + 1 <= this.pageCount - 1)
        {
          this.cache.prepareBitmap(currentPage + 1, w, h);
        }
        
        // The callback hears the current page and count on every idle pass, not only when the page
        // changes.
        this.callback.notifyPageChanged(this.currentPage == -1 ? (this.pageCount - 1) : this.currentPage, this.pageCount);
      }
    }
  }

  private void ensureVelocityTracker() {
    // Obtained again on the first event after an up, because up recycles it.
    if(this.velocityTracker == null)
    {
      this.velocityTracker = VelocityTracker.obtain();
    }
  }

  public void setCurrentPage(int page)
  {
    // Unlike goToPage, this resets no zoom or scroll and trims nothing; computeScroll prepares the
    // page on its next idle pass.
    this.currentPage = page;
  }

  public int getCurrentPage() {
    return this.currentPage;
  }

  public void computeOffsets()
  {
    float pageWidth = this.cache.getPageHeight();
    float pageHeight = this.cache.getPageWidth();

    int viewWidth = getViewWidth();
    int viewHeight = getViewHeight();

    float ratio = pageWidth / pageHeight;

    // When the ratios differ exactly one offset is non-zero; when they match both are 0.
    if(ratio > (float)viewWidth / viewHeight) {
      this.offsetX = ((int)((viewWidth - ratio * viewHeight) / 2.0F));
      this.offsetY = 0;
    }
    else if(ratio < (float)viewWidth / viewHeight)
    {
      this.offsetX = 0;
      this.offsetY = ((int)((viewHeight - viewWidth / ratio) / 2.0F));
    }
    else
    {
      this.offsetX = 0;
      this.offsetY = 0;
    }
  }

  /**
   * Returns false until the SlideCache is ready. The scale detector sees every event first so pinches
   * are tracked during a drag.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
	  if(!this.cache.isReady())
	        return false;
	  boolean retVal = true;
	  this.scaleDetector.onTouchEvent(event);

	  // The framework's result is ignored; retVal decides what this method returns.
	  super.onTouchEvent(event);

	  int action = event.getAction();
	  ensureVelocityTracker();
	  VelocityTracker velocityTracker = this.velocityTracker;
	  // Every event feeds the tracker, so the fling speed on up covers the whole gesture.
	  velocityTracker.addMovement(event);

	  // Masked actions: 0 down, 1 up, 2 move, 3 cancel, 5 second pointer down.
	  switch (action & MotionEvent.ACTION_MASK)
	  {
	  case MotionEvent.ACTION_DOWN:
	   	  // A touch can be a tap only if no fling was running when it landed.
	   	  this.tapCandidate = this.scroller.isFinished();
	   	  retVal = true;

		  // ScrollStopRunnable aborts any running fling 100 ms after touch down; a second finger or cancel
		  // removes it first.
		  postDelayed(this.stopScrollTask, 100L);
		  // Raw view coordinates; the current scroll is not added.
		  this.downX = (int)event.getX();
		  this.downY = (int)event.getY();
		  // The first finger's id, used to follow that finger in moves and to read its velocity on
		  // up.
		  this.activePointerId = event.getPointerId(0);
		  this.multiTouch = false;
		  break;
	 case MotionEvent.ACTION_UP:
		  if(this.dragging) {
        int velocityX;
		    // Velocity in pixels per second (units of 1000 ms), capped at maxFlingVelocity.
		    velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
		    // Per-pointer velocity above API level 7; older levels read the first pointer.
		    int velocityY = (int)( (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) ? velocityTracker.getYVelocity(this.activePointerId) : velocityTracker.getYVelocity());

		    int minVelocity = this.minFlingVelocity;
		    if((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1))
		    {
		      velocityX = (int)velocityTracker.getXVelocity(this.activePointerId);
		    }
		    else {
		      velocityX = (int)velocityTracker.getXVelocity();
		    }

		    // A page turn needs X speed above both the system minimum and 300 px/s and a mostly
		    // horizontal gesture.
		    if((Math.abs(velocityX) > Math.max(minVelocity, 300)) && (isHorizontalSwipe()))
		    {
		      // A rightward fling (positive velocityX) goes back a page and a leftward one goes
		      // forward; e.g. 800 px/s on page 3 goes to page 2.
		      turnPage(velocityX);
		    }

		    this.activePointerId = -1;
		    this.dragging = false;
		  }
		  else if(!this.multiTouch && this.tapCandidate)
		  {
		    // A tap needs no drag, no second finger and no move of 10 px or more from the down
		    // point.
		    this.callback.notifySingleTap(this.downX, this.downY);
		  }
		  
	    // The tracker is recycled on every up, whether or not there was a drag, and a new one is
	    // obtained on the next event.
	    if(this.velocityTracker != null)
	    {
	      this.velocityTracker.clear();
	      this.velocityTracker.recycle();
	      this.velocityTracker = null;
	    }
		  break;
	case MotionEvent.ACTION_MOVE:
		  // findPointerIndex gives -1 once the tracked finger is gone or no id is set, and the
		  // move is then ignored.
		  int pointerIndex = event.findPointerIndex(this.activePointerId);
		  if((pointerIndex != -1) && (!this.multiTouch))
		  {
		    // Measured with the first pointer's position.
		    if((Math.abs(event.getX() - this.downX) >= 10.0F) || (Math.abs(event.getY() - this.downY) >= 10.0F)) {
		      this.tapCandidate = false;
		    }
		    int activePointerY = (int)event.getY(pointerIndex);
		    int activePointerX = (int)event.getX(pointerIndex);

		    int totalDeltaY = this.downY - activePointerY;
		    int totalDeltaX = this.downX - activePointerX;
		    // Past the slop the parent stops intercepting, so it can't take the drag over.
		    if((!this.dragging) && ((Math.abs(totalDeltaY) > this.touchSlop) || (Math.abs(totalDeltaX) > this.touchSlop)))
		    {
		      ViewParent parent = getParent();
		      if(parent != null)
		      {
		        parent.requestDisallowInterceptTouchEvent(true);
		      }
		      this.dragging = true;
		    }

		    // Previous minus current, so dragging right gives a negative delta and scrolls left.
		    int deltaY = this.lastTouchY - activePointerY;
		    int deltaX = this.lastTouchX - activePointerX;

		    this.lastTouchY = activePointerY;
		    this.lastTouchX = activePointerX;

		    if(this.dragging)
		    {
		      // Each step is clamped to the page bounds and then scrolled; within 250 ms of the
		      // last step, smoothScrollBy jumps instead of animating.
		      scrollClamped(deltaX, deltaY);
		    }
		  }retVal = true;
		  break;
	 case MotionEvent.ACTION_POINTER_DOWN:
		  this.removeCallbacks(this.stopScrollTask);
		  // From here until the next down the gesture is neither a tap nor a drag step.
		  this.multiTouch = true;

		  retVal = true;
		  break;
	 case MotionEvent.ACTION_CANCEL:
		  this.removeCallbacks(this.stopScrollTask);
		  this.dragging = false;

		  retVal = true;
	   
	  }
	 
	  // Once the cache is ready every event returns true, so this view keeps receiving the rest of
	  // the gesture.
	  return retVal;
  }

  /**
   * Ignored while pinching. At the first or last page the fling does nothing. Always returns
   * false.
   */
  public boolean turnPage(int velocityX)
  {
    if(!this.scaling)
    {
      // E.g. velocityX 800 on page 0, or -800 on the last page, changes nothing.
      if((velocityX > 0) && (this.currentPage > 0))
      {
        stepPage(false);
        invalidate();
      }
      else if((velocityX < 0) && (this.currentPage < this.pageCount - 1))
      {
        stepPage(true);
        invalidate();
      }

    }

    return false;
  }

  /**
   * Keeps each scroll axis within ±half the overflow of the scaled page over the view. With no
   * overflow both bounds are 0 and the page stays centred. E.g. scaledWidth 2160 in a 1080 view: X
   * in [-540, 540]. Always returns false.
   */
  public boolean scrollClamped(float dx, float dy) {
    int newScrollX = getScrollX();
    int newScrollY = getScrollY();
    int hmargin = this.scaledWidth;
    int vmargin = this.scaledHeight;

    int min = -(Math.max(hmargin - this.viewWidth, 0) / 2);
    int max = Math.max(hmargin - this.viewWidth, 0) / 2;

    // Each bound clamps the delta, not the position: e.g. scrollX 500, dx 100 and max 540 give dx
    // 40. A scroll already past a bound is pulled back to it.
    if(newScrollX + dx < min)
    {
      dx = min - newScrollX;
    }
    if(newScrollX + dx > max)
    {
      dx = max - newScrollX;
    }

    min = -(Math.max(vmargin - this.viewHeight, 0) / 2);
    max = Math.max(vmargin - this.viewHeight, 0) / 2;

    if(newScrollY + dy < min)
    {
      dy = min - newScrollY;
    }
    if(newScrollY + dy > max)
    {
      dy = max - newScrollY;
    }

    // The casts drop fractions toward zero, so pinch shifts under 1 px don't scroll.
    smoothScrollBy((int)dx, (int)dy);

    return false;
  }

  public void stepPage(boolean next)
  {
    // There is no bounds check here; goToPage ignores a page outside 0..count-1.
    if(next)
      goToPage(this.currentPage + 1);
    else
      goToPage(this.currentPage - 1);
  }

  /**
   * Out-of-range pages are ignored. Resets zoom and scroll, keeps bitmaps for newPage ± 2 (page 0
   * of 10 keeps 0..2), then prepares newPage and its neighbours.
   */
  public void goToPage(int newPage)
  {
    if(!this.cache.isReady())
      return;
    if((newPage >= 0) && (newPage <= this.cache.getPageCount() - 1L))
    {
      this.currentPage = newPage;
      this.zoom = 1.0F;
      this.zoomStart = 1.0F;
      computeScaledSize();
      scrollTo(0, 0);

      int from = Math.max(newPage - 2, 0);
      int to = (int)Math.min(newPage + 2, this.cache.getPageCount() - 1L);

      float width = this.cache.getPageHeight();
      float height = this.cache.getPageWidth();
      int w = 0;
      int h = 0;
      // Gives the same result as computeScaledSize at zoom 1, which was just set, so the prepared
      // bitmaps match what onDraw draws.
      if(getViewWidth() < getViewHeight()){
        float iw = height * getViewWidth() / width;
        float ih = getViewWidth() * this.zoom;
        float dw = iw * this.zoom;
        w = Math.round(ih);
        h = Math.round(dw);
      } else{
        float iw = width * getViewHeight() / height;
        float ih = getViewHeight();
        float dw = ih * this.zoom;
        w = Math.round(iw * this.zoom);
        h = Math.round(dw);
      }

      // Trimmed before preparing, so the kept window already holds every page queued next.
      this.cache.keepRange(from, to);

      this.cache.prepareBitmap(newPage, w, h);
      if(newPage - 1 >= 0)
      {
        this.cache.prepareBitmap(newPage - 1, w, h);
      }
      // pageCount is the copy from reloadDocument, while the range above uses the cache's count.
      // If reloadDocument hasn't run, pageCount is 0 and the next page is not prepared.
      if(newPage + 1 <= this.pageCount - 1)
      {
        this.cache.prepareBitmap(newPage + 1, w, h);
      }

      this.callback.notifyPageChanged(this.currentPage == -1 ? (this.pageCount - 1) : this.currentPage, this.pageCount);
    }
  }

  /**
   * Portrait view: width = viewWidth × zoom, height = getPageWidth() × viewWidth / getPageHeight()
   * × zoom. Landscape swaps the roles. E.g. 1080 x 1920 view, 960 x 540 page, zoom 2: 2160 x 3840.
   */
  final void computeScaledSize() {
    float width = this.cache.getPageHeight();
    float height = this.cache.getPageWidth();
    if(getViewWidth() < getViewHeight()){
      float iw = height * getViewWidth() / width;
      float ih = getViewWidth() * this.zoom;
      float dw = iw * this.zoom;
      this.scaledWidth = Math.round(ih);
      this.scaledHeight = Math.round(dw);
    } else {
      // Landscape or square view: e.g. a 1920 x 1080 view with getPageWidth 960 and getPageHeight
      // 540 at zoom 1 gives 540 × 1080 / 960 = 607.5, rounded to 608 x 1080.
      float ih = width * getViewHeight() / height;
      float dw = getViewHeight() * this.zoom;
      this.scaledWidth = Math.round(ih * this.zoom);
      this.scaledHeight = Math.round(dw);
    }
  }

  /**
   * Redraws only for the page on screen and not while pinching. postInvalidate works from threads
   * other than the UI thread.
   */
  @Override
  public void onPageChanged(int page)
  {
    if(!this.cache.isReady())
      return;
    if(!this.scaling)
    {
      // Other pages finish without a redraw; their bitmaps are drawn once that page becomes
      // current.
      if(page == this.currentPage) {
        postInvalidate();
      }
    }
  }

  /**
   * Clears cache, so call only when the view will no longer draw or take touch.
   */
  public void finish()
  {
    if(this.velocityTracker != null)
    {
      this.velocityTracker.recycle();
      this.velocityTracker = null;
    }

    if(this.scroller != null) {
      this.scroller.abortAnimation();
      this.scroller.forceFinished(true);
    }
    this.scaleDetector = null;
    this.scaleListener = null;
    this.scroller = null;
    this.cache = null;
  }
}
