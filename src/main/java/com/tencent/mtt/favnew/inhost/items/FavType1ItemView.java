/*
 * Builds the base row with an 88 by 66 dp picture between the text and the delete button.
 */
package com.tencent.mtt.favnew.inhost.items;

import android.content.Context;

/**
 * A favourite article, with its picture beside the title.
 */
public class FavType1ItemView extends FavItemView {

    public FavType1ItemView(Context context) {
        super(context, 88);
    }
}
