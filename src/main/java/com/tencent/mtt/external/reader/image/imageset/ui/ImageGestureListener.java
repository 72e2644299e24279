/*
 * The callback contract a reader page uses to report its touches back to its container.
 */
package com.tencent.mtt.external.reader.image.imageset.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the pages of the picture reader: a vertical drag of an unzoomed picture moves it, and
 * its release closes the reader when it went far enough.
 */
public interface ImageGestureListener {
    /**
     * ImageItemView calls this with its page position for every event, after the page itself has
     * handled it.
     */
    void onItemTouchEvent(int pos, MotionEvent event);

    void onViewScroll(View view, float scrollX, float scrollY);

    void onDragScroll(int pos, float scrollX, float scrollY);

    /**
     * close is true when the drag went past ImageAnimConfig.maxDragDistance.
     */
    void onDragRelease(int pos, boolean close);

    /**
     * event is null when the tap came from the loading mask rather than a touch.
     */
    void onViewTap(View view, MotionEvent event);
}
