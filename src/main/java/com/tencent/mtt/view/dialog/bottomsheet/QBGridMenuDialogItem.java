/*
 * Builds a vertical cell with an image view stacked over a single-line text view, both centred
 * horizontally. The four-argument constructor runs the plain one first, so both child views exist
 * before it fills in the id, text and bitmap.
 */
package com.tencent.mtt.view.dialog.bottomsheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;

/**
 * One cell of a grid menu: a picture above its text, known to the menu by its id.
 */
public class QBGridMenuDialogItem extends LinearLayout {
    /**
     * Only the four-argument constructor sets this, so an item built with the plain constructor
     * keeps 0 until a caller assigns it.
     */
    public int mID;
    protected QBImageView mQBImageView;
    protected QBTextView mQBTextView;

    public QBGridMenuDialogItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mQBImageView = new QBImageView(context);
        addView(mQBImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mQBTextView = new QBTextView(context);
        mQBTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mQBTextView.setSingleLine(true);
        addView(mQBTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public QBGridMenuDialogItem(Context context, int id, String text, Bitmap image) {
        this(context);
        mID = id;
        mQBTextView.setText(text);
        mQBImageView.setImageBitmap(image);
    }
}
