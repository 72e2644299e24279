/*
 * Builds the base row with an 88 by 66 dp picture.
 */
package com.tencent.mtt.favnew.inhost.items;

import android.content.Context;

/**
 * A favourite post, with its picture beside the title.
 */
public class FavType5ItemView extends FavItemView {

    public FavType5ItemView(Context context) {
        super(context, 88);
    }
}
