/*
 * Subclasses TouchImageView with a context-only constructor, giving the view package its own
 * zoomable image type.
 */
package com.tencent.mtt.view.image;

import android.content.Context;

import com.tencent.mtt.zoomimage.TouchImageView;

/**
 * The view framework's zoomable image: the touch image view of the zoom package.
 */
public class ZoomableImageView extends TouchImageView {

    public ZoomableImageView(Context context) {
        super(context);
    }
}
