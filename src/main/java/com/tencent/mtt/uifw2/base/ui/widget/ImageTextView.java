/*
 * Shows a text with one compound drawable beside it, vertically centred. The side is fixed when
 * the view is made, and every setImageDrawable call puts the new image on that side.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text with an image beside it: on its left (position 1, the default) or on its right (2).
 */
public class ImageTextView extends TextView {

    public static final int IMAGE_LEFT = 1;
    public static final int IMAGE_RIGHT = 2;

    private final int imagePosition;

    public ImageTextView(Context context) {
        this(context, IMAGE_LEFT);
    }

    public ImageTextView(Context context, int imagePosition) {
        super(context);
        this.imagePosition = imagePosition;
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setImageDrawable(Drawable drawable) {
        // Any position other than IMAGE_RIGHT, unknown numbers included, puts the image on the
        // left. Passing null for the other three slots also removes any drawable set on another
        // side.
        if (imagePosition == IMAGE_RIGHT) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setDistanceBetweenImageAndText(int distance) {
        // The distance is the gap in pixels between the drawable and the text.
        setCompoundDrawablePadding(distance);
    }
}
