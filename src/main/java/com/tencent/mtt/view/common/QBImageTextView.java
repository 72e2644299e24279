/*
 * Pairs a QBImageView and a QBTextView in a centred LinearLayout, image first, laid out as a row
 * or, for TYPE_VERTICAL, as a column. Most methods pass straight through to one child to set skin
 * ids, sizes and colours. The children are public fields, so callers can also reach them directly,
 * and setDistanceBetweenImageAndText changes the text's margin to space the two.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * An icon with a text beside it (below it for TYPE_VERTICAL), as one button.
 */
public class QBImageTextView extends LinearLayout {

    public static final int TYPE_VERTICAL = 1;

    public QBImageView mQBImageView;
    public QBTextView mQBTextView;

    public QBImageTextView(Context context) {
        // Type 0, like any value other than TYPE_VERTICAL, gives a horizontal row.
        this(context, 0);
    }

    public QBImageTextView(Context context, int type) {
        super(context);
        setOrientation(type == TYPE_VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(Gravity.CENTER);
        mQBImageView = new QBImageView(context);
        // The image is always added first, so the gap between the two belongs on the text's
        // leading margin.
        addView(mQBImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mQBTextView = new QBTextView(context);
        mQBTextView.setGravity(Gravity.CENTER);
        addView(mQBTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageNormalPressDisableIds(int normalId, int normalColorId, int pressedId, int pressedColorId,
            int disabledId, int disabledAlpha) {
        mQBImageView.setImageNormalPressDisableIds(normalId, normalColorId, pressedId, pressedColorId, disabledId,
                disabledAlpha);
    }

    public void setText(CharSequence text) {
        mQBTextView.setText(text);
    }

    /**
     * The size in pixels.
     */
    public void setTextSize(float size) {
        // Unlike TextView's one-argument setTextSize, this always uses pixels: 24 draws 24 pixels
        // high whatever the user's font scale.
        mQBTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTextColorNormalPressIds(int normalColorId, int pressedColorId) {
        mQBTextView.setTextColorNormalPressIds(normalColorId, pressedColorId);
    }

    public void setTextColorNormalPressDisableIds(int normalColorId, int pressedColorId, int disabledColorId,
            int disabledAlpha) {
        mQBTextView.setTextColorNormalPressDisableIds(normalColorId, pressedColorId, disabledColorId, disabledAlpha);
    }

    public void setTextColorNormalIds(int colorId) {
        mQBTextView.setTextColorNormalIds(colorId);
    }

    public void setImageNormalIds(int drawableId) {
        mQBImageView.setImageNormalIds(drawableId);
    }

    public void setImageNormalPressIds(int normalId, int normalColorId, int pressedId, int pressedColorId) {
        mQBImageView.setImageNormalPressIds(normalId, normalColorId, pressedId, pressedColorId);
    }

    public void setImageBitmap(android.graphics.Bitmap bitmap) {
        mQBImageView.setImageBitmap(bitmap);
    }

    public void setImageSize(int width, int height) {
        mQBImageView.setImageSize(width, height);
    }

    /**
     * The gap in pixels between the icon and the text, along the view's orientation.
     */
    public void setDistanceBetweenImageAndText(int distance) {
        // The cast holds because the constructor gave the text LinearLayout.LayoutParams; if a
        // caller replaces them through the public field with another type, this throws
        // ClassCastException.
        LayoutParams params = (LayoutParams) mQBTextView.getLayoutParams();
        // The orientation is read at call time, so the margin goes on top for a column and on the
        // left for a row; the other margin keeps whatever it had before.
        if (getOrientation() == VERTICAL) {
            params.topMargin = distance;
        } else {
            params.leftMargin = distance;
        }
        // Setting the params again makes the view request a new layout pass, so the changed margin
        // takes effect.
        mQBTextView.setLayoutParams(params);
    }

    /**
     * Both children get the same flag, so the icon and the text follow one night-mode setting.
     */
    public void setUseMaskForNightMode(boolean useMask) {
        mQBImageView.setUseMaskForNightMode(useMask);
        mQBTextView.setUseMaskForNightMode(useMask);
    }
}
