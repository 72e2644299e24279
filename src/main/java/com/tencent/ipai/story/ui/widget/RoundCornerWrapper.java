/*
 * Wraps one view in a frame that it fills, and clips the frame to a rounded rectangle.
 */
package com.tencent.ipai.story.ui.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Holds one view and clips it to a rectangle with rounded corners of the radius given.
 */
public class RoundCornerWrapper extends FrameLayout {

    public RoundCornerWrapper(View child, final int radius) {
        super(child.getContext());
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is taken at the view's current size, so the rounding follows
                // resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape shadows, not clip drawing.
        setClipToOutline(true);
    }
}
