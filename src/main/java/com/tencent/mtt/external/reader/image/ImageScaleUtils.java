/*
 * Static helpers that read the default display's metrics through the app context on every call and
 * use them to size pictures. One gives a scale for normal display; the others give downsized
 * drawables for pictures that are much taller than they are wide.
 */
package com.tencent.mtt.external.reader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * Sizes of pictures on the screen: a picture is shown as wide as the screen, and one that is then
 * much taller than the screen is shown as a long picture, scrolled from its top.
 */
public class ImageScaleUtils {

    private static DisplayMetrics screen() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * The scale that shows a width x height picture as wide as the screen, or as high when that
     * makes it narrower.
     */
    public static Float getDisplayScale(int width, int height) {
        // Sizes of zero or less fall back to a scale of 1.
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        DisplayMetrics dm = screen();
        float scale = dm.widthPixels / (float) width;
        // The cap by screen height applies only when the picture, fitted to the width, is under
        // 1.2 screens tall. On a 1080x1920 screen, a 540x1000 picture scales by 2.0 to 2000 high,
        // which is under 2304, so the scale drops to 1920/1000 = 1.92. A 540x2000 picture keeps
        // 2.0.
        if (height * scale < dm.heightPixels * 1.2f) {
            scale = Math.min(scale, dm.heightPixels / (float) height);
        }
        return scale;
    }

    /**
     * A long picture decoded at no more than the screen's width.
     */
    public static Drawable createLongImage(int height, File file, int width) {
        int screenWidth = screen().widthPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // inSampleSize doubles while the next halving would still be at least the screen's width.
        // With width 4000 on a 1080 screen: 2000 ≥ 1080 gives 2, then 1000 < 1080 stops, so the
        // picture is decoded 2000 wide.
        while (width / (options.inSampleSize * 2) >= screenWidth) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return bitmap == null ? null : new BitmapDrawable(ContextHolder.getAppContext().getResources(), bitmap);
    }

    /**
     * A long picture from one already decoded: as wide as the screen, as long as it is then.
     */
    public static Drawable createLongImageFromDrawable(int height, BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        int screenWidth = screen().widthPixels;
        // A picture with no bitmap, or one that is already no wider than the screen, is returned
        // as it is.
        if (bitmap == null || bitmap.getWidth() <= screenWidth) {
            return drawable;
        }
        // The height keeps the aspect ratio and is at least 1 px. For example, 2160x8000 on a
        // 1080-wide screen gives 8000 × 0.5 = 4000.
        int h = Math.max(1, (int) (bitmap.getHeight() * (screenWidth / (float) bitmap.getWidth())));
        return new BitmapDrawable(ContextHolder.getAppContext().getResources(), Bitmap.createScaledBitmap(bitmap, screenWidth, h, true));
    }
}
