/*
 * Adds region-cut drawables on top of the base resource helpers. An id listed in DrawableRegions
 * maps to a source bitmap id and a rectangle, and the one-argument getDrawable cuts that rectangle
 * out of the source; other ids go to the base class. The sized getDrawable takes that cut bitmap,
 * or the base bitmap for other ids, and scales it.
 */
package com.tencent.mtt.base.res;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ResourceUtils extends com.tencent.mtt.base.resource.ResourceUtils {

    /**
     * The drawable of the id; an id of DrawableRegions gives its part of the drawable it is cut
     * from, kept inside the bitmap's bounds, or null when nothing is left.
     */
    public static Drawable getDrawable(int id) {
        // The region is laid out as source id, left, top, width, height.
        int[] region = DrawableRegions.regions.get(id);
        if (region == null) {
            return com.tencent.mtt.base.resource.ResourceUtils.getDrawable(id);
        }
        // getBitmap is the inherited static method, and static calls do not dispatch back to this
        // class, so the source id is not looked up in DrawableRegions again.
        Bitmap source = getBitmap(region[0]);
        if (source == null) {
            return null;
        }
        // For a 100x50 source and a region of left 90, top 10, width 20 and height 60, the cut is
        // 10x40 at (90,10). A left of 120 clamps to 100, so the width becomes 0 and the method
        // returns null.
        int left = Math.max(0, Math.min(region[1], source.getWidth()));
        int top = Math.max(0, Math.min(region[2], source.getHeight()));
        int width = Math.min(region[3], source.getWidth() - left);
        int height = Math.min(region[4], source.getHeight() - top);
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new BitmapDrawable(getResources(), Bitmap.createBitmap(source, left, top, width, height));
    }

    /**
     * The drawable drawn into a bitmap of the given size.
     */
    public static Bitmap getDrawable(int id, int width, int height) {
        Bitmap bitmap;
        if (DrawableRegions.regions.get(id) == null) {
            bitmap = getBitmap(id);
        } else {
            Drawable drawable = getDrawable(id);
            // The cast holds because the region path only ever returns a BitmapDrawable.
            bitmap = drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
        }
        if (bitmap == null) {
            return null;
        }
        // Scaling uses filtering, and Android rejects a width or height that is not positive.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
