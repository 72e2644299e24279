/*
 * Adds skin-resource backgrounds to FrameLayout. The setters build a plain or pressed-state
 * drawable from SkinResources by id and install it, and switchSkin only asks for a redraw. The
 * four constructors mirror FrameLayout's, and the skinEnabled one passes only the context.
 */
package com.tencent.mtt.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.mtt.view.common.SkinResources;

public class QBFrameLayout extends FrameLayout {

    protected boolean useMaskForNightMode;

    public QBFrameLayout(Context context) {
        super(context);
    }

    public QBFrameLayout(Context context, boolean skinEnabled) {
        super(context);
    }

    public QBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBackgroundNormalIds(int drawableId, int colorId) {
        setBackgroundDrawable(SkinResources.drawable(drawableId, colorId));
    }

    public void setBackgroundNormalPressIds(int normalId, int normalColorId, int pressedId, int pressedColorId) {
        // Only the normal and pressed ids are supplied; the last two arguments of stateDrawable
        // are left at 0.
        setBackgroundDrawable(SkinResources.stateDrawable(normalId, normalColorId, pressedId, pressedColorId, 0, 0));
    }

    public void setUseMaskForNightMode(boolean useMask) {
        useMaskForNightMode = useMask;
    }

    public void switchSkin() {
        invalidate();
    }
}
