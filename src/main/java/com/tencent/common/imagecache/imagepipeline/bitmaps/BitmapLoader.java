/*
 * Decodes at full size with default options, so a large file yields a full-size bitmap, and
 * BitmapFactory's null becomes the no-picture result.
 */
package com.tencent.common.imagecache.imagepipeline.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads a picture file into a bitmap; null when the file is missing or no picture.
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
