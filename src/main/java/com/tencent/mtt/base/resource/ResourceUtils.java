/*
 * Static helpers that add to MttResources, all working over the Resources of ContextHolder's app
 * context: text, formatted strings, dimensions, booleans, colors, dp/px conversion, and drawables
 * turned into bitmaps. Resources are looked up on every call, so the app context must be set
 * before any helper runs. Many methods are plain aliases of one another or of the inherited
 * helpers getDimensionPixelSize, dip2px, getColor and getDrawable.
 */
package com.tencent.mtt.base.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.ContextHolder;

public class ResourceUtils extends MttResources {

    /**
     * Nothing is cached, so every helper reads the context's current Resources.
     */
    public static Resources getResources() {
        return ContextHolder.getAppContext().getResources();
    }

    public static CharSequence getText(int id) {
        return getResources().getText(id);
    }

    public static String formatString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    public static String getFormattedString(int id, Object... args) {
        return formatString(id, args);
    }

    public static float getDimension(int id) {
        return getResources().getDimension(id);
    }

    public static int getDimen(int id) {
        return getDimensionPixelSize(id);
    }

    public static int getDimenPixels(int id) {
        return getDimensionPixelSize(id);
    }

    public static float getFontSize(int id) {
        // Dividing pixels by scaledDensity gives sp. For example, a 36px dimension at
        // scaledDensity 3 gives 12.
        return getDimension(id) / getResources().getDisplayMetrics().scaledDensity;
    }

    public static boolean getBoolean(int id) {
        return getResources().getBoolean(id);
    }

    public static boolean isSupported(int id) {
        return getBoolean(id);
    }

    public static boolean isToggleOn(int id) {
        return getBoolean(id);
    }

    public static int getColorAlpha(int id) {
        // Gives the alpha byte of the color, in the range 0 to 255.
        return Color.alpha(getColor(id));
    }

    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(color);
    }

    public static int dp(float dp) {
        return dip2px(dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dipToPx(float dp) {
        return dip2px(dp);
    }

    public static int px2dip(float px) {
        // Adding 0.5 before the int cast rounds. At density 3, 10px gives 3.83, which becomes 3,
        // and 11px gives 4.17, which becomes 4.
        return (int) (px / getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return px2dip(px);
    }

    public static Drawable getSizedDrawable(int id, int width, int height) {
        Drawable drawable = getDrawable(id);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    public static Bitmap getBitmap(int id) {
        Drawable drawable = getDrawable(id);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // failing on a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, or the drawable paints into an empty area.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
