package com.tencent.mtt.uifw2.base.drawable;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /**
     * A background of one colour, another while pressed.
     */
    public static StateListDrawable createStateListDrawable(int normalColor, int pressedColor) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
        d.addState(new int[] {}, new ColorDrawable(normalColor));
        return d;
    }
}
