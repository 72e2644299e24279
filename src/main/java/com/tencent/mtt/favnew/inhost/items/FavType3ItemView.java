/*
 * Builds the base row with an 88 by 66 dp picture.
 */
package com.tencent.mtt.favnew.inhost.items;

import android.content.Context;

/**
 * A favourite picture, shown beside its title.
 */
public class FavType3ItemView extends FavItemView {

    public FavType3ItemView(Context context) {
        super(context, 88);
    }
}
