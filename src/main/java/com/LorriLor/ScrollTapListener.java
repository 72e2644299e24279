/*
 * Overrides nothing, so every callback keeps the default result of SimpleOnGestureListener; view
 * is only stored.
 */
package com.LorriLor;

import android.view.GestureDetector;

/**
 * Gesture listener of PPTScrollView. Taps, drags and flings are handled in onTouchEvent, so no
 * gesture is consumed here.
 */
class ScrollTapListener extends GestureDetector.SimpleOnGestureListener {

    final PPTScrollView view;

    ScrollTapListener(PPTScrollView view) {
        this.view = view;
    }
}
