/*
 * Builds the base row with picture size 0, so there is no picture view, only the text and the
 * delete button.
 */
package com.tencent.mtt.favnew.inhost.items;

import android.content.Context;

/**
 * A favourite web page: its title and where it is from, no picture.
 */
public class FavType0ItemView extends FavItemView {

    public FavType0ItemView(Context context) {
        super(context, 0);
    }
}
