/*
 * Callbacks for touches on the pages of a picture set, reporting taps, scrolls, drag movement and
 * release, and raw touch events by page position.
 */
package com.tencent.mtt.external.reader.image.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the pages of a picture set: a tap, a zoomed picture moved, and a picture dragged
 * down, which closes the reader when let go far enough.
 */
public interface ImageSetListener {
    void onViewTap(View view, MotionEvent event);

    void onDragRelease(int position, boolean finishing);

    void onDragMove(int position, float delta, float absy);

    void onViewScroll(View view, float dx, float dy);

    void onTouchEvent(int position, MotionEvent event);
}
