/*
 * Shared constants and the listener type for the reader's animations.
 */
package com.tencent.mtt.external.reader.image.ui;

import com.tencent.mtt.ContextHolder;

/**
 * Measures of the picture reader's animations; a page that has an animation of its own starts it
 * when it is shown.
 */
public interface ImageAnimConfig {

    /**
     * How far a picture is dragged down before letting it go closes the reader.
     */
    int maxDragDistance = (int) (160 * ContextHolder.getAppContext().getResources().getDisplayMetrics().density);

    /**
     * In milliseconds; ImageItemView uses it for the snap-back after a drag.
     */
    long ANIM_DURATION = 220;

    /**
     * Told when an animation begins and ends, such as the return of a dragged picture in
     * ImageItemView.
     */
    interface AnimListener {
        void onAnimStart();

        void onAnimEnd();
    }

    void onShown();
}
