package com.tencent.mtt.pageframe.widget;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.mtt.view.common.QBImageView;

import qb.res.Drawables;

/**
 * The back-style action button at the end of a bar.
 */
public class BarIconButton extends QBImageView {

    public BarIconButton(Context context) {
        super(context);
        setImageResource(Drawables.backIcon);
        setScaleType(ImageView.ScaleType.CENTER);
    }
}
