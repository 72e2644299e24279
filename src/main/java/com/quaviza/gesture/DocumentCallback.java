package com.quaviza.gesture;

import android.os.Bundle;
import android.view.MotionEvent;

/**
 * What a scrolling document view answers to the touch handling: scroll range, drags, taps and
 * the scroll state.
 */
public interface DocumentCallback {
	float getScrollMin();

	float getScrollMax();

	float getScrollPosition();

	/**
	 * 0 once scrolling has come to rest.
	 */
	void onScrollStateChanged(int state);

	/**
	 * Scrolls by the distance (mode 1 = drag); returns the vertical distance left over.
	 */
	float onDrag(int mode, float distanceX, float distanceY);

	void onGestureTouch(MotionEvent event, float x, float y);

	void onSingleTap(float x, float y);

	void onScrollBegin(float x, float y);

	void onScrollEnd(float x, float y);

	void onGestureEvent(Bundle bundle);
}
