/*
 * The same three-column gallery as ImageGalleryView, with a black background set once at
 * construction.
 */
package com.tencent.mtt.external.reader.image.gallery;

import android.content.Context;
import android.graphics.Color;

/**
 * The gallery of a set opened from a feeds window, on the feeds' dark ground.
 */
public class FeedsImageGalleryView extends ImageGalleryView {

    public FeedsImageGalleryView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
