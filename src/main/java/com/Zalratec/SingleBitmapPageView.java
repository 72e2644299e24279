/*
 * Keeps a pending and a shown bitmap per page, with this object's lock guarding every swap and
 * recycle against draw. setPage must come first, since updateSize derives the height from the page
 * size it loads; after that, ensureBitmap prepares a pending bitmap, a render fills it and refresh
 * promotes it. isBitmapCurrent flags a shown bitmap that no longer fits the view size or the night
 * mode.
 */
package com.Zalratec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.artifex.mupdf.MuPDFCore;

/**
 * Single-bitmap page. Rendering fills mBitmap, refresh moves it to currentBitmap, and draw shows
 * only currentBitmap.
 */
public class SingleBitmapPageView implements PdfPage {
	/**
	 * Page size read from the codec in setPage; updateSize and getScale divide by it.
	 */
	private int pageWidth;
	private int pageHeight;
	/**
	 * Drawn size set by updateSize; new bitmaps are allocated at exactly this size.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * Starts at NONE; here only clearBitmaps changes it, and other changes come through
	 * setRenderState.
	 */
	private PageState renderState;
	private int pageIndex;
	public Bitmap mBitmap = null;
	/**
	 * Within this class it is replaced and recycled only under this object's lock, the same lock
	 * draw holds.
	 */
	public Bitmap currentBitmap = null;
	private Matrix mMatrix = null;
	public MuPDFCore mCodec = null;
	public RenderService mRenderService = null;
	/**
	 * Mode in effect when the page was created or last set; isBitmapCurrent compares it with the
	 * reader's.
	 */
	private boolean nightMode = false;
	private Point origin;
	private Paint paint;
	private int scrollX = 0;
	private int scrollY = 0;
	private int marginX = 0;
	private int marginY = 0;

	public SingleBitmapPageView(MuPDFCore codec){
		mCodec = codec;
		renderState = PageState.NONE;
		pageIndex = -1;
		origin = new Point(0, 0);
		mMatrix = new Matrix();
		paint = new Paint();
		// Night mode is sampled from the reader now; later changes arrive only through
		// setNightMode.
		nightMode = mCodec.getReader().isNightMode;
	}

	@Override
	public void setPage(int index){
		pageIndex = index;
		// The size reads below take the page that gotoPage just selected, so the order of these
		// calls matters.
		mCodec.gotoPage(pageIndex);
		pageWidth = mCodec.getPageWidth();
		pageHeight = mCodec.getPageHeight();
	}

	public int getPageIndex(){
		return pageIndex;
	}

	@Override
	public void setOrigin(Point point){
		origin = point;
	}

	@Override
	public Point getOrigin(){
		return origin;
	}

	@Override
	public float getScale()
	{
		// Fit scale, e.g. a 540x700 view of a 1080x1400 page gives min(0.5, 0.5) = 0.5.
		float wScale = (float)viewWidth / (float)pageWidth;
		float hScale = (float)viewHeight / (float)pageHeight;
		return Math.min(wScale, hScale);
	}

	@Override
	public synchronized void refresh()
	{
		// With nothing pending the shown bitmap stays, so a refresh without a finished render
		// changes nothing.
		if( mBitmap == null)
		{
			return;
		}
		if( currentBitmap != null)
		{
			// Recycled before it is replaced. This is synchronized with draw, so a bitmap is never
			// recycled mid-draw.
			currentBitmap.recycle();
		}
		// Emptying the slot means the next render needs ensureBitmap to allocate again.
		currentBitmap = mBitmap;
		mBitmap = null;
	}

	@Override
	public void release()
	{
		clearBitmaps();
	}

	@Override
	public PageState getRenderState() {
		return renderState;
	}

	@Override
	public void setRenderState(PageState state){
		renderState = state;
	}

	@Override
	public void setNightMode(boolean nightMode){
		this.nightMode = nightMode;
	}

	/**
	 * Allocates the pending bitmap at the current view size; an out-of-memory error is reported to
	 * the reader and turned into false.
	 */
	private boolean allocateBitmap()
	{
		boolean success = true;

		try
		{
			// ARGB_8888 uses 4 bytes per pixel, e.g. 1000x1400 is about 5.6 MB.
			mBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			this.mCodec.getReader().reportException(e);
			mBitmap = null;
			return false;
		}
		success = mBitmap == null ? false : true;
		return success;
	}

	// true only when a new pending bitmap was allocated by this call
	@Override
	public boolean ensureBitmap()
	{
		boolean success = false;

		if (mBitmap == null)
		{
			// On failure, drops the displayed bitmap to free memory and retries once. The page
			// then shows background until refresh.
			if (!allocateBitmap() && currentBitmap != null)
			{
				// Recycled under the lock so a draw in progress finishes with it first.
				synchronized(this) {
					currentBitmap.recycle();
					currentBitmap = null;
				}
				allocateBitmap();
			}
			success = mBitmap != null;
		}
		return success;
	}

	@Override
	public void clearBitmaps()
	{
		synchronized(this)
		{
		    if(currentBitmap != null)
		    {
		    	currentBitmap.recycle();
		    }
			currentBitmap = null;
		}
		// The pending mBitmap is left in place.
		setRenderState(PageState.NONE);
	}

	@Override
	public boolean isBitmapCurrent()
	{
		// Stale when the view size changed since rendering or the reader's night mode flipped.
		if (currentBitmap == null || currentBitmap.getWidth() != viewWidth
			|| currentBitmap.getHeight() != viewHeight
			|| nightMode != mCodec.getReader().isNightMode)
		{
			return false;
		}
		else
		{
            return true;
		}
	}

	@Override
	public void updateSize(int background, int rightPadding, int v, int marginWidth){
		// Only rightPadding and marginWidth are used. E.g. 1080 with a margin of 20 gives width
		// 1040; a 600x800 page then gives height 1040*800/600 = 1386, truncated.
		viewWidth = rightPadding - marginWidth * 2;
		viewHeight = viewWidth * pageHeight / pageWidth;
	}

	@Override
	public int getViewWidth(){
		return viewWidth;
	}

	@Override
	public int getViewHeight(){
		return viewHeight;
	}

	@Override
	public int getLeft() {
		return origin.x;
	}

	@Override
	public int getTop() {
		return origin.y;
	}

	@Override
	public int getBottom() {
		return origin.y + viewHeight;
	}

	@Override
	public int getRight() {
		return origin.x + viewWidth;
	}

	@Override
	public Rect getBounds()
	{
		return new Rect(origin.x, origin.y, origin.x + viewWidth, origin.y + viewHeight);
	}

	@Override
	public synchronized boolean draw(Canvas canvas, Rect canvasRect, Rect docRect)
	{
		boolean success = false;
		if(currentBitmap == null)
		{
			// With nothing shown, the page area is filled with the reader's background colour and
			// the call returns false.
			Paint rectPaint = new Paint();
			rectPaint.setColor(mCodec.getReader().bgColor);
			canvas.drawRect(getBounds(), rectPaint);
			success = false;
		}
		else
		{
			// Stretches an older bitmap to the current width. Height follows by the same factor.
			float scale = (float)viewWidth / (float)currentBitmap.getWidth();
			// The matrix is reset, then scaled, then moved, so the origin offset is applied
			// unscaled.
			mMatrix.setTranslate(0, 0);
			// E.g. a 500-pixel-wide bitmap on a 1000-wide page scales by 2 both ways, keeping its
			// aspect ratio.
			mMatrix.postScale(scale, scale);
			mMatrix.postTranslate(origin.x, origin.y);
			canvas.drawBitmap(currentBitmap, mMatrix, paint);
			success = true;
		}
		return success;
	}

	@Override
	public void setRenderService(RenderService renderService) {
		mRenderService = renderService;
	}

	@Override
	public void setScrollX(int scrollX){
		this.scrollX = scrollX;
	}

	@Override
	public void setScrollY(int scrollY){
		this.scrollY = scrollY;
	}

	@Override
	public int getScrollX(){
		return scrollX;
	}

	@Override
	public int getScrollY(){
		return scrollY;
	}

	@Override
	public void setMarginX(int marginX){
		this.marginX = marginX;
	}

	@Override
	public void setMarginY(int marginY){
		this.marginY = marginY;
	}

	@Override
	public int getMarginX(){
		return marginX;
	}
}
