/*
 * Reads image headers and decodes and scales bitmaps on Android. Type checks read the first 16
 * bytes of a file and compare them with fixed signatures. decodeBitmap decodes twice: first only
 * the bounds, to pick a power-of-two sample size from QImageParams, then the pixels. finish may
 * then scale or crop the result to the exact size and recycle the intermediate bitmap. The scale
 * helpers hand back the source itself when there is nothing to do, and finish relies on that to
 * decide what to recycle.
 */
package com.tencent.common.utils.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image helpers: the type of an image by its first bytes, its EXIF orientation, decoding with
 * sampling to a wanted size, and scaling (stretched, or cropped to keep the aspect ratio).
 */
public class BitmapUtils {
    public static final int IMAGE_TYPE_UNKNOWN = 0;
    public static final int IMAGE_TYPE_JPEG = 1;
    public static final int IMAGE_TYPE_PNG = 2;
    public static final int IMAGE_TYPE_GIF = 3;
    public static final int IMAGE_TYPE_BMP = 4;
    public static final int IMAGE_TYPE_TIFF = 5;
    public static final int IMAGE_TYPE_WEBP = 6;

    /**
     * Crop modes: NORMAL scales to the size as given, CENTER keeps the aspect ratio and cuts the
     * middle out.
     */
    public static final int CROP_MODE_NORMAL = 0;
    public static final int CROP_MODE_CENTER = 1;

    /**
     * Java bytes are signed, so each byte is masked to 0..255 before it is compared with the int
     * signature. A null or too-short array gives false instead of an index error.
     */
    private static boolean startsWith(byte[] data, int offset, int... magic) {
        if (data == null || data.length < offset + magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if ((data[offset + i] & 0xff) != magic[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWebP(byte[] data) {
        // The RIFF tag sits at offset 0 and the WEBP tag at offset 8, with four bytes between
        // them.
        return startsWith(data, 0, 'R', 'I', 'F', 'F') && startsWith(data, 8, 'W', 'E', 'B', 'P');
    }

    public static boolean isWebP(File file) {
        return isWebP(readHead(file));
    }

    public static int getImageType(byte[] data) {
        // The signatures are tried in this order and the first match wins.
        if (startsWith(data, 0, 0xff, 0xd8, 0xff)) {
            return IMAGE_TYPE_JPEG;
        } else if (startsWith(data, 0, 0x89, 'P', 'N', 'G')) {
            return IMAGE_TYPE_PNG;
        } else if (startsWith(data, 0, 'G', 'I', 'F', '8')) {
            return IMAGE_TYPE_GIF;
        } else if (startsWith(data, 0, 'B', 'M')) {
            return IMAGE_TYPE_BMP;
        } else if (startsWith(data, 0, 'I', 'I', 42, 0) || startsWith(data, 0, 'M', 'M', 0, 42)) {
            // The TIFF header is accepted in either byte order.
            return IMAGE_TYPE_TIFF;
        } else if (isWebP(data)) {
            return IMAGE_TYPE_WEBP;
        }
        return IMAGE_TYPE_UNKNOWN;
    }

    public static int getImageType(String path) {
        return path == null ? IMAGE_TYPE_UNKNOWN : getImageType(readHead(new File(path)));
    }

    private static byte[] readHead(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] head = new byte[16];
        try (InputStream in = new FileInputStream(file)) {
            int n = in.read(head);
            // Anything but a full 16 bytes from one read gives null. So a file shorter than 16
            // bytes is typed unknown even when its first bytes match.
            return n == head.length ? head : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The rotation in degrees that the EXIF orientation of the file asks for (0, 90, 180, 270).
     */
    public static int getPicOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                // Mirrored orientations and unknown values all fall to 0, as does a file that
                // can't be read.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static boolean isAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static BitmapDrawable getBmpDrawable(Resources res, Bitmap bitmap) {
        return isAvailable(bitmap) ? new BitmapDrawable(res, bitmap) : null;
    }

    public static Bitmap getBitmaptemp(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * The bitmap scaled down so that its longer side is maxSize at most.
     */
    public static Bitmap getZoomImage(Bitmap bitmap, int maxSize, String path) {
        if (!isAvailable(bitmap)) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxSize && h <= maxSize) {
            return bitmap;
        }
        // The smaller ratio fits both sides: 4000x3000 with maxSize 1000 gives scale 0.25 and
        // 1000x750. The input bitmap is not recycled.
        float scale = Math.min(maxSize / (float) w, maxSize / (float) h);
        // Math.max keeps a thin side from rounding to 0, since a zero-sized bitmap can't be
        // created.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    public static Bitmap createScaleBitmap(Bitmap src, int width, int height, int cropMode) {
        return createScaleBitmap(src, width, height, cropMode, true);
    }

    /**
     * The bitmap at width x height: stretched in CROP_MODE_NORMAL, else cropped to keep its
     * aspect ratio; the source itself when it already has the size or a side is 0.
     */
    public static Bitmap createScaleBitmap(Bitmap src, int width, int height, int cropMode, boolean filter) {
        if (!isAvailable(src) || width <= 0 || height <= 0
                || (src.getWidth() == width && src.getHeight() == height)) {
            // Returning the same object lets callers such as finish tell that no new bitmap was
            // made.
            return src;
        }
        // Any mode other than CROP_MODE_NORMAL crops.
        if (cropMode != CROP_MODE_NORMAL) {
            return createCropedAndScaledBitmap(src, width, height);
        }
        return Bitmap.createScaledBitmap(src, width, height, filter);
    }

    public static Bitmap createCropedAndScaledBitmap(Bitmap src, int width, int height) {
        if (!isAvailable(src) || width <= 0 || height <= 0) {
            return src;
        }
        // The larger ratio makes the image cover the whole target, and the crop is the target size
        // in source pixels, centred. For a 400x200 source and a 100x100 target, scale is 0.5, the
        // crop is 200x200 at x 100 and y 0, and the matrix halves it.
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        int cropW = Math.min(src.getWidth(), Math.round(width / scale));
        int cropH = Math.min(src.getHeight(), Math.round(height / scale));
        Matrix matrix = new Matrix();
        // Scaling by target size over crop size, not by scale, brings the output to width x height
        // even after the crop sides were rounded.
        matrix.setScale(width / (float) cropW, height / (float) cropH);
        return Bitmap.createBitmap(src, (src.getWidth() - cropW) / 2, (src.getHeight() - cropH) / 2,
                cropW, cropH, matrix, true);
    }

    private static int sampleSize(int w, int h, QImageParams params) {
        int sample = 1;
        // When no size is wanted, the image is decoded at full resolution.
        if (params == null || params.mWidth <= 0 || params.mHeight <= 0) {
            return sample;
        }
        // Doubles the sample while both reduced sides stay at least the wanted size. For example,
        // 4000x3000 wanted at 1000x700 stops at 4 (1000x750), since 8 would give only 500 wide.
        while (w / (sample * 2) >= params.mWidth && h / (sample * 2) >= params.mHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap finish(Bitmap bitmap, QImageParams params) {
        if (bitmap == null || params == null || !params.mScaleToSize) {
            return bitmap;
        }
        Bitmap scaled = createScaleBitmap(bitmap, params.mWidth, params.mHeight, params.mCropMode);
        // createBitmap may give back its source, so the input is recycled only when a different
        // bitmap came out.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap decodeBitmap(byte[] data, QImageParams params) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight. For unreadable data these are -1, and sampleSize then gives 1.
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, params);
        // Must be reset, or the second decode would also return no bitmap.
        opts.inJustDecodeBounds = false;
        // A failed decode returns null, which finish passes straight through.
        return finish(BitmapFactory.decodeByteArray(data, 0, data.length, opts), params);
    }

    public static Bitmap decodeBitmap(File file, QImageParams params) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, params);
        opts.inJustDecodeBounds = false;
        return finish(BitmapFactory.decodeFile(file.getAbsolutePath(), opts), params);
    }
}
