/*
 * Minimal tile contract: size, render state, readiness, drawing into a rect and freeing memory.
 */
package com.LorriLor;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * One page bitmap of the document, drawn by the views and filled by PageRenderThread.
 */
public interface PageTile {

	void setSize(int width, int height);

	void setState(TileState state);

	boolean isReady();

	void draw(Canvas g, RectF rect);

	void release();
}
