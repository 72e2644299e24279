/*
 * Renders one page as four quadrant bitmaps and paints them at the page's origin on a shared
 * canvas. Tiles are double-buffered. ensureBitmap allocates pendingTiles, refresh swaps them into
 * currentTiles and recycles the old set, and draw paints only currentTiles. updateSize uses the
 * page size read in setPage, so setPage must run first. Recycling and painting both synchronize on
 * the instance, so they never overlap.
 */
package com.Zalratec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.artifex.mupdf.MuPDFCore;

public class TiledPageView implements PdfPage {
	private int pageWidth;
	private int pageHeight;
	private int viewWidth;
	private int viewHeight;
	private PageState renderState;
	private int pageIndex;
	private Matrix[] tileMatrices = null;
	public Bitmap[] pendingTiles = null;
	public Bitmap[] currentTiles = null;
	public MuPDFCore mCodec = null;
	public RenderService mRenderService = null;
	private boolean nightMode = false;
	private Point origin;
	private Paint paint;
	private int scrollX = 0;
	private int scrollY = 0;
	private int marginX = 0;
	private int marginY = 0;

	public TiledPageView(MuPDFCore codec){
		mCodec = codec;
		renderState = PageState.NONE;
		pageIndex = -1;
		origin = new Point(0, 0);
		tileMatrices = new Matrix[4];
		for( int i = 0; i < tileMatrices.length; ++i){
			tileMatrices[i] = new Matrix();
		}
		paint = new Paint();
		// Captured here and compared by isBitmapCurrent with the reader's current flag, so tiles
		// made before a night-mode switch count as stale.
		nightMode = mCodec.getReader().isNightMode;
	}

	@Override
	public void setPage(int index){
		pageIndex = index;
		// Moves the codec to this page so the size getters return this page's size; the codec
		// stays on that page afterwards.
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
		// Fits the page inside the view: a 600x800 page in a 300x500 view gives min(0.5, 0.625) =
		// 0.5.
		float wScale = (float)viewWidth / (float)pageWidth;
		float hScale = (float)viewHeight / (float)pageHeight;
		return Math.min(wScale, hScale);
	}

	@Override
	public synchronized void refresh()
	{
		if( pendingTiles == null)
		{
			return;
		}
		// The old tiles are recycled before the swap so only one displayed set holds memory.
		if( currentTiles != null)
		{
			for( Bitmap bitmap : currentTiles){
				bitmap.recycle();
			}
		}
		currentTiles = pendingTiles;
		pendingTiles = null;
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

	// the page is split into four quadrant tiles
	private boolean allocateBitmaps()
	{
		boolean success = true;
		try
		{
			pendingTiles = new Bitmap[4];
			// With odd sizes the extra pixel goes to the right and bottom tiles: a 301x201 view
			// gives 150x100, 151x100, 150x101 and 151x101.
			pendingTiles[0] = Bitmap.createBitmap(viewWidth / 2, viewHeight / 2, Bitmap.Config.ARGB_8888);
			pendingTiles[1] = Bitmap.createBitmap(viewWidth - viewWidth / 2, viewHeight / 2, Bitmap.Config.ARGB_8888);
			pendingTiles[2] = Bitmap.createBitmap(viewWidth / 2, viewHeight - viewHeight / 2, Bitmap.Config.ARGB_8888);
			pendingTiles[3] = Bitmap.createBitmap(viewWidth - viewWidth / 2, viewHeight - viewHeight / 2, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			this.mCodec.getReader().reportException(e);
			// Tiles already created in this attempt are dropped along with the rest.
			pendingTiles = null;
			return false;
		}
		success = pendingTiles == null ? false : true;
		return success;
	}

	// true only when new pending tiles were allocated by this call
	@Override
	public boolean ensureBitmap()
	{
		boolean success = false;
		if (pendingTiles == null)
		{
			// When allocation runs out of memory, the displayed tiles are recycled to free space
			// and allocation is tried once more. With nothing displayed there is no retry. The
			// method returns false if pending tiles already existed.
			if (!allocateBitmaps() && currentTiles != null)
			{
				synchronized(this) {
					for( Bitmap bitmap : currentTiles){
						bitmap.recycle();
					}
					currentTiles = null;
				}
				allocateBitmaps();
			}
			success = pendingTiles != null;
		}
		return success;
	}

	@Override
	public void clearBitmaps()
	{
		setRenderState(PageState.NONE);
		synchronized(this)
		{
		    if(currentTiles != null)
		    {
		    	for( Bitmap bitmap : currentTiles){
		    		bitmap.recycle();
		    	}
		    }
			currentTiles = null;
		}
	}

	@Override
	public boolean isBitmapCurrent()
	{
		// The widths of tiles 0 and 1 and the heights of tiles 0 and 2 add up to the view size the
		// tiles were made for, so any resize since then makes them stale.
		if (currentTiles == null || currentTiles[0].getWidth() + currentTiles[1].getWidth() != viewWidth
			|| currentTiles[0].getHeight() + currentTiles[2].getHeight() != viewHeight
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
		if( background == 1 ){
			// When background is 1, the page is fitted inside rightPadding by v, limited by the
			// tighter side. For a 600x800 page with rightPadding 1000, v 900 and marginWidth 50,
			// 800/600 ≥ 900/1000, so viewHeight = 800 and viewWidth = 800*600/800 = 600. Margins
			// come off only the limiting side.
			if( (float)pageHeight / pageWidth >= (float)v / rightPadding){
				viewHeight = v - marginWidth * 2;
				viewWidth = viewHeight * pageWidth / pageHeight;
			}
			else{
				viewWidth = rightPadding - marginWidth * 2;
				viewHeight = viewWidth * pageHeight / pageWidth;
			}
		}
		else {
			viewWidth = rightPadding - marginWidth * 2;
			viewHeight = viewWidth * pageHeight / pageWidth;
		}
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
		if(currentTiles == null)
		{
			// With no tiles, the page area is filled with the reader's background colour and false
			// is returned.
			Paint rectPaint = new Paint();
			rectPaint.setColor(mCodec.getReader().bgColor);
			canvas.drawRect(getBounds(), rectPaint);
			success = false;
		}
		else
		{
			int fullWidth = (currentTiles[0].getWidth() + currentTiles[1].getWidth());
			int fullHeight = (currentTiles[0].getHeight() + currentTiles[2].getHeight());
			// Only the width sets the scale, so tiles made for an older size are stretched to the
			// current viewWidth.
			float scale = (float)viewWidth / (float)fullWidth;

			// setTranslate resets each matrix on every draw, because postScale and postTranslate
			// add to what is already there. Offsets are in tile pixels before scaling: with
			// 300x400 tiles in total and viewWidth 600, the scale is 2 and tile 3 moves to
			// (150,200) and then to (300,400) plus the origin.
			tileMatrices[0].setTranslate(0, 0);
			tileMatrices[1].setTranslate(fullWidth / 2, 0);
			tileMatrices[2].setTranslate(0, fullHeight / 2);
			tileMatrices[3].setTranslate(fullWidth / 2, fullHeight / 2);

			for( int i = 0; i < currentTiles.length; ++i){
				tileMatrices[i].postScale(scale, scale);
				tileMatrices[i].postTranslate(origin.x, origin.y);
				canvas.drawBitmap(currentTiles[i], tileMatrices[i], paint);
			}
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
