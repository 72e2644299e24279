/*
 * Lays out PDF pages in one vertical column, scrolls through them by drag and fling with an
 * overscroll band above the first page, and lets the user select text on the current page with two
 * handles. setPageArray and applyZoom give each page its origin, and every later lookup
 * (findPageAt, getDocumentHeight, goToPage, refresh) reads those page tops and bottoms. When no
 * scroll animation is running, computeScroll queues a RenderTask on the reader for each visible
 * page in state NONE and releases the other pages. onDecodeSuccess and onDecodeFailed then set the
 * page state, and onDraw paints the pages. Touch input flows through onTouchEvent into
 * scrollDelta, fling and the drag bookkeeping (startDrag, notifyScrollInfo, finishDrag), which
 * share dragStart, dragDelta and scrollOffset. Nearly every entry point checks
 * mReader.openBookComplete first, and most index mPageArray up to getPageCnt()-1, so that array
 * must be set before the book counts as open.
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
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.TextWord;

public class PdfPageView extends MainView implements PageCallback
{
  private static String TAG = "ZLAndroidWidget";
  private static String COPY_SELECT_KEY = "COPYSELECT";
  
  /**
   * Index of the page that text selection and the page/view coordinate helpers work on. While it
   * is -1, getPage returns null, so those helpers return 0.
   */
  int currentPage = -1;
  Scroller scroller;

  private ScaleGestureDetector scaleDetector;
  private ScaleGestureDetector.OnScaleGestureListener scaleListener;
  
  //text select action
  private BackgroundTask selectTask; 
  /**
   * Words of currentPage grouped by line. onDraw draws a selection only when both this and
   * selectRect are non-null, and cancelSelectTask sets it back to null.
   */
  TextWord[][] textLines;
  private VelocityTracker velocityTracker;

  
  private int viewHeight = 0;//our view height
  private int viewWidth = 0;//our view width

  
  /**
   * When true, onDraw scales the canvas by zoom/baseZoom, fling does nothing, and computeScroll
   * stops releasing off-screen pages.
   */
  boolean zoomed = false;
  float maxZoom = 3.0f;
  float minZoom = 1.0f;
  float zoom = 1.0f;
  float baseZoom = 1.0f;
  //page 
  private int pageMargin = 10;// page margin
  /**
   * pageMargin times the zoom rate, set by applyZoom. findPageAt counts half of it above and below
   * each page as part of that page.
   */
  private int scaledMargin = this.pageMargin;
  private int marginCopy = this.pageMargin;
  private SelectMode mode = SelectMode.Viewing;
  boolean interactive = true;
  private SelectionLayer selectionLayer = null;
  private Rect visibleRect = null;
  private String selectedText = null;
  private SelectionHandle startHandle=null;
  private SelectionHandle endHandle=null;
  private SelectionHandle activeHandle=null;
  private PointF selectStart = null;
  private PointF selectEnd = null;


  //overlay bitmap 
  public Bitmap overlayBitmap = null;
  
  private RectF selectRect = null;
  Float pendingX;
  Float pendingY;
  /**
   * Pages in document order, with tops that grow with the index once applyZoom has run. Most loops
   * here index it from 0 to getPageCnt()-1 with no null check, so it must hold that many non-null
   * pages.
   */
  PdfPage[] mPageArray;
  
  private int pageIndex = -1;
  /**
   * How far above the first page the view may scroll: the lowest scrollY allowed is -overscroll.
   */
  int overscroll = 0;
  /**
   * Drag offset, kept between -overscroll and 0, that is sent to the reader as touch_y.
   */
  float scrollOffset = 0;
  float dragStart = 0;
  float lastScrollY = 0;
  
  private Canvas mCanvas = null;
  private Bitmap mBitmap = null; 
  /**
   * Makes onDraw call notifyCanDisplay only on the first draw after the book opens.
   */
  boolean notified = false;
  
  PDFReader mReader;
  private MuPDFCore mCodec;
  private GestureDetector gestureDetector;
  private GestureDetector.SimpleOnGestureListener gestureListener;
  private int touchSlop;
  private int minFlingVelocity;
  private int maxFlingVelocity;
  /****************************************************
  *    Touch event variables
  *****************************************************/
  int downX;
  /**
   * Touch-down point in view coordinates. It is used for the slop test, the drag distance and the
   * tap position.
   */
  int downY;
  private int lastTouchY;
  private int lastTouchX;
  boolean dragging = false;
  private int activePointerId = MotionEvent.INVALID_POINTER_ID;
  boolean dragTracking = false;
  /**
   * Posted 100 ms after a down outside selection mode. It is removed once a drag starts, when a
   * second pointer goes down, on up and on cancel.
   */
  private Runnable longPressTask = new LongPressRunnable(this);
  boolean multiTouch = false;
  /**
   * True only if the down arrived while no scroll animation was running. It is cleared once the
   * finger moves past the touch slop, so a touch that stops a fling or drags is not reported as a
   * tap.
   */
  boolean tapPending = false ;


  /**
   * The gesture listeners get this view before init runs, and init then builds the selection
   * handles and the scroller.
   */
  public PdfPageView(PDFReader reader, MuPDFCore codec)
  {
    super(reader.myActivity);
    mReader = reader;
    mCodec = codec;
    scaleListener = new ScaleListener(this);
    scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
    gestureListener = new GestureListener(this);
    gestureDetector = new GestureDetector(getContext(), gestureListener);
    init();
  }


  /**
   * Holds a codec reference and lock around charLines. Unlock and unref run in finally, so they
   * stay balanced even when charLines throws. Any Throwable is swallowed and the result is null.
   */
  protected TextWord[][] loadTextLines()
  {
    TextWord[][] lines = null;
    try
    {
      mCodec.ref();
      mCodec.lock();
      lines = mCodec.charLines(currentPage); 
    }
    catch (Throwable th)
    {
      // no text lines available for this page
    }finally
    {
      mCodec.unlock();
      mCodec.unref();
    }
    return lines;
  }
  /**
   * The corners are ordered by y only: start (50,200) with end (10,100) gives
   * RectF(10,100,50,200), and the x values travel with their points. A SelectTask is started only
   * when none is held, and cancelSelectTask clears that field.
   */
  public void selectRegion(float startX, float startY, float endX, float endY) {

    if(startY<=endY){
      selectRect = new RectF(startX, startY,endX,endY);
    }else{
      selectRect = new RectF(endX, endY,startX,startY);
    }
      
    if (selectTask == null) {
      selectTask = new SelectTask(this);
      selectTask.execute(new Void[0]);
    }
    postInvalidate();
  }
  
  
  @Override
  protected void onAttachedToWindow() {
      super.onAttachedToWindow();
  }
  
  
  /**
   * When there is no context, fixed fallback values stand in for the ViewConfiguration slop and
   * fling limits.
   */
  private void init(){
    if(selectionLayer == null){
      selectionLayer = new SelectionLayer();
    }
    startHandle = new SelectionHandle();
    endHandle = new SelectionHandle();
    visibleRect = new Rect();
    
    scroller = new Scroller(this.getContext());
    // init some constant defined in view configuration
    if(getContext()!=null){
      final ViewConfiguration configuration = ViewConfiguration.get(getContext());
      touchSlop = configuration.getScaledTouchSlop();
      minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
      maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }else{
      touchSlop=10;
      minFlingVelocity=0;
      maxFlingVelocity=20;
    }
  }
  
  public int getScrollPosition()
  {
    int scrollY = getScrollY();
    return scrollY;
  }
  
  /**
   * Stops any running scroller animation and then moves at once with scrollBy. No animation is
   * started.
   */
  public final void smoothScrollBy(int dx, int dy) {
    if (!scroller.isFinished()) {
      // stop the running scroll animation
      scroller.abortAnimation();
    }
    scrollBy(dx, dy);
  }
  
  @Override
  public void setViewSize(int width,int height){
    this.viewWidth = width;
    this.viewHeight = height;
    if(selectionLayer!=null){
      selectionLayer.setPageSize(viewWidth, viewHeight);
    }
    ensureBitmap();
  }
  
  public int getViewHeight(){
    return viewHeight;
  }
  
  public int getViewWidth(){
    return viewWidth;
  }
  @Override
  public void setOverscroll(int overscroll) {
    this.overscroll = overscroll;
  }


  @Override
  protected void onSizeChanged(int w, int h)
  {
    this.setViewSize(w, h);
    if (mReader.openBookComplete)
    {
      // release bitmap
      releaseBitmap();
      refresh();
      int pageIndex = findPageAt(getScrollY());
      if (pageIndex < 0)
      {
      }
      invalidate();
      
    }

  }

  /*
   * find page at screen y
   */
  final int findPageAt(int y)
  {
    if (mReader.openBookComplete)
    {
      int result = 0;
      int pageBottom =0;
      int marginTaller = scaledMargin / 2;
      for (int i = 0; i < mReader.getPageCnt(); i++)
      {
        PdfPage page = getPage(i);
        if(page==null) return -2;
        if (y >= page.getTop() - marginTaller && y < page.getBottom() + marginTaller)
        {
          return i;
        }
        pageBottom = page.getBottom()+marginTaller;
      }
      // below the last page
      if (y > pageBottom){
         result = mReader.getPageCnt()-1;
      }
      return result;
    }else {
      return -1;
    }
  }

  /**
   * Bottom of the last page, or -1 when that page is missing.
   */
  public int getDocumentHeight() {
    PdfPage page = getPage(mReader.getPageCnt()-1);
    return page == null ? -1 : page.getBottom(); 
  }

  @Override
  public void computeScroll()
  {
    PdfPage curPage;
    
    if (mReader.openBookComplete)
    {
      if (scroller.computeScrollOffset())
      {
        int limit = overscroll;
        int currY;
        float delta;
        // Leaving the scroll range stops the animation and clamps y to between -limit and
        // docHeight-viewHeight. With view 800, document 3000 and curY 2300, the bottom would be at
        // 3100, so y becomes 2200. limit drops to 0 when the document is shorter than the view and
        // y is positive.
        if (scroller.getCurrY() < -limit || scroller.getCurrY() + getViewHeight() > mPageArray[mReader.getPageCnt()-1].getBottom())
        {
          scroller.abortAnimation();
          if (getViewHeight() > getDocumentHeight() && scroller.getCurrY() > 0)
          {
            limit = 0;
          }
          currY = Math.max(Math.min(scroller.getCurrY(), getDocumentHeight() - getViewHeight()), -limit);
          delta = currY;
          scrollTo(scroller.getCurrX(), currY);
        } else
        {
          currY = scroller.getCurrY();
          delta = currY - lastScrollY;
          scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
        invalidate();// redraw frame
        notifyScrollInfo(scroller.getCurrX(), delta);
        mReader.onScroll(getScrollRatio());
        lastScrollY = currY;
          
      }else {
        // Probes a point that moves from the top edge toward the bottom edge as the scroll ratio
        // goes from 0 to 1. With scrollY 1000, view 800 and ratio 0.5, it probes y 1400, so the
        // last page can become current at the end of the document.
        int currentIndex = findPageAt((int)(getScrollY()+ getViewHeight() * getScrollRatio()));
        setCurrentPage(currentIndex);
        
        int top = getScrollY();
        int bottom = Math.min(getViewHeight() + top, getDocumentHeight());
        
        for (int i = 0; i < mReader.getPageCnt(); i++)
        {
          curPage = mPageArray[i];
          if (curPage != null)
          {
            // A page counts as hidden when its span from top to top plus view height does not
            // overlap the visible range from top to bottom.
            if (curPage.getTop() + curPage.getViewHeight() <= top || curPage.getTop() >= bottom)
            {
              // not visible
              if (!zoomed) curPage.release();
            }else {
              // page visible
              if (curPage.getRenderState() == PageState.NONE)
              {
                curPage.setNightMode(mReader.isNightMode);
                mReader.addTask(new RenderTask(curPage));
              }              
            }
          
          }
        }
        mReader.onScrollEnd(getScrollRatio());
      }
      finishDrag();
    }
  }
  
  /**
   * Ensure that memory has been allocated for the mBitmap.
   */
  private boolean ensureBitmap() {
      boolean ret = true;
      if (mBitmap == null) {
        try{
          mBitmap = Bitmap.createBitmap(getViewWidth(),getViewHeight(),
                Bitmap.Config.RGB_565);
        }catch(java.lang.OutOfMemoryError e){
          mReader.reportException(e);
          mBitmap = null;
          return false;
        }
      }
      if (mCanvas == null) {
          mCanvas = new Canvas();
          mCanvas.setBitmap(mBitmap);
      }
      return ret;
  }
  /**
   * Frees up a certain amount of memory by freeing up mBitmap memory.
   */
  final void releaseBitmap() {
      if (mCanvas != null) {
          mCanvas = null;
      }
      if (mBitmap != null) {
          mBitmap.recycle();
          mBitmap = null;
      }
  }
  @Override
  protected void onDraw(Canvas c)
  {
    if (mReader.openBookComplete)
    {
      if (!notified)
      {
        notified = true;
        // tell holder to show controller panel
        mReader.notifyCanDisplay();
      }
    //check to apply zoom 
      if(zoomed){
        float num = zoom/baseZoom;
        c.scale(num, num);
      }
      int pageCnt = mReader.getPageCnt();
      
      for (int i = 0; i < pageCnt; i++)
      {
        PdfPage page = mPageArray[i];
        if (page != null)
        {
          if(page.getTop()<getScrollY() +getViewHeight() || page.getBottom()>getScrollY() ){
            page.draw(c,null,null);
            
          }
          
        }
      }
      
      // The selection layer maps page coordinates using the current page's scale and top.
      // selectedText is emptied before each draw, so it only holds text when drawSelection reports
      // a selection.
      if (selectRect != null && textLines != null)
      {
        PdfPage page = getPage(currentPage);
        
        if (page != null)
        {
          float ratio = page.getScale();
          selectionLayer.setTransform(ratio, 0, page.getTop());
          selectedText = "";// ensure old select text was cleared
          if (selectionLayer.drawSelection(c, textLines, selectRect))
          {
            // if select text not null, ensure select mode
            setMode(SelectMode.Selecting);
            // refresh the select handles
            PointF tempStart = selectionLayer.getStartTop();
            // The handles get the selection's start-top and end-bottom points, while selectStart
            // and selectEnd keep the bottom points that showCopyMenu uses. Which handle receives
            // the start point depends on the active handle and on its isTouchBefore test against
            // that point.
            PointF tempEnd = selectionLayer.getEndBottom();
            selectStart = selectionLayer.getStartBottom();
            selectEnd = selectionLayer.getEndBottom();
            selectedText = selectionLayer.getSelectedText();
            if(activeHandle!=null){
              if(activeHandle.equals(startHandle)){
                if(endHandle.isTouchBefore(tempStart.x, tempStart.y)){
                  // handles crossed: end handle takes the start
                  endHandle.setTouchPoint(tempStart.x, tempStart.y);
                  endHandle.setPosition(pageToViewX(tempStart.x), pageToViewY(tempStart.y));
                  startHandle.setTouchPoint(tempEnd.x, tempEnd.y);
                  startHandle.setPosition(pageToViewX(tempEnd.x),pageToViewY(tempEnd.y));
                }else{
                  startHandle.setTouchPoint(tempStart.x, tempStart.y);
                  startHandle.setPosition(pageToViewX(tempStart.x),pageToViewY(tempStart.y));
                  endHandle.setTouchPoint(tempEnd.x, tempEnd.y);
                  endHandle.setPosition(pageToViewX(tempEnd.x), pageToViewY(tempEnd.y));
                }
              }else{//active end handle
                if(startHandle.isTouchBefore(tempStart.x, tempStart.y)){
                  startHandle.setTouchPoint(tempStart.x, tempStart.y);
                  startHandle.setPosition(pageToViewX(tempStart.x),pageToViewY(tempStart.y));
                  
                  endHandle.setTouchPoint(tempEnd.x, tempEnd.y);
                  endHandle.setPosition(pageToViewX(tempEnd.x), pageToViewY(tempEnd.y));
                }else{
                  // handles crossed: end handle takes the start
                  endHandle.setTouchPoint(tempStart.x, tempStart.y);
                  endHandle.setPosition(pageToViewX(tempStart.x),pageToViewY(tempStart.y));
                  
                  startHandle.setTouchPoint(tempEnd.x, tempEnd.y);
                  startHandle.setPosition(pageToViewX(tempEnd.x), pageToViewY(tempEnd.y));
                }
              }
            }else{//start handle takes the start as default
              startHandle.setTouchPoint(tempStart.x, tempStart.y);
              startHandle.setPosition(pageToViewX(tempStart.x),pageToViewY(tempStart.y));
              
              endHandle.setTouchPoint(tempEnd.x, tempEnd.y);
              endHandle.setPosition(pageToViewX(tempEnd.x), pageToViewY(tempEnd.y));
            }
            drawSelection(c);
          }
        }
      }
      super.onDraw(c);
      
    }
  }


  /**
   * Releases every page, which requires getPageCnt() non-null entries. It then drops the page
   * array, velocity tracker and bitmap and stops the scroller, so the view must get a new page
   * array before it is used again.
   */
  @Override
  public void clear()
  {
    // recycle all pages
    if (mPageArray != null)
    {
      for (int i = 0; i < mReader.getPageCnt(); i++)
      {
        mPageArray[i].release();
      }
    }
    if (velocityTracker != null)
    {
      velocityTracker.recycle();
      velocityTracker = null;
    }
    mPageArray = null;
    releaseBitmap();
    
    scroller.abortAnimation();
    scroller.forceFinished(true);
  }


  @Override
  public void setPageArray(PdfPage[] array)
  {
    // initial array of page list
    zoomed = false;
    zoom = 1.0f;
    try{
      mPageArray = array;
      // initial size of box
      applyZoom(zoom);
      mReader.notifyScrollThumbRatio(getViewHeight()/(float)getDocumentHeight());
    }catch(NullPointerException e){
      return;
    }
    mReader.myActivity.runOnUiThread(new LayoutRunnable(this));
  }

  
  
  /**
   * Stacks the pages from top to bottom. With pageMargin 10 and rate 1, page 0 sits at (5,5), and
   * if it is 1000 high, page 1 sits at y 1015. Each page is sized from the view size times rate
   * and reset to NONE, so computeScroll queues it for rendering again.
   */
  public void applyZoom(float rate){
    //page config
    marginCopy = (int) (pageMargin*rate);
    this.scaledMargin = (int) (pageMargin*rate);
    int nextY = scaledMargin/2;
    int nextX = marginCopy/2;
    int renderWidth =(int) (getViewWidth()*rate) ;
    int renderHeight = (int) (getViewHeight()*rate) ;
    
    PdfPage page;
    for (int i = 0; i < mReader.getPageCnt(); i++)
    {
      page = mPageArray[i];

      page.updateSize(2,renderWidth,renderHeight,(int) (pageMargin*rate)/2);
      // calculate the top left point coordinate
      page.setOrigin(new Point(nextX,nextY));
      
      nextY += page.getViewHeight() + scaledMargin;
      page.setRenderState(PageState.NONE);//reset page state  
      
      
    }
  }
  /**
   * Keeps the reading position across a relayout. With page top 1015, height 1000 and scrollY
   * 1265, the ratio is 0.25. If the page then moves to top 2030 with height 2000, the new scrollY
   * is 2530, clamped to between -overscroll and max(docHeight-viewHeight, 0). It returns without
   * any change when findPageAt gives a negative code.
   */
  public void refresh(){
    mReader.cancelRenderQueue();
    
    int currentSlidePage =  findPageAt(getScrollY());
    
    if(currentSlidePage<0 || currentSlidePage>=mReader.getPageCnt()) return;
    PdfPage currentPage = this.mPageArray[currentSlidePage];
    float ratio  = (float)(getScrollY()-currentPage.getTop()) / currentPage.getViewHeight();
    float ratioX = (float)getScrollX()/currentPage.getViewWidth();
    applyZoom(zoom);
    mReader.notifyScrollThumbRatio(getViewHeight()/(float)getDocumentHeight());
    int newScrollY = (int) (currentPage.getTop() + ratio*currentPage.getViewHeight());
    int newScrollX = (int) (currentPage.getViewWidth()*ratioX);
    newScrollY = Math.min(newScrollY, getDocumentHeight()-getViewHeight() );
    int minScrollY = -overscroll;
    int maxScrollY = Math.max(getDocumentHeight()-getViewHeight(), 0);
    if(newScrollY>maxScrollY) newScrollY = maxScrollY;
    if(newScrollY<minScrollY) newScrollY = minScrollY;
    scrollTo(newScrollX, newScrollY);
  }
  private void ensureVelocityTracker(){
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
  }

  /**
   * Does nothing when zoomed or when the vertical speed is under 550 px/s. x is bounded to between
   * 0 and viewWidth*(zoom-1), and y is left unbounded for computeScroll to clamp. lastScrollY is
   * seeded so that the first animated step reports its delta from the start. It always returns
   * false.
   */
  public boolean fling(int velocityX, int velocityY) {
      if (zoomed) {
        return false;
      }
      final int dy = Math.abs(velocityY);
      if (dy <550) {
        return false;
      }
      final int maxX = Math.max((int) (getViewWidth()*zoom) - viewWidth, 0);
      int startX = getScrollX() ;
      int startY = getScrollY();
      scroller.fling(startX, startY, velocityX, velocityY , 0, maxX, Integer.MIN_VALUE, Integer.MAX_VALUE);
      lastScrollY = scroller.getStartY();
      invalidate();
      return false;
  }
  
  /**
   * scrollY over the scrollable height, or 1 when the document fits in the view. With scrollY
   * 1100, document 3000 and view 800, it gives 0.5. It goes negative inside the overscroll band.
   */
  final float getScrollRatio() {
    int factor = Math.max(0, getDocumentHeight() - getViewHeight());
    return factor == 0 ? 1 : (float)getScrollY() / factor;
  }
  /**
   * Reports the ratio from before the move, then trims the deltas so x stays between 0 and maxX
   * and y stays between -overscroll and maxY. With sy 2150, deltaY 100 and maxY 2200, deltaY
   * becomes 50. The trimmed delta is what notifyScrollInfo receives. It always returns false.
   */
  public boolean scrollDelta(float deltaX, float deltaY, boolean smooth) {
    float sx = getScrollX();
    float sy = getScrollY();
    mReader.onScroll(getScrollRatio());
    final int maxX = Math.max((int) (viewWidth * zoom) - viewWidth, 0);
    final int minY = -overscroll;
    final int maxY = Math.max(getDocumentHeight() - getViewHeight(), 0);
    // clamp the delta to the scrollable range
    int finalX;
    int finalY;
    if (sx + deltaX < 0) {
      finalX = 0;
      deltaX = finalX - sx;
    }
    if (sx + deltaX > maxX) {
      finalX = maxX;
      deltaX = finalX - sx;
    }
    if (sy + deltaY > maxY) {
      finalY = maxY;
      deltaY = finalY - sy;
    }
    if (sy + deltaY < minY) {
      finalY = minY;
      deltaY = finalY - sy;
    }
    if (smooth) {
      smoothScrollBy((int) deltaX, (int) deltaY);
    } else {
      scrollBy((int) deltaX, (int) deltaY);
    }
    notifyScrollInfo((int)deltaX, (int)deltaY);
    
    return false;
}
  /**
   * Starts drag bookkeeping from the current scrollOffset with no movement counted yet.
   */
  void startDrag() {
    dragDelta = 0;
    dragStart = scrollOffset;
    dragTracking = true;
  }
  
  /**
   * Works only while a drag is tracked. The deltas add up, truncated to int, and dragStart plus
   * the total is clamped between -overscroll and 0. With overscroll 100, dragStart 0 and deltas
   * -30 and -90, touch_y is -100. That value is also stored in scrollOffset.
   */
  void notifyScrollInfo(float touchX, float touchDelta) {
    if (dragTracking) {
      dragDelta = (int) (dragDelta + touchDelta);
      float y = Math.min(Math.max(dragStart + dragDelta, -overscroll), 0);
      Bundle bundle = new Bundle();
      bundle.putFloat("touch_x", touchX);
      bundle.putFloat("touch_y", y);
      bundle.putFloat("touch_ratio", getScrollRatio());
      mReader.onScrollInfo(bundle);
      this.scrollOffset = y;
    }
  }
  
  /**
   * Keeps scrollOffset between -overscroll and 0.
   */
  void clampDragOffset() {
    if (scrollOffset >= 0) {
        scrollOffset = 0;
    }
    if (scrollOffset <= -overscroll) {
        scrollOffset = -overscroll;
    }
  }
  /**
   * Settles a tracked drag only after the finger is up and the scroller has stopped. The threshold
   * is overscroll/2 using integer division. With overscroll 100, dragStart 0 and dragDelta -70, 70
   * is above 50, so delta is -70. With dragDelta 30, it is below the threshold, so delta is 0-30,
   * giving -30. The view moves by delta only while scrollY is strictly inside the overscroll band,
   * and otherwise the delta is only reported. Both run before dragTracking is cleared, so
   * notifyScrollInfo still counts them.
   */
  void finishDrag() {
    if (dragTracking) {
        boolean finished = scroller.isFinished();
        float threshold = overscroll/2;
        float delta;
        if (!dragging && finished) {
            int scrollY = getScrollY();
            if (Math.abs(dragDelta) > threshold) {
                if (dragDelta > 0) {
                   delta = dragStart + Math.min(dragDelta, overscroll);
                   delta = Math.abs(delta);
                } else if (dragDelta < 0) {
                   delta = dragStart + Math.max(dragDelta, -overscroll);
                } else {
                    delta = 0;
                }
            } else {
                final float atOverscroll = Math.max(
                        Math.min(dragDelta, overscroll), -overscroll);
                delta = dragStart - atOverscroll;
           }
            if (scrollY < 0 && scrollY > -overscroll) {
                scrollDelta(0, delta, false);
            } else {
                notifyScrollInfo(0, delta);
            }
            dragTracking = false;
            clampDragOffset();
        }
    }
  }

  // accumulated vertical distance of the current drag
  int dragDelta = 0;
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (!mReader.openBookComplete) return false;
    
    scaleDetector.onTouchEvent(event);// initialize scale judge
    gestureDetector.onTouchEvent(event);
    super.onTouchEvent(event);
    int action = event.getAction();
    ensureVelocityTracker();
    velocityTracker.addMovement(event);
    switch(action&MotionEvent.ACTION_MASK){
      case MotionEvent.ACTION_DOWN:
        downX = (int) event.getX();
        downY = (int) event.getY();
        activePointerId = event.getPointerId(0);// record first pointer as active pointer id
        multiTouch = false;
        // While selecting, a down hit-tests the handles in content coordinates, which are the
        // touch point plus the scroll. Missing both handles leaves none active.
        if(isSelecting()){
          hideSelectMenu();
          if(startHandle.hitTest(downX+getScrollX(), downY+getScrollY())){
            activeHandle = startHandle;
          }else if(endHandle.hitTest(downX+getScrollX(), downY+getScrollY())){
            activeHandle = endHandle;
          }else {
            activeHandle = null;
          }
        }else{//record whether it may become a tap
          tapPending = scroller.isFinished();          
          postDelayed(longPressTask, 100);// long press listener
        }
        break;
      case MotionEvent.ACTION_MOVE:
      {
        int pointerIndex = event.findPointerIndex(activePointerId);
        // The active pointer is no longer in this event.
        if (pointerIndex == -1) {
            break;
        }
        if(multiTouch) break;
        int y = (int) event.getY(pointerIndex);
        int x = (int) event.getX(pointerIndex);
        if(isSelecting()&&activeHandle!=null){
          // move the active handle
          int realX = x + getScrollX();
          // The handle follows a point 50 px above the finger. It is converted to page
          // coordinates, and the other handle keeps its stored touch point.
          int realY = y + getScrollY()-50;
          if(activeHandle.equals(startHandle)){
            selectRegion(xToPageRatio(realX), yToPageRatio(realY), endHandle.getTouchX(), endHandle.getTouchY());
          }else{
            selectRegion(startHandle.getTouchX(), startHandle.getTouchY(),xToPageRatio(realX), yToPageRatio(realY));
          }
        }else{
          
          if(Math.abs(event.getX()-downX)>=touchSlop || Math.abs(event.getY()-downY)>=touchSlop){
            tapPending = false;
          }
          // Distance from the down point, despite the name. Once it passes the slop, the parent
          // stops intercepting, the long press is cancelled and the drag starts. lastTouch is
          // reset so that the first step moves by 0.
          int velocityY = downY - y;
          int velocityX = downX - x;
          if (!dragging && (Math.abs(velocityY) > touchSlop || Math.abs(velocityX) > touchSlop)) {
              final ViewParent parent = this.getParent();
              if (parent != null) {
                  parent.requestDisallowInterceptTouchEvent(true);
              }
              removeCallbacks(longPressTask);
              dragging = true;

              startDrag();
              lastTouchY = y;
              lastTouchX = x;
          }

          // Positive when the finger moves up, which increases scrollY.
          int dragY = lastTouchY - y;
          int dragX = lastTouchX - x;
          lastTouchY = y;
          lastTouchX = x;
          if (dragging) {
              mReader.onScrollBegin(getScrollRatio());
              scrollDelta(dragX, dragY, false);
          }
        }
        break;
      }
      // After a second pointer goes down, MOVE is ignored and no tap fires on up until the next
      // DOWN resets multiTouch.
      case MotionEvent.ACTION_POINTER_DOWN:
      {
        // a second pointer disables tap and drag handling
        removeCallbacks(longPressTask);
        multiTouch = true;
          
        break;
      }
      case MotionEvent.ACTION_UP:
      {
        removeCallbacks(longPressTask);
        if(isSelecting()){
          if(selectedText.length()>0){
            showCopyMenu(selectedText);
          }else{
            exitSelectMode();
          }
          postInvalidate();
        }else if(dragging){
          
          VelocityTracker v = velocityTracker;
          // Velocity in px/s, capped at maxFlingVelocity. The per-pointer overload is used on API
          // levels above ECLAIR_MR1.
          v.computeCurrentVelocity(1000, maxFlingVelocity);

          final int initialVelocityY;
          final int initialVelocityX;
          
          if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1){
            initialVelocityY = (int) v.getYVelocity(activePointerId);
          }else{
            initialVelocityY = (int) v.getYVelocity();
          }
          
          if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1){
            initialVelocityX = (int) v.getXVelocity(activePointerId);
          }else{
            initialVelocityX = (int) v.getXVelocity();
          }
          // The velocity is negated because content scrolls against the finger. fling adds its own
          // 550 px/s and zoom checks.
          if ((Math.abs(initialVelocityY) > minFlingVelocity) ){// > minimum velocity
              cancelSelectTask();
              if(isSelecting()){
                exitSelectMode();
              }
              fling(-initialVelocityX, -initialVelocityY);
          } else {
            mReader.onScrollEnd(getScrollRatio());
          }
          activePointerId = MotionEvent.INVALID_POINTER_ID;
          dragging = false;
        }else{
          // A tap fires only with no second pointer, no slop movement and no animation running at
          // the down.
          if(!multiTouch&&tapPending){
            mReader.onSingleTap(downX, downY);
          }
        }
        
        //here do velocity tracker restore work
        if (velocityTracker != null)
        {
          velocityTracker.clear();
          velocityTracker.recycle();
          velocityTracker = null;
        }
        // Runs after dragging is cleared, so finishDrag can settle the overscroll band.
        finishDrag();
        break;
      }

      // Drag bookkeeping is left for finishDrag, which computeScroll also calls.
      case MotionEvent.ACTION_CANCEL:
        removeCallbacks(longPressTask);
        dragging = false;
        break;
      default:
        break;
    }

    return true;
  }

  @Override
  public void onDecodeSuccess(PdfPage page)
  {
    if(page.isBitmapCurrent()){
      page.setRenderState(PageState.RENDERED);
    }else{
      page.setRenderState(PageState.NONE);
    }
    postInvalidate();
  }


  @Override
  public void onDecodeFailed(PdfPage page)
  {
    page.setRenderState(PageState.NONE);
  }


  @Override
  public void recycle()
  {
    int top = findPageAt(getScrollY());
    int bottom = findPageAt(getScrollY()+getViewHeight());
    // release all pages outside the visible area
    for (int i = 0; i < mReader.getPageCnt(); i++)
    {
      if (i < top || i > bottom)
      {
        mPageArray[i].release();
      }
    }
  }


  @Override
  public void getCurVisiableRect(Rect viewRect)
  {
    getLocalVisibleRect(viewRect);
  }


  @Override
  public void saveState(Bundle outState)
  {
    if (!mReader.openBookComplete)
    {
      outState.putInt("Position", 0);
    } else
    {
      // if screen orientation has changed
      if (getViewWidth() > getViewHeight())
      {
        setViewSize(getViewHeight(), getViewWidth());
        refresh();
      }
      refresh();
      int scrollY = getScrollPosition();
      outState.putInt("Position", scrollY);
    }
  }


  @Override
  public boolean isAtTop()
  {
    return (getScrollY() == -overscroll) ? true : false;
  }


  @Override
  public void goToPage(int i)
  {
    if (mReader.openBookComplete)
    {
      try
      {
        cancelSelectTask();
        if(isSelecting()){
          exitSelectMode();
        }
        
        setCurrentPage(i);
        // the view top goes to the page top
        int nextY = mPageArray[pageIndex].getTop() - scaledMargin / 2 - overscroll;
        int minY = -overscroll;
        int maxY = Math.max(getDocumentHeight() - getViewHeight(), 0);
        if (nextY <= maxY)
        {
          maxY = nextY;
        }
        scrollTo(0, maxY >= minY ? maxY : minY);
        postInvalidate();
      }catch(ArrayIndexOutOfBoundsException ape){
        mReader.reportException(ape);
      }
    }
  }


  @Override
  public void invalidateView(boolean updateCursor)
  {
    // Laying the pages out again sets them back to NONE, so they are drawn again in the new colours.
    refresh();
    postInvalidate();
  }


  @Override
  public int getCurrentPage()
  {
    return pageIndex < 0 ? 0 : pageIndex;
  }


  @Override
  public void onMemoryAllocFailed(PdfPage page)
  {
    if (zoom > minZoom)
    {
      page.setRenderState(PageState.NONE);
      if (zoom / 1.5f > minZoom)
      {
        maxZoom = zoom / 1.5f;
      } else
      {
        maxZoom = minZoom;
      }
      zoom = maxZoom;
      refresh();
      postInvalidate();
    }
  }

  public void setMode(SelectMode mode)
  {
    this.mode = mode;
  }


  @Override
  public void exitSelectMode()
  {
      selectRect = null; 
      selectedText="";
      setMode(SelectMode.Viewing);
      mReader.hideSelectMenu();
      postInvalidate();
    }


  /**
   * Forgets the task so that the next selectRegion starts a new one, and drops the loaded text
   * lines.
   */
  public void cancelSelectTask() {
    if (selectTask != null) 
    {
      selectTask.cancel(true);
      selectTask = null;
    }
    textLines = null;
  }


  public boolean isSelecting()
  {
    return mode == SelectMode.Selecting;
  }
  
  public void showCopyMenu(String word)
  {
    Rect selectRect = new Rect();
    if(selectStart!=null && selectEnd!=null){
      selectRect.top = (int) (pageToViewY(selectStart.y) - getScrollY());
      selectRect.left =(int) pageToViewX(selectStart.x) - getScrollX();
      selectRect.bottom = (int) (pageToViewY(selectEnd.y) - getScrollY()) ;
      selectRect.right = (int) pageToViewX(selectEnd.x) - getScrollX();
    }
    mReader.showSelectMenu(selectRect,word); 
  }
  public void hideSelectMenu(){
    mReader.hideSelectMenu();
  }
  public boolean isInteractive() {
    return interactive;
  }  
  
  /**
   * The handles are drawn only in Selecting mode.
   */
  private void drawSelection(Canvas c){
    if(mode==SelectMode.Selecting){
      startHandle.draw(c);
      endHandle.draw(c);
    }
  }

  @Override
  public void setOverlayBitmap(Bitmap bitmap)
  {
    // Both handles share the one bitmap passed in.
    overlayBitmap = bitmap;
    if(startHandle!=null && endHandle!=null){
      startHandle.setBitmap(bitmap);
      endHandle.setBitmap(bitmap);
    }
  }
  
  /**
   * Converts a content x to an unscaled page x, (x - left) / scale: with left 5 and scale 1.5, 155
   * becomes 100. It gives 0 when there is no current page.
   */
  float xToPageRatio(float x_view){
    PdfPage page = getPage(currentPage);
    if(page == null) return 0;
    
    float zoom = page.getScale();

    float x_sub_px = x_view - page.getLeft();
    
    return x_sub_px / zoom;
  }
  
  /**
   * Same as xToPageRatio but for y, measured from the page top.
   */
  float yToPageRatio(float y_view) {
    PdfPage page = getPage(currentPage);
    if(page == null) return 0;
    
    float zoom = page.getScale();
    float y_sub_px = y_view - page.getTop();
    return y_sub_px / zoom;
  }

  /**
   * Inverse of xToPageRatio: with scale 1.5 and left 5, page x 100 becomes content x 155.
   */
  private float pageToViewX(float xRatio) {
    PdfPage page = getPage(currentPage);
    if(page == null) return 0;
    
    float x_sub_px = page.getScale()*xRatio;
    return x_sub_px+page.getLeft();
  }

  /**
   * Inverse of yToPageRatio, adding the page top after scaling.
   */
  private float pageToViewY(float yRatio) {
    PdfPage page = getPage(currentPage);
    if(page == null) return 0;
    
    float y_sub_px =  page.getScale()*yRatio;
    return y_sub_px+page.getTop();
  }
  
  // returns null for an index outside the page array
  private PdfPage getPage(int index){
    PdfPage re = null;
     try{
       re = mPageArray[index];
     }catch(ArrayIndexOutOfBoundsException e){
     }
     return re;
  }


  /**
   * Clamps the index to the range 0 to pageCnt-1: 12 becomes 9 with 10 pages. The page toast is
   * shown only when the page actually changes.
   */
  public void setCurrentPage(int index)
  {
    int last = pageIndex;
    if (index <= 0)
    {
      pageIndex = 0;
    } else if (index >= mReader.getPageCnt())
    {
      pageIndex = mReader.getPageCnt() - 1;
    } else
    {
      pageIndex = index;
    }
    if (last != pageIndex)
    {
      mReader.setPageToast(pageIndex,mReader.getPageCnt());
      
    }
  }


}
