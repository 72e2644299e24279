/*
 * Gives LinearLayout the same skin-resource background setters as the other layouts here. Each
 * setter looks up a drawable, or a normal and pressed pair, in SkinResources and sets it as the
 * background, while switchSkin just invalidates.
 */
package com.tencent.mtt.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.mtt.view.common.SkinResources;

public class QBLinearLayout extends LinearLayout {

    protected boolean useMaskForNightMode;

    public QBLinearLayout(Context context) {
        super(context);
    }

    public QBLinearLayout(Context context, boolean skinEnabled) {
        super(context);
    }

    public QBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundNormalIds(int drawableId, int colorId) {
        setBackgroundDrawable(SkinResources.drawable(drawableId, colorId));
    }

    public void setBackgroundNormalPressIds(int normalId, int normalColorId, int pressedId, int pressedColorId) {
        // Passes only the normal and pressed ids; the two further arguments are 0.
        setBackgroundDrawable(SkinResources.stateDrawable(normalId, normalColorId, pressedId, pressedColorId, 0, 0));
    }

    public void setUseMaskForNightMode(boolean useMask) {
        useMaskForNightMode = useMask;
    }

    public void switchSkin() {
        invalidate();
    }
}
