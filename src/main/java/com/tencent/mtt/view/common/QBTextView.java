/*
 * A TextView whose text colours and backgrounds are set from resource ids rather than from built
 * objects. Each setter passes its ids to SkinResources, gets back a ColorStateList or a state-list
 * drawable, and applies it at once, so a later call replaces an earlier one. switchSkin only
 * invalidates the view, so it redraws with the colours and drawables already set.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;

public class QBTextView extends TextView {

    protected boolean useMaskForNightMode;

    public QBTextView(Context context) {
        super(context);
    }

    public QBTextView(Context context, boolean skinEnabled) {
        super(context);
    }

    public QBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorNormalIds(int colorId) {
        setTextColor(ResourceUtils.getColor(colorId));
    }

    /**
     * A disabled id and alpha of 0 make the disabled colour the same as the normal one, with its
     * alpha unchanged.
     */
    public void setTextColorNormalPressIds(int normalColorId, int pressedColorId) {
        setTextColor(SkinResources.colors(normalColorId, pressedColorId, 0, 0));
    }

    public void setTextColorNormalPressDisableIds(int normalColorId, int pressedColorId, int disabledColorId,
            int disabledAlpha) {
        setTextColor(SkinResources.colors(normalColorId, pressedColorId, disabledColorId, disabledAlpha));
    }

    public void setBackgroundNormalIds(int drawableId, int colorId) {
        setBackgroundDrawable(SkinResources.drawable(drawableId, colorId));
    }

    public void setBackgroundNormalPressIds(int normalId, int normalColorId, int pressedId, int pressedColorId) {
        setBackgroundDrawable(SkinResources.stateDrawable(normalId, normalColorId, pressedId, pressedColorId, 0, 0));
    }

    public void setBackgroundNormalPressDisableIds(int normalId, int normalColorId, int pressedId,
            int pressedColorId, int disabledId, int disabledAlpha) {
        setBackgroundDrawable(SkinResources.stateDrawable(normalId, normalColorId, pressedId, pressedColorId,
                disabledId, disabledAlpha));
    }

    /**
     * Changes the alpha of the background object present now; a background set afterwards keeps
     * its own alpha.
     */
    public void setBackgroundAlpha(int alpha) {
        if (getBackground() != null) {
            getBackground().setAlpha(alpha);
        }
    }

    /**
     * MIDDLE keeps both ends of the text, so a file name keeps its extension; other text is cut at
     * the end.
     */
    public void setTruncateAtStyleFileName(boolean fileName) {
        setEllipsize(fileName ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END);
    }

    public void setUseMaskForNightMode(boolean useMask) {
        useMaskForNightMode = useMask;
    }

    public void switchSkin() {
        invalidate();
    }
}
