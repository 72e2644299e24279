package com.quaviza.drawing3;

/**
 * Called by SlideCache.commitPage with the index of the page whose render result was just stored.
 */
public interface PageListener
{
	void onPageChanged(int page);
}
