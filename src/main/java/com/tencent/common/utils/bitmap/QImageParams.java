/*
 * Plain holder of decode options read by BitmapUtils: sampleSize uses mWidth and mHeight, and
 * finish uses mScaleToSize and mCropMode. The fields are public and can change after construction.
 */
package com.tencent.common.utils.bitmap;

/**
 * How to decode an image: the wanted size (0 keeps the image's own), whether the result is
 * scaled to that size, and the crop mode used for scaling (see {@link BitmapUtils}).
 */
public class QImageParams {
    public int mWidth;
    public int mHeight;
    public boolean mScaleToSize;
    public int mCropMode;
    public boolean mNeedAlign = false;

    public QImageParams(int width, int height, boolean scaleToSize, int cropMode) {
        mWidth = width;
        mHeight = height;
        mScaleToSize = scaleToSize;
        mCropMode = cropMode;
    }
}
