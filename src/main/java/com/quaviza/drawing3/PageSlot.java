package com.quaviza.drawing3;

import android.graphics.Bitmap;

import com.quaviza.render.Page;

public class PageSlot
{
	public static int STATE_NONE = 0;

	public static int STATE_PENDING = 1;

	public static int STATE_LOADED = 2;

	public static int STATE_DONE = 3;

	public static int STATE_IDLE = 0;

	public static int STATE_LOADING = 1;
	
	public static int STATE_FAILED = 2;

	public int priority = 0;

	public int status = 0;

	public boolean requested = false;

	public Bitmap bitmap = null;

	public Bitmap pendingBitmap = null;

	public Page loader = null;
	
	public PageSlot()
	{
	}
	
	/**
	 * Renders into pendingBitmap only. The shown bitmap changes when SlideCache.commitPage swaps it
	 * in. Returns false if there is no loader or rendering gives null.
	 */
	public boolean renderPending(SlideCache view, int width,  int height)
	{
		boolean res = false;
		if(loader != null)
		{
			pendingBitmap = loader.renderBitmap(view, width, height);
			if(pendingBitmap != null)
				res = true;
		}
		
		return res;
	}
}
