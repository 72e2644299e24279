/*
 * Abstract base that both reading views extend, so the reader drives either one through the same
 * calls for pages, saved state, navigation, sizing and selection, with each subclass supplying the
 * behaviour.
 */
package com.Zalratec;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

/**
 * The reading view the reader shows: PdfPageView scrolls through the pages, PageView shows one page
 * at a time.
 */
public abstract class MainView extends View implements PageCallback {

	public MainView(Context context) {
		super(context);
	}

	public abstract void clear();

	public abstract void setPageArray(PdfPage[] pages);

	public abstract void saveState(Bundle outState);

	public abstract boolean isAtTop();

	public abstract void goToPage(int page);

	public abstract void invalidateView(boolean layout);

	public abstract int getCurrentPage();

	public abstract void exitSelectMode();

	public abstract void setViewSize(int width, int height);

	/**
	 * A separate two-argument hook, not an override of View's four-argument onSizeChanged.
	 */
	protected abstract void onSizeChanged(int width, int height);

	public abstract void setOverlayBitmap(Bitmap bitmap);

	// only the scrolling view has an overscroll band above the first page
	public void setOverscroll(int overscroll) {
	}

	/**
	 * Sets the view background and forces a redraw so the new colour shows at once.
	 */
	public void setColor(int color) {
		setBackgroundColor(color);
		invalidate();
	}
}
