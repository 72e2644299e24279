// Stand-in for the native TIFF decoder library; that library is not here, so it never loads and
// no TIFF picture is decoded.
package com.tencent.mtt.image;

import android.graphics.Bitmap;

public class TiffDecoder {

    /**
     * False: the native library is not here.
     */
    public static boolean loadLibrary() {
        return false;
    }

    public TiffDecoder(Object context, String path, Object listener) {
    }

    /**
     * Without the library there is no picture: null.
     */
    public Bitmap decode(int width, int height) {
        return null;
    }

    public void destroy() {
    }
}
