package com.tencent.mtt.base.res;

import android.graphics.Bitmap;

public class ResourceUtils extends com.tencent.mtt.base.resource.ResourceUtils {

    /**
     * The drawable drawn into a bitmap of the given size.
     */
    public static Bitmap getDrawable(int id, int width, int height) {
        Bitmap bitmap = getBitmap(id);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
