package com.quaviza.drawing3;

/**
 * Receives SlideView's page changes and single taps.
 */
public interface TalmeTix
{
	void notifyPageChanged(int page, int pageCount);

	void notifySingleTap(int x, int y);

	void onScaleBegin(float scale);

	void onScaleEnd(float scale);
}
