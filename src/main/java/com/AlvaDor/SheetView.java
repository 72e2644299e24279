/*
 * Shows one sheet page as a grid of tiles, which a SheetRenderer draws into an offscreen bitmap
 * the size of the view; that bitmap is then copied to the screen at the scroll offset. A
 * one-finger drag scrolls through scrollByClamped and can end in a Scroller fling, a short touch
 * is reported as a tap, and every event also goes to a ScaleGestureDetector. When scrolling
 * settles, onScrollStateChanged releases cells far from the window and preloads the tiles around
 * it. The renderer's callbacks request a redraw when the affected cell lies in the window. While
 * drawScaled is set, onDraw stretches the last bitmap instead of redrawing tiles.
 */
package com.AlvaDor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import com.IxraNia.SheetListener;
import com.quaviza.gesture.DocumentCallback;

public class SheetView extends View implements SheetRenderCallback, DocumentCallback, TabSelectListener {
	Scroller scroller;
    private int scrollDuration;
    private int minFlingVelocity;
    private int maxFlingVelocity;    
    private int longPressTimeout;
    private int pageIndex = 0;
    private int viewHeight = 0;
    private int viewWidth = 0;
    private int spare = 0;
    private Bitmap cacheBitmap = null;
    private Canvas cacheCanvas = null;
    /**
     * These are tile sizes in view pixels. setViewSize replaces the 500 defaults with 75% of the
     * view size.
     */
    private int tileWidth=500;
    private int tileHeight=500;
    float maxScale = 6.0f;
    float minScale = 0.8f;

    private float defaultScale = 2.0f;
    private int activePointerId = -1;
    boolean drawScaled = false;
    /**
     * onDraw's stretched mode scales the cached bitmap by the ratio scale/baseScale.
     */
    float scale = defaultScale;
    float baseScale = defaultScale;
    float offsetX = 0.0f;
    float offsetY = 0.0f;
    boolean dirty = false;
    private boolean scrolling = false;
    private boolean zooming = false;

    /**
     * scrollState is stateSettling only between a fling started in onTouchEvent and the
     * computeScroll call that finds the Scroller finished.
     */
    private final int stateIdle = 0;
    private final int stateSettling = 2;
    
    int scrollState = stateIdle;
    
    /**
     * tapPending stays true from ACTION_DOWN until a second finger goes down, a drag passes the
     * touch slop, or the gesture ends.
     */
    boolean tapPending = false;
    private Point touchPoint = new Point();
    
    SheetListener listener = null;
    private Paint backgroundPaint = null;
    final Handler mHandler = new Handler();   

	private SheetRenderer pageRenderer;
	private ScaleGestureDetector.OnScaleGestureListener scaleListener;
	private ScaleGestureDetector scaleDetector;
	Runnable postRunnable = new PostRunnable(this);
	private VelocityTracker velocityTracker = null;
    
    public SheetView(Context context, SheetRenderer pageRenderer, float defaultScale) {
		super(context);
		// Only values strictly between 0.8 and 6.0 replace the 2.0 default, so passing 6.0 leaves
		// the scale at 2.0.
		if (defaultScale > minScale && defaultScale < maxScale) { // (0.8f, 6.0f);
			this.defaultScale = defaultScale;
			scale = this.defaultScale;
			baseScale = scale;
		}
		this.pageRenderer = pageRenderer;
		scaleListener = new ScaleListener(this);
		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);	
		initScroller();
	}
    /**
     * 滑动监听器
     */
	public void setListener(SheetListener listener){
		this.listener = listener;
	}
	/**
	 * 设置页面索引，同时释放当前页面
	 * @param pageIndex
	 */
	public void setPage(int pageIndex){
        // Switching pages first frees the old page's cache and sheet, then resets the zoom, stops
        // any fling and returns to the top-left. Passing the current index does nothing.
        if (this.pageIndex != pageIndex) {
        	pageRenderer.releaseCache(this.pageIndex);
        	pageRenderer.releaseSheet(this.pageIndex);
            this.pageIndex = pageIndex;
            
    		scale = this.defaultScale;
    		baseScale = this.defaultScale;
    		
            if (!scroller.isFinished()){
            	scroller.abortAnimation();
            	scroller.forceFinished(true);
            }
            scrollTo(0,0);
        }		
	}
	final void onPrepare() {
			
	}
	/**
	 * 重新设置左上坐标
	 */
	final void clampScroll() {
	    int nudgeX = 0;
	    int nudgeY = 0; 
	    // After freeing the page's cached cells, any negative scroll axis is moved back to 0. For
	    // example, scrollX -30 gives scrollBy(30, 0).
	    pageRenderer.releaseCache(this.pageIndex);

	    int scrollX = getScrollX(); 
	    int scrollY = getScrollY(); 

	    if (scrollX < 0)
	    	nudgeX = -scrollX;

	    if (scrollY < 0)
	    	nudgeY = -scrollY;

	    if (nudgeX > 0 || nudgeY > 0)
	        scrollBy(nudgeX, nudgeY);
	}	

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
   }	
	/**
	 * 初始化滚动条
	 */
	private void initScroller(){
		scroller = new Scroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
        scrollDuration = 100;
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
	}
	/**
	 * 设置View尺寸，根据尺寸设置分片尺寸
	 * @param width
	 * @param height
	 */
	public void setViewSize(int width, int height){
		viewWidth = width;
		viewHeight = height;
		float ratio = 0.75f;
		// Tiles are 75% of the view in each direction, so a 1080x1920 view gives 810x1440 tiles.
		// The same size goes to the renderer and to TileConfig.
		tileWidth = (int)(width*ratio);
		tileHeight = (int)(height*ratio);
		pageRenderer.setViewSize(tileWidth, tileHeight);
		TileConfig.setTileSize(tileWidth, tileHeight);
		ensureBitmap();
	}
    /**
     * 获取窗口长宽
     */
    public int getViewHeight(){
    	return this.viewHeight;
    }    
    public int getViewWidth(){
    	return this.viewWidth;
    }   
    /**
     * 初始化画布，和缓冲区
     * @return
     */
    private boolean ensureBitmap() {
        // The bitmap is created only while none exists, so releaseBitmap must run first for a new
        // size to take effect. On OutOfMemoryError the method returns false and no canvas is made,
        // so onDraw draws nothing.
        if (cacheBitmap == null){
        	try{
        		cacheBitmap = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.ARGB_8888);
        	}catch(OutOfMemoryError e){
                cacheBitmap = null;
                System.gc();
                return false;
            }        		
        }
        if (cacheCanvas == null) {
        	cacheCanvas = new Canvas();
        	cacheCanvas.setBitmap(cacheBitmap);
        }
        return true;
    }    
	private void drawBackground(Canvas canvas) {
		canvas.drawPaint(getBackgroundPaint());
	}
    /**
     * 释放bitmap
     */
    private void releaseBitmap() {
        if (cacheCanvas != null)
        	cacheCanvas = null;
        if (cacheBitmap != null) {
        	cacheBitmap.recycle();
        	cacheBitmap = null;
        }
    }    
    private Paint getBackgroundPaint(){
    	if (backgroundPaint == null){
    		backgroundPaint = new Paint();
    		backgroundPaint.setColor(Color.WHITE);
    		backgroundPaint.setAntiAlias(true);
    		backgroundPaint.setStyle(Paint.Style.FILL);
    	}    	
    	return backgroundPaint;
    }
    /*
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {  
    	
        // Nothing is drawn until the renderer reports that it is loaded and a cache bitmap and
        // canvas exist.
        if (pageRenderer == null || !pageRenderer.isLoaded())
            return;

        if (cacheCanvas == null || cacheBitmap == null)
        	return;
 
        if (drawScaled) {         
            float scrollX = getScrollX();
            float scrollY = getScrollY();
            
            float sx = offsetX;
            float sy = offsetY;
            
   			// In stretched mode the origin moves to the scroll position and is scaled by
   			// scale/baseScale, then shifted by offsetX/offsetY minus the scroll mapped back
   			// through that ratio. For example, scale 3, baseScale 2 and scrollX 600 give a factor
   			// of 1.5 and ax = 400.
   			float ax = (scrollX * baseScale)/scale;
   			float ay = (scrollY * baseScale)/scale;
   			
   	        canvas.save();
			canvas.translate(scrollX,scrollY); 
			
			canvas.scale(scale/baseScale, scale/baseScale);
			 
			canvas.translate(sx-ax, sy-ay);
			
			canvas.drawBitmap(cacheBitmap, 0, 0, null);
			
			canvas.restore();

        } else {            	

	        //实时绘制
   			float scrollX = getScrollX();
   			float scrollY = getScrollY();
   			
   			// curL and curT are the window's top-left corner in sheet units, that is, the scroll
   			// divided by the zoom.
   			float curL = scrollX/scale;
   			float curT = scrollY/scale;
   			
   			drawBackground(cacheCanvas);
	            
   			cacheCanvas.save(); 
   			// Tile content is clipped out of the top and left margins, which are
   			// SheetRenderer.offsetX/offsetY times the zoom.
   			cacheCanvas.clipRect(new RectF(SheetRenderer.offsetX*scale,SheetRenderer.offsetY*scale,this.getViewWidth(),this.getViewHeight()));
   			
   			float tileScaledWidth = (float)tileWidth/scale;
   			float tileScaledHeight = (float)tileHeight/scale;
   			
   			// Visible tile indexes are the scroll divided by the tile size. For example, scrollY
   			// 2000, tileHeight 1440, view height 1920 and no margin give rows 2000/1440 = 1
   			// through 3920/1440 = 2.
   			int startRow = (int)(scrollY/tileHeight);
   			int endRow = (int)((scrollY+getViewHeight()-(SheetRenderer.offsetY*scale))/tileHeight);
   			int startColumn = (int)(scrollX/tileWidth);
   			int endColumn = (int)((scrollX+getViewWidth()-(SheetRenderer.offsetX*scale))/tileWidth);
   			try {
				for ( int i = startRow ; i <= endRow; i++){
					for ( int j = startColumn; j <= endColumn; j++){
						cacheCanvas.save();
                        //平移到当前分片的位置
						float offsetX= (tileWidth*j)-(scrollX-(SheetRenderer.offsetX*scale)); 
						float offsetY= (tileHeight*i)-(scrollY-(SheetRenderer.offsetY*scale)); 	
						cacheCanvas.translate(offsetX, offsetY);
						pageRenderer.drawCell(cacheCanvas, pageIndex, scale, j, i);
						cacheCanvas.restore();
					}
				}
				pageRenderer.drawCachedCells(cacheCanvas, pageIndex, Float.valueOf(scale), curL, curT, ((scrollX-(SheetRenderer.offsetX*scale))+getViewWidth())/scale, ((scrollY-(SheetRenderer.offsetY*scale))+getViewHeight())/scale);
				cacheCanvas.restore();
	   			// This call runs after the clip is restored, so it can also paint into the
	   			// margins.
	   			pageRenderer.drawVisibleRegion(cacheCanvas,pageIndex, scale, curL, curT, ((scrollX-(SheetRenderer.offsetX*scale))+getViewWidth())/scale, ((scrollY-(SheetRenderer.offsetY*scale))+getViewHeight())/scale);	
   			} catch(OutOfMemoryError e) {
   				// An OutOfMemoryError during tile drawing is caught here, and the partly drawn
   				// bitmap is still copied to the screen.
   				e.printStackTrace();
            }			
				
	   		canvas.drawBitmap(cacheBitmap, scrollX, scrollY, null); 
				
        }// end real draw 

        super.onDraw(canvas);
    }  
    /**
     * Called when the size of this view has changed.  This is not called
     * during the first layout, when the size of this view is initially
     * assigned after inflation or as a child of another view.
     *
     * @param w Current width of this view.
     * @param h Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Only a width change rebuilds the bitmap and the tile sizes; a change in height alone
    	// keeps the old ones.
    	if (pageRenderer != null && pageRenderer.isLoaded() && w != oldw) {
            releaseBitmap();	     	
            setViewSize(w, h);	            
            invalidate();
    	} 
        super.onSizeChanged(w, h, oldw, oldh);	
    }   
	/**
	 * 滑动
	 * @param dx
	 * @param dy
	 */
	public float scrollByClamped(float dx, float dy) {
		
        float horDelta = 0;
	    float verDelta = 0;
	    
	    int scrollX = getScrollX();
	    int scrollY = getScrollY(); 
	
	    // Neither axis is moved below 0: a step that would pass the edge is cut short to land
	    // exactly on 0. The return value is the vertical overshoot, so scrollY 10 with dy -25
	    // scrolls by -10 and returns -15. The (int) casts below drop any fraction of a step.
	    if (scrollX + dx < 0) {
	    	horDelta = -scrollX;
	    	dx = horDelta;	    	
	    }

	    if (scrollY + dy < 0) {
	    	verDelta = scrollY + dy;
	    	dy = -scrollY;
	    }	
	
	    scrollBy((int)dx, (int)dy);	
	    
	    return verDelta;
	}	    
	/**
	 * 单元格渲染完成后回调，若单元格在当前窗口内则请求重绘
	 */
	@Override
	public void onCellRendered(int page, float scale, int y, int x){
		
		// When both the page and the scale differ from the view's, a redraw is posted without a
		// range test. Otherwise only a tile whose column x and row y fall in the visible tile
		// range triggers one. postInvalidate can be called from any thread.
		if (this.pageIndex != page && scale != this.scale) {
			postInvalidate();
		} else {
			
	        float curL = getScrollX();
	        float curT = getScrollY();
	  			
			int startRow = (int)(curT/tileHeight);
			int endRow = (int)(((curT+getViewHeight())-(SheetRenderer.offsetY*this.scale))/tileHeight);
			int startColumn = (int)(curL/tileWidth);
			int endColumn = (int)(((curL+getViewWidth())-(SheetRenderer.offsetX*this.scale))/tileWidth);  			
			//看单元格是否在现在窗口内，如果不在，不需要更新
			if ((y >= startRow && y <= endRow) && (x >= startColumn && x <= endColumn)) {
				postInvalidate();
			}
		}
	}
	/**
	 * 单元格缓存释放后回调，若单元格不在可见区域内则请求重绘
	 */
	@Override
	public void onCellReleased(int row, int col){
		
        float curL = getScrollX();
        float curT = getScrollY();
  			
        // The window edges are converted to sheet units; the "width" and "height" variables hold
        // the right and bottom edges. A redraw is posted when the renderer reports the cell inside
        // them.
        float cellUsedLeft = curL/scale;
        float cellUsedTop = curT/scale;
        float cellUsedWidth = ((curL+getViewWidth())-(SheetRenderer.offsetX*scale))/scale;
        float cellUsedHeight = ((curT+getViewHeight())-(SheetRenderer.offsetY*scale))/scale;
	
		// The view is redrawn only when the loaded picture lies in the visible area.
		if (pageRenderer != null && pageRenderer.isCellVisible(row, col, cellUsedLeft, cellUsedTop, cellUsedWidth, cellUsedHeight)) {
			postInvalidate();
		}
	
	}    
	
    /**
     * Once pageRenderer is null, onDraw and onTouchEvent return immediately.
     */
    public void toFinish() {  
        if (pageRenderer != null)
        	pageRenderer = null;
        
        if (cacheBitmap != null) {
        	cacheBitmap.recycle();
        	cacheBitmap = null;
        }
    }	
    /**
     * 获取最小滚动位置
     */
	@Override
	public float getScrollMin() {
		return 0;
	}
	/**
	 * 获取最大滚动位置
	 */
	@Override
	public float getScrollMax() {
		return Float.MAX_VALUE;
	}
	/**
	 * 获取当前offsetY
	 */
	@Override
	public float getScrollPosition() {
		return getScrollY();
	}	
	/**
	 * 滑动响应函数
	 */
	@Override
	public void onScrollStateChanged(int offsetFrom) {
		// Only offsetFrom 0 has any effect. onTouchEvent passes 0 when a drag ends without a
		// fling.
		if (offsetFrom == 0){
	        float curL = getScrollX();
	        float curT = getScrollY();

	        // The preload range adds half a tile on each side, using integer halves. For example,
	        // curT 2000, tileHeight 1440 and view height 1920 give rows (2000-720)/1440 = 0
	        // through (3920+720)/1440 = 3.
	        int startRow = (int)((curT-(tileHeight/2))/tileHeight);
	        int endRow = (int)(((curT+getViewHeight())-(SheetRenderer.offsetY*scale)+tileHeight/2)/tileHeight);
	        int startColumn = (int)((curL-(tileWidth/2))/tileWidth);
	        int endColumn = (int)(((curL+getViewWidth())-(SheetRenderer.offsetX*scale)+tileWidth/2)/tileWidth);    

	        startRow = startRow <0 ? 0:startRow;
	        startColumn = startColumn <0 ? 0:startColumn;

	        // Cells are released only outside the preload range widened by one more tile, so the
	        // tiles just beyond it stay cached.
	        pageRenderer.releaseOutsideCells(pageIndex,startColumn-1,startRow-1,endColumn+1,endRow+1);	        
			
			for ( int i = startRow ; i <= endRow; i++){
				for ( int j = startColumn; j <= endColumn; j++){
					pageRenderer.preloadCell(pageIndex, scale, j, i);
			    }
		    }    
			this.invalidate();
			
			if (listener != null){				
				listener.onScroll(this.scale);
	        }
		}
	}
	/**
	 * 手指移动 监听函数
	 */
	@Override
	public float onDrag(int dragon, float distanceX, float distanceY) {
		// Only a dragon value of 1 scrolls; any other value returns 0 without moving.
		return dragon == 1 ? scrollByClamped(distanceX, distanceY) : 0;
	}
	/**
	 *监视手势
	 */
	@Override
	public void onGestureTouch(MotionEvent event, float scaleX, float scaleY) {
		if (scaleDetector != null)
            scaleDetector.onTouchEvent(event);
	}
 
	/**
	 * 监听器，单击函数
	 */
	@Override
	public void onSingleTap(float x, float y) {
		if(listener != null){
			listener.onSingleTap((int)x, (int)y);
		}
	}
	/**
	 * 监听器，滑动开始
	 */
	@Override
	public void onScrollBegin(float x, float y) {
		if(listener != null){
			listener.onScrollBegin(scale);
		}
	}
	/**
	 * 监听器，滑动结束
	 */
	@Override
	public void onScrollEnd(float x, float y) {
		if(listener != null){
			listener.onScrollEnd(scale);
		}
	}
	/**
	 * 监听器，将手势数据转发给监听器
	 */
	@Override
	public void onGestureEvent(Bundle bundle) {
		if(listener != null){
			listener.onGestureEvent(bundle);
		}
	}
	
    /**
     * 切换到指定页面并重绘
     * @param position
     */
	@Override
	public void showPage(int position) {
		setPage(position);
		this.postInvalidate();
	}

	@Override
	public void onTabSelected(int index) {
		showPage(index);
	}

	/**
	 * One finger drags the sheet and flings it, a short touch is a tap, two fingers zoom.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false before the renderer is loaded leaves the whole gesture unhandled by this
		// view.
		if (pageRenderer == null || !pageRenderer.isLoaded())
			return false;
		onGestureTouch(event, event.getX(), event.getY());
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a running fling and resets the state to idle, so computeScroll
			// will not post postRunnable for that fling.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				scrollState = stateIdle;
			}
			tapPending = true;
			scrolling = false;
			activePointerId = event.getPointerId(0);
			touchPoint.set((int)event.getX(), (int)event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			tapPending = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int index = event.findPointerIndex(activePointerId);
			// Drags are ignored while drawScaled is set, while more than one finger is down, or
			// when the tracked pointer is gone.
			if (drawScaled || event.getPointerCount() > 1 || index < 0)
				break;
			// The distance is measured from the last point to the finger, so dragging down gives a
			// negative dy and scrolls the view up.
			float dx = touchPoint.x - event.getX(index);
			float dy = touchPoint.y - event.getY(index);
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (!scrolling && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
				scrolling = true;
				tapPending = false;
				onScrollBegin(event.getX(index), event.getY(index));
			}
			if (scrolling) {
				onDrag(1, dx, dy);
				touchPoint.set((int)event.getX(index), (int)event.getY(index));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrolling) {
				// Velocity is in pixels per second, capped at the system maximum. It is negated
				// for the fling because the content moves opposite to the finger, and the fling
				// cannot go below 0 on either axis.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int vx = (int)velocityTracker.getXVelocity(activePointerId);
				int vy = (int)velocityTracker.getYVelocity(activePointerId);
				if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
					scroller.fling(getScrollX(), getScrollY(), -vx, -vy, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
					scrollState = stateSettling;
					invalidate();
				} else {
					// A slow release settles at once, running the release and preload work
					// immediately.
					onScrollStateChanged(0);
				}
				onScrollEnd(event.getX(), event.getY());
			} else if (tapPending && !drawScaled) {
				onSingleTap(event.getX(), event.getY());
			}
			scrolling = false;
			tapPending = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			scrolling = false;
			tapPending = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Each Scroller step is clamped to 0 and triggers a redraw. When the Scroller finishes
		// after a fling, postRunnable is posted once, because the state then goes back to idle.
		if (scroller.computeScrollOffset()) {
			scrollTo(Math.max(0, scroller.getCurrX()), Math.max(0, scroller.getCurrY()));
			postInvalidate();
		} else if (scrollState == stateSettling) {
			scrollState = stateIdle;
			mHandler.post(postRunnable);
		}
	}
 
}
