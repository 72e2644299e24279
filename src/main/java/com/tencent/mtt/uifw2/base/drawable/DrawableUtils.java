/*
 * Static helpers that build drawables and colour lists in code: pressed and normal state lists, a
 * ring and an inset filled circle made from GradientDrawable, and a resource drawable with
 * optional bounds. The builders return new objects on every call.
 */
package com.tencent.mtt.uifw2.base.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /**
     * A background of one colour, another while pressed.
     */
    public static StateListDrawable createStateListDrawable(int normalColor, int pressedColor) {
        StateListDrawable d = new StateListDrawable();
        // The pressed entry is added first because a StateListDrawable uses the first entry that
        // matches, and the empty state set matches every state; in the reverse order the pressed
        // colour would never show.
        d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
        d.addState(new int[] {}, new ColorDrawable(normalColor));
        return d;
    }

    /**
     * One drawable, another while pressed.
     */
    public static StateListDrawable createStateListDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[] { android.R.attr.state_pressed }, pressed);
        d.addState(new int[] {}, normal);
        return d;
    }

    /**
     * A text colour, another while pressed.
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor) {
        // The same order rule applies: the pressed colour comes before the empty catch-all set.
        return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
                new int[] { pressedColor, normalColor });
    }

    /**
     * A background of one colour, another while pressed; 0 stands for no colour.
     */
    public static StateListDrawable createBackground(int normalColor, int pressedColor) {
        // Builds the same drawable as createStateListDrawable with colours; a ColorDrawable of 0
        // is fully transparent.
        return createStateListDrawable(normalColor, pressedColor);
    }

    /**
     * The drawable of the resource id, with its bounds set to its own size when asked.
     */
    public static Drawable getDrawable(Context context, int id, boolean withBounds) {
        Drawable d = context.getResources().getDrawable(id);
        if (withBounds && d != null) {
            // Sets the bounds to the intrinsic size, which a drawable needs when it is drawn with
            // bounds already set, as in TextView.setCompoundDrawables.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }

    /**
     * A ring of the given outer radius whose line is ringWidth wide, empty inside.
     */
    public static Drawable createRingDrawable(int radius, int ringWidth, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        // The intrinsic size is the ring's diameter (radius 10 gives 20 x 20); no fill colour is
        // set, so the middle stays clear.
        d.setSize(radius * 2, radius * 2);
        d.setStroke(ringWidth, color);
        return d;
    }

    /**
     * A disc of the given colour inside a square of side 2 * radius, inset by inset on each side,
     * with a line of strokeWidth in the same colour (0 for none).
     */
    public static Drawable createCircleDrawable(int radius, int inset, int strokeWidth, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        // The oval is shrunk by inset on each side and InsetDrawable adds that space back; for
        // example, radius 12 and inset 2 give a 20 x 20 disc inside a 24 x 24 drawable.
        d.setSize(radius * 2 - inset * 2, radius * 2 - inset * 2);
        d.setColor(color);
        if (strokeWidth > 0) {
            d.setStroke(strokeWidth, color);
        }
        return new InsetDrawable(d, inset);
    }
}
