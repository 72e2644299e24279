/*
 * Callbacks that RenderCommand makes on the render thread: a true applyModification leads to
 * flushModifications, canHandleTap chooses between handleTap and skipTap, a failed drawBlock leads
 * to recycleBlock, and onBlockReady follows once the bitmap is set.
 */
package com.quaviza.sheet.render;

import android.graphics.Canvas;

import com.quaviza.sheet.modify.CellModification;

public interface RenderHost {
	public void recycleBlock(RenderBlock block);
	public boolean drawBlock(Canvas canvas, RenderBlock block);
	public boolean canHandleTap(TapEvent te);
	public boolean handleTap(TapEvent te);
	public boolean skipTap();
	public boolean applyModification(CellModification cellMod);
	public boolean flushModifications();
	public void onBlockReady(RenderBlock block);
}
