/*
 * Builds the base row with the largest picture in this set, 160 by 120 dp.
 */
package com.tencent.mtt.favnew.inhost.items;

import android.content.Context;

/**
 * A favourite video, with its picture large beside the title.
 */
public class FavType2ItemView extends FavItemView {

    public FavType2ItemView(Context context) {
        super(context, 160);
    }
}
