package com.tencent.mtt.external.reader.image.ui;

import com.tencent.mtt.ContextHolder;

/**
 * Measures of the picture reader's animations.
 */
public class ImageAnimConfig {

    /**
     * How far a picture is dragged down before letting it go closes the reader.
     */
    public static int dragDismissDistance = (int) (160 * ContextHolder.getAppContext().getResources().getDisplayMetrics().density);

    public static final long ANIM_DURATION = 220;

    public interface AnimListener {
        void onAnimStart();

        void onAnimEnd();
    }
}
