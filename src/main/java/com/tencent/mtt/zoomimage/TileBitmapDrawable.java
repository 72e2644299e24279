/*
 * Turns a local file or a byte array into a bitmap drawable sampled down to about the needed size.
 * Each drawable records the rotation applied and a display scale from ImageScaleUtils. decode
 * reads the file's orientation and its bounds, picks a power-of-two sample size, decodes and
 * rotates, and stores the result in a process-wide LruCache keyed by path and target size.
 * attachTileBitmapDrawable decodes bytes on the calling thread and posts the placeholder and then
 * the drawable to the view. It reports start, end or failure to the listener.
 */
package com.tencent.mtt.zoomimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.tencent.common.imagecache.imagepipeline.bitmaps.BitmapTransformer;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.external.reader.image.ImageScaleUtils;

/**
 * A local picture decoded no larger than the screen needs (upright by its orientation), with the
 * orientation and the scale at which it is shown; the bitmaps are kept in a cache shared by all
 * pages until clearBmpCache.
 */
public class TileBitmapDrawable extends android.graphics.drawable.BitmapDrawable {

    /**
     * Capacity is counted in bytes through sizeOf, so the cache holds up to 32 MiB of pixel data
     * and drops the least recently used bitmaps beyond that. It is static, so every caller shares
     * it until clearBmpCache.
     */
    private static final LruCache<String, Bitmap> bmpCache = new LruCache<String, Bitmap>(32 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Told when a picture given as bytes starts to be made into a drawable and when it is shown or
     * could not be made.
     */
    public interface OnInitializeListener {
        void onStartInitialization();

        void onEndInitialization();

        void onInitializationFailed();
    }

    /**
     * The rotation in degrees applied to the decoded pixels. It is always 0 for drawables made
     * from bytes.
     */
    private final int degree;
    private final float scale;

    private TileBitmapDrawable(Resources res, Bitmap bitmap, int degree, float scale) {
        super(res, bitmap);
        this.degree = degree;
        this.scale = scale;
    }

    /**
     * Decodes the file to fit maxWidth x maxHeight; null when it is no picture.
     */
    public static TileBitmapDrawable decode(Resources res, String path, int maxWidth, int maxHeight) {
        // The target size is part of the key, so the same file requested at two sizes is cached
        // twice.
        String key = path + "#" + maxWidth + "x" + maxHeight;
        int degree = BitmapUtils.getPicOrientation(path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels. A size of 0 or less means
        // the file could not be read as a picture.
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        // For 90° and 270° the sides are swapped, so the sampling test and the display scale use
        // the upright size.
        int width = degree == 90 || degree == 270 ? opts.outHeight : opts.outWidth;
        int height = degree == 90 || degree == 270 ? opts.outWidth : opts.outHeight;
        Bitmap bitmap;
        synchronized (bmpCache) {
            bitmap = bmpCache.get(key);
        }
        // A recycled bitmap in the cache cannot be drawn, so it is decoded again and the entry is
        // replaced.
        if (bitmap == null || bitmap.isRecycled()) {
            int sample = 1;
            // The sample doubles only while halving again still keeps both sides at or above the
            // target. Example: an upright 3000 × 4000 picture with a 1080 × 1920 target gives 1500
            // ≥ 1080 and 2000 ≥ 1920, so the sample becomes 2. The next step, 750 < 1080, stops
            // it, and the picture decodes at 1500 × 2000.
            while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapTransformer.rotate(degree, BitmapFactory.decodeFile(path, options));
            // A null result is returned before anything is cached.
            if (bitmap == null) {
                return null;
            }
            synchronized (bmpCache) {
                bmpCache.put(key, bitmap);
            }
        }
        // The scale comes from the full upright size, not from the sampled bitmap.
        return new TileBitmapDrawable(res, bitmap, degree, ImageScaleUtils.getDisplayScale(width, height));
    }

    /**
     * Decodes the bytes no larger than the screen and puts the drawable on the view (the
     * placeholder, if any, until then), on the view's thread.
     */
    public static void attachTileBitmapDrawable(final ImageView view, byte[] data, final Drawable placeholder,
                                                final OnInitializeListener listener) {
        // The listener is called on the caller's thread, before the placeholder is even posted.
        if (listener != null) {
            listener.onStartInitialization();
        }
        if (placeholder != null) {
            // Posted before the final drawable, so it is queued ahead of it on the view's thread.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setImageDrawable(placeholder);
                }
            });
        }
        Bitmap bitmap = null;
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        if (data != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            if (opts.outWidth > 0 && opts.outHeight > 0) {
                int sample = 1;
                // The same halving rule as decode, with the screen size as the target. The picture
                // is not rotated here, so the sides are compared as stored.
                while (opts.outWidth / (sample * 2) >= dm.widthPixels && opts.outHeight / (sample * 2) >= dm.heightPixels) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                try {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }
            }
        }
        if (bitmap == null) {
            if (listener != null) {
                listener.onInitializationFailed();
            }
            return;
        }
        // Here the scale uses the sampled bitmap's size, and the rotation is recorded as 0.
        final TileBitmapDrawable drawable = new TileBitmapDrawable(view.getResources(), bitmap, 0,
                ImageScaleUtils.getDisplayScale(bitmap.getWidth(), bitmap.getHeight()));
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setImageDrawable(drawable);
            }
        });
        // Reported right after posting, so the listener may hear it before the view has the
        // drawable.
        if (listener != null) {
            listener.onEndInitialization();
        }
    }

    public int getDegree() {
        return degree;
    }

    /**
     * The scale from the picture's own size to the size it is shown at.
     */
    public float getScaleX() {
        return scale;
    }

    /**
     * Takes the same lock as decode's cache reads and writes. Bitmaps already handed to drawables
     * are only dropped from the cache, not changed.
     */
    public static void clearBmpCache() {
        synchronized (bmpCache) {
            bmpCache.evictAll();
        }
    }
}
