/*
 * Contract between the reading views and a page: the page loads its index, is sized by updateSize,
 * is placed by its origin and draws its bitmap. SingleBitmapPageView implements it with a pending
 * and a shown bitmap.
 */
package com.Zalratec;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * One page of the document as the reading views lay it out and the render service fills it.
 */
public interface PdfPage {
	void setPage(int index);

	void setOrigin(Point point);

	Point getOrigin();

	float getScale();

	void refresh();

	void release();

	PageState getRenderState();

	void setRenderState(PageState state);

	void setNightMode(boolean nightMode);

	boolean ensureBitmap();

	void clearBitmaps();

	boolean isBitmapCurrent();

	void updateSize(int mode, int width, int height, int margin);

	int getViewWidth();

	int getViewHeight();

	int getLeft();

	int getTop();

	int getBottom();

	int getRight();

	Rect getBounds();

	/**
	 * Returns false when nothing rendered was drawn, as SingleBitmapPageView does when it paints
	 * background only.
	 */
	boolean draw(Canvas canvas, Rect canvasRect, Rect docRect);

	void setRenderService(RenderService renderService);

	void setScrollX(int scrollX);

	void setScrollY(int scrollY);

	int getScrollX();

	int getScrollY();

	void setMarginX(int marginX);

	void setMarginY(int marginY);

	int getMarginX();
}
