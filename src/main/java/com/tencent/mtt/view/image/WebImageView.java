/*
 * Subclasses AsyncImageView without adding behaviour; both constructors hand only the context to
 * the superclass.
 */
package com.tencent.mtt.view.image;

import android.content.Context;

import com.tencent.mtt.supportui.views.asyncimage.AsyncImageView;

/**
 * The app's image view for pictures at an url.
 */
public class WebImageView extends AsyncImageView {

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, boolean skinEnabled) {
        super(context);
    }
}
