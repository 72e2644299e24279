/*
 * Draws a horizontally scrollable strip of tabs, one per sheet name that the SheetRenderer
 * reports, and tracks which tab is selected. layoutItems measures each name and fixes every tab's
 * x, width and text position in content coordinates. onDraw paints the tabs into an off-screen
 * bitmap sized by setBufferSize, shifted by the current scroll, and copies that bitmap to the
 * screen. Touch handling tells taps from drags: a drag past the slop scrolls through
 * scrollHorizontal and smoothScrollBy, a fast release starts a Scroller fling that computeScroll
 * clamps, and a tap selects the tab under the finger through onTabSelected. Nothing draws or
 * reacts to touch until the renderer reports it is loaded.
 */
package com.AlvaDor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class ScrollTabView extends View implements TabSelectListener {

    /**
     * Layout sizes shared by every instance; itemMargin, minItemWidth and itemPadding are
     * multiplied by density before use.
     */
    public static int itemMargin = 3; // Tab栏两端的边距
    public static int minItemWidth = 40; // Tab最小宽度
    
	public static int maxItemWidth = 110; // Tab最大宽度
	/**
	 * Used as given, without density scaling, both for the baseline and for the drawn tab
	 * rectangles.
	 */
	public static float itemHeight = 96; // Tab高度
    public static int itemPadding = 15; // Tab内边距
	
    private SheetRenderer renderer = null;
	
    private Paint textPaint = null;
    private Paint selectedTextPaint = null;
    private Paint selectedBackgroundPaint = null;
    private Paint borderPaint = null;
    private Paint backgroundPaint = null;

    /**
     * Scale for the layout sizes and text size; it must be set before the first layoutItems call,
     * because the text paints keep 16 * density from when they are first created.
     */
    public float density = 2;
    
    private TabSelectListener tabSelectListener = null;
    /**
     * -1 means no tab is selected yet; layoutItems moves it to 0 when there is at least one sheet.
     */
    private int selectedIndex = -1;
    private Bitmap bufferBitmap = null;
    private Canvas bufferCanvas = null;
    private Scroller scroller;

    private VelocityTracker velocityTracker;
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Time of the last smoothScrollBy call, used to decide whether the next step animates or
     * jumps.
     */
    private long lastScrollTime;

    private int activePointerId = -1;
    /**
     * Set once a second pointer goes down and cleared only on the next ACTION_DOWN; while set,
     * moves are ignored and a release selects no tab.
     */
    private boolean multiTouch = false;
    /**
     * True while the gesture can still count as a tap: the scroller was idle at touch down and the
     * finger has not moved 10 px horizontally.
     */
    private boolean tapPending = false;
    private boolean dragging = false;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int touchSlop;
    private int bufferHeight = 0;
    private int bufferWidth = 0;
    /**
     * Total strip width in pixels including both margins; it bounds scrolling in scrollHorizontal,
     * computeScroll and fling.
     */
    private float contentWidth = 0;
    private RectF tmpRect = new RectF();

    /**
     * Raw list of TabItem in left-to-right order, filled by layoutItems and cast back on each
     * read.
     */
    private List items = new ArrayList();

    public ScrollTabView(Context context, SheetRenderer renderer) {
        super(context);

    	this.renderer = renderer;
    			
        initScroller();
    }
    
    public void setOnTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }
    
    /**
     * Acts only when the index changes, so re-selecting the current tab neither notifies the
     * listener nor redraws; postInvalidate lets this run from any thread.
     */
    @Override
    public void onTabSelected(int index) {
    	if (selectedIndex != index) {
    		selectedIndex = index;
            if (this.tabSelectListener != null) {
                tabSelectListener.onTabSelected(index);
            }
            postInvalidate();
    	}
    }
    
    private void initScroller() {
        scroller = new Scroller(getContext());

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // A fixed 100 pixels; a drag starts only after more horizontal travel than this, while the
        // fling limits below come from the system configuration.
        touchSlop = 100;
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Places tabs end to end after the left margin. Example with density 2: the margin is 6 px,
     * and a name 10 px wide gets 10 + 2*15*2 = 70 px, which is raised to the 80 px minimum and
     * centred with textX = 35. Each call appends to items and ends by selecting tab 0 when any
     * sheet exists.
     */
    public void layoutItems() {
    	int sheetCount = renderer.getSheetCount(); // Sheet总数
        float posX = itemMargin * density; // 当前绘制位置
        float baselineY = 0; // 基线
        Paint textPaint = getTextPaint(); // 文本画笔
        
        final float ascent = - textPaint.ascent(); // 上坡度
        final float descender = textPaint.descent(); // 下坡度

        // Centres the text's ascent-plus-descent box in the tab: with itemHeight 96, ascent 30 and
        // descent 8, the baseline is (96 - 38) / 2 + 30 = 59.
        baselineY = ((itemHeight - ascent - descender) / 2.0f) + ascent;
        
        contentWidth = itemMargin * density;
        
        for (int i = 0; i < sheetCount; i++) {
        	TabItem item = new TabItem();
            item.x = posX; // 横坐标，等于前一个x + 前一个的宽度
            item.name = renderer.getCellText(i);
            float textWidth = textPaint.measureText(item.name);

            item.width = (textWidth + (itemPadding * density * 2));
            
            if (item.width < minItemWidth * density) { // 不能小于最小宽度
        		item.width = minItemWidth * density;
        		item.textX = (item.width-textWidth)/ 2.0f;
            } else {
        		item.textX = (item.width - textWidth) / 2.0f;
            }
            
            item.textY = baselineY;
            items.add(item);
            
            // Right edge of the latest tab; the closing margin is added after the loop.
            contentWidth = item.x + item.width;
            
            posX += item.width;
        }
        
        contentWidth += itemMargin * density;
        
        if (sheetCount > 0)
        	onTabSelected(0);
    }
    
    // 背景画笔
    private Paint getBackgroundPaint() {
    	if (this.backgroundPaint == null) {
    		this.backgroundPaint = new Paint();
        	this.backgroundPaint.setAntiAlias(true);
        	this.backgroundPaint.setColor(Color.argb(0xff, 0xf6, 0xf6, 0xf6));
        	this.backgroundPaint.setStyle(Paint.Style.FILL);
    	}
        return this.backgroundPaint;
    }

    // 文本画笔
    private Paint getTextPaint() {
    	if (this.textPaint == null) {
    		this.textPaint = new Paint();
        	this.textPaint.setAntiAlias(true);
        	this.textPaint.setColor(Color.argb(0xff, 0x4d, 0x4d, 0x4d));
        	this.textPaint.setTextSize(16 *density);
    	}
        return this.textPaint;
    }

    // 选中文本画笔
    private Paint getSelectedTextPaint() {
    	if (this.selectedTextPaint == null) {
    		this.selectedTextPaint = new Paint();
        	this.selectedTextPaint.setAntiAlias(true);
        	this.selectedTextPaint.setColor(Color.argb(0xff, 0x38, 0xa2, 0x3f));
        	this.selectedTextPaint.setTextSize(16 * density);
    	}
        return this.selectedTextPaint;
    }

    // 边框画笔
    private Paint getBorderPaint() {
    	if (this.borderPaint == null) {
    		this.borderPaint = new Paint();
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setColor(Color.argb(0xff, 0xdb, 0xdb, 0xdb));
            this.borderPaint.setStyle(Paint.Style.STROKE);
    	}
        return this.borderPaint;
    }

    // 选中背景画笔
    private Paint getSelectedBackgroundPaint() {
    	if (this.selectedBackgroundPaint == null) {
    		this.selectedBackgroundPaint = new Paint();
    		this.selectedBackgroundPaint.setAntiAlias(true);
    		this.selectedBackgroundPaint.setColor(Color.WHITE);
    		this.selectedBackgroundPaint.setStyle(Paint.Style.FILL);
    	}
        return this.selectedBackgroundPaint;
    }

    /**
     * Calls more than 250 ms apart start an animated scroll that computeScroll advances. Closer
     * calls, as during a drag, abort any running animation and jump by dx at once, ignoring dy.
     */
    public final void smoothScrollBy(int dx, int dy) {
        long duration = AnimationUtils.currentAnimationTimeMillis() - lastScrollTime;
        if (duration > 250) {
            scroller.startScroll(getScrollX(), getScrollY(), dx, dy);
            invalidate();
        } else {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollBy(dx, 0);
        }

        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
    }
    
    private void drawBackground(Canvas canvas) {
    	canvas.drawPaint(getBackgroundPaint());
    }
    
    /**
     * Drops the canvas and recycles the bitmap so ensureBuffer builds both again at the new size.
     */
    private void releaseBuffer() {
    	if (this.bufferCanvas != null) {
    		this.bufferCanvas = null;
    	}
    	if (this.bufferBitmap != null) {
    		this.bufferBitmap.recycle();
    		this.bufferBitmap = null;
    	}
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	// Skips drawing until the renderer is loaded and a buffer exists, so nothing shows before
    	// onSizeChanged has built it.
    	if (this.renderer == null || this.renderer.isLoaded() == false || this.bufferCanvas == null)
    		return;
    	
    	int scrollx = this.getScrollX();
    	
    	drawBackground(this.bufferCanvas);
    	this.bufferCanvas.save();
    	// Shifts content left by the scroll so tab x values, which are in content coordinates,
    	// land in buffer coordinates.
    	this.bufferCanvas.translate(-scrollx, 0);
    	for (int i = 0; i < this.items.size(); i++) {
    		TabItem item = (TabItem)this.items.get(i);
        	this.bufferCanvas.save();
        	this.bufferCanvas.translate(item.x, 0);
        	// The selected tab gets a filled background and coloured text; every tab then gets the
        	// same border drawn over it.
        	if (this.selectedIndex == i) {
        		this.tmpRect.set(0, 0, item.width, itemHeight);
        		this.bufferCanvas.drawRect(tmpRect, getSelectedBackgroundPaint());
        		this.bufferCanvas.drawText(item.name, item.textX, item.textY, getSelectedTextPaint());
            } else {
            	this.bufferCanvas.drawText(item.name, item.textX, item.textY, getTextPaint());
            }
        	this.tmpRect.set(0, 0, item.width, itemHeight);
        	this.bufferCanvas.drawRect(this.tmpRect, getBorderPaint());
        	this.bufferCanvas.restore();
    	}
    	this.bufferCanvas.restore();
    	
    	// The view's own canvas is already offset by the scroll, so drawing the bitmap at scrollx
    	// puts it at the visible left edge.
    	canvas.drawBitmap(this.bufferBitmap, (float)scrollx, 0, null);
    	
    	super.onDraw(canvas);
    }
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// The buffer is rebuilt only when the width changes to a non-zero size and the renderer is
    	// loaded; a change of height alone keeps the existing bitmap.
    	if (this.renderer != null && this.renderer.isLoaded() && w != oldw && w != 0 && h != 0) {
    		releaseBuffer();
			setBufferSize(w, h);
			
			invalidate();
		}
    	
    	super.onSizeChanged(w, h, oldw, oldh);
    }
    
    /**
     * Advances a running animation and clamps x into 0..contentWidth - bufferWidth, stopping the
     * scroller at either end. Example: with content 500, buffer 360 and a fling reaching 180, x
     * becomes 140. When the content is narrower than the buffer, the first clamp goes negative and
     * the second sets 0.
     */
    @Override
    public void computeScroll() {
    	if (this.renderer != null && this.renderer.isLoaded()) {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            boolean stopped = false;
            if (x + getBufferWidth() > getContentWidth()) {
                x = getContentWidth() - getBufferWidth();
                stopped = true;
            }
            if (x < 0) {
                x = 0;
                stopped = true;
            }
            
            if (stopped) {
                scroller.abortAnimation();
                scrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
    	}
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
        	velocityTracker = VelocityTracker.obtain();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Returns false before loading, so the gesture is not consumed.
    	if (this.renderer.isLoaded() == false)
    		return false;
    	
    	super.onTouchEvent(event);
    	
        final int action = event.getAction();
        boolean handled = true;
        int pointerIndex = -1;

        ensureVelocityTracker();
        velocityTracker.addMovement(event);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch that stops a running fling is not treated as a tap.
                tapPending = scroller.isFinished();
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                this.multiTouch = false;
                
                // 如果还没停止滚动，结束滚动动画
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scroller.forceFinished(true);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                this.multiTouch = true;
                break;

            case MotionEvent.ACTION_MOVE:
                pointerIndex = event.findPointerIndex(activePointerId);
                // Only the first pointer drives scrolling; once another pointer has touched, moves
                // are ignored for the rest of the gesture.
                if (pointerIndex == -1 || this.multiTouch) {
                    break;
                }

                // Compares the raw first-pointer x with lastTouchX, which stays at the down
                // position until dragging begins.
                if (Math.abs(event.getX() - lastTouchX) >= 10)
                	tapPending = false;
                
                int y = (int) event.getY(pointerIndex);
                int x = (int) event.getX(pointerIndex);
                int dy = lastTouchY - y;
                int dx = lastTouchX - x;

                // Past the slop, the parent is told not to intercept, and the slop is subtracted
                // so scrolling starts from zero rather than jumping: dx 130 with the slop of 100
                // scrolls by 30.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    dragging = true;
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                    if (dx > 0) {
                        dx -= touchSlop;
                    } else {
                        dx += touchSlop;
                    }
                }
                if (dragging) {
                    // Anchors move only while dragging, so before that dx is the total travel
                    // since touch down.
                    lastTouchX = x;
                    lastTouchY = y;
                    scrollHorizontal(dx, 0f);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second, capped at the maximum fling speed, and is
                    // negated below because a finger moving right scrolls the content toward its
                    // start.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    final int initialVelocity;

                    if (Build.VERSION.SDK_INT > 7) {
                        initialVelocity = (int) velocityTracker.getXVelocity(activePointerId);
                    } else {
                        initialVelocity = (int) velocityTracker.getXVelocity();
                    }
                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                    	fling(-initialVelocity, 0);
                    }

                    activePointerId = -1;
                    dragging = false;
                } else if (!this.multiTouch && tapPending) {
                    selectTabAtTouch();
                }

                // The tracker is returned after each gesture; ensureVelocityTracker obtains a
                // fresh one on the next event.
                if (this.velocityTracker != null) {
                    this.velocityTracker.clear();
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        
        return handled;
    }
    
    private int getContentWidth() {
    	return Math.round(contentWidth);
    }

    /**
     * The scroller's x bounds use the full content width; computeScroll applies the tighter limit
     * that keeps the last tab at the right edge. Always returns false.
     */
    public boolean fling(int velocityX, int velocityY) {
        scroller.fling(getScrollX(), getScrollY(), // start
        		velocityX, velocityY, // velocities
        		0, getContentWidth(), // x
        		0, Integer.MAX_VALUE); // y
    	
        invalidate();
    	
    	return false;
    }
    
    /**
     * Trims dx so the strip stays within its ends. Example: scroll 100, buffer 360, content 500
     * and dx 60 would reach 520, so dx becomes 40; a dx that would take x below 0 becomes -x.
     */
    public boolean scrollHorizontal(float dx, float dy) {
        int x = getScrollX();
        int y = getScrollY();
        
        if (x + dx + getBufferWidth() > getContentWidth()) {
            dx = getContentWidth() - getBufferWidth() - x;
        }

        if (x + dx < 0) {
            dx = 0 - x;
        }
        smoothScrollBy((int)dx, (int)dy);
        
        return false;
    }
    
    public void setBufferSize(int width, int height) {
    	this.bufferWidth = width;
    	this.bufferHeight = height;
    	ensureBuffer();
    }
    
    /**
     * Creates the bitmap and its canvas only when they are missing. On OutOfMemoryError it returns
     * false with neither a bitmap nor a canvas, which keeps onDraw from drawing.
     */
    private boolean ensureBuffer() {
    	if (this.bufferBitmap == null) {
    		try {
				this.bufferBitmap = Bitmap.createBitmap(getBufferWidth(), getBufferHeight(), Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError oome) {
				this.bufferBitmap = null;
				System.gc();
				return false;
			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			}
    	}
    	if (this.bufferCanvas == null) {
    		this.bufferCanvas = new Canvas();
    		this.bufferCanvas.setBitmap(this.bufferBitmap);
    	}
    	return true;
    }

    public int getBufferHeight() {
        return bufferHeight;
    }

    public int getBufferWidth() {
        return bufferWidth;
    }
    
    private void selectTabAtTouch() {
    	// Converts the stored view x to content coordinates. Tab bounds are inclusive, so at a
    	// shared edge both tabs match and the later one ends selected.
    	int x = lastTouchX + this.getScrollX();
    	
    	for (int i = 0; i < this.items.size(); i++) {
    		TabItem item = (TabItem)this.items.get(i);
    		if (x >= item.x && x <= item.x + item.width) {
    			onTabSelected(i);
    		}
    	}
    }
    
    /**
     * Drops the renderer, listener, buffer bitmap and tab list; after this, onDraw returns at once
     * because the renderer is null.
     */
    public void toFinish() {
    	if (this.renderer != null)
    		this.renderer = null;
    	
    	tabSelectListener = null;
    	
    	if (bufferBitmap != null) {
    		bufferBitmap.recycle();
    		bufferBitmap = null;
    	}
    	
        if (items != null) {
        	items.clear();
        	items = null;
        }
    }
}
