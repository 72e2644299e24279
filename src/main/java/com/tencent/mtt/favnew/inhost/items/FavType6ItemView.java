/*
 * Builds the base row without a picture and puts the author in front of the usual info line.
 */
package com.tencent.mtt.favnew.inhost.items;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.favnew.inhost.MTT.FavInfo;

/**
 * A favourite novel: its title and its author.
 */
public class FavType6ItemView extends FavItemView {

    public FavType6ItemView(Context context) {
        super(context, 0);
    }

    @Override
    protected String getInfoText(FavInfo fav) {
        // An empty or null author leaves the base line as it is. Author "A" gives "A", two spaces,
        // then the base line.
        return TextUtils.isEmpty(fav.sAuthor) ? super.getInfoText(fav) : fav.sAuthor + "  " + super.getInfoText(fav);
    }
}
