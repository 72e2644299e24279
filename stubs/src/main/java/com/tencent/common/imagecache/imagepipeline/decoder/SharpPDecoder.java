// Stand-in for the native SharpP picture decoder library; that library is not here, so no SharpP
// picture is decoded and its caller asks for the picture again in its own format.
package com.tencent.common.imagecache.imagepipeline.decoder;

import android.graphics.Bitmap;

public class SharpPDecoder {

    public SharpPDecoder(Object pool, Object config) {
    }

    /**
     * Without the library there is no picture: null.
     */
    public Bitmap decode(byte[] data, String url) {
        return null;
    }
}
