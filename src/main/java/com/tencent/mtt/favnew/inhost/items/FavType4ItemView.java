/*
 * Builds the base row with an 88 by 66 dp picture and adds the picture count to the info line.
 */
package com.tencent.mtt.favnew.inhost.items;

import android.content.Context;

import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.favnew.inhost.MTT.FavInfo;

import qb.basebusiness.R;

/**
 * A favourite set of pictures: the first one beside the title, and how many there are.
 */
public class FavType4ItemView extends FavItemView {

    public FavType4ItemView(Context context) {
        super(context, 88);
    }

    @Override
    protected String getInfoText(FavInfo fav) {
        // Appends two spaces and the formatted count to the base line, even when the count is 0.
        return super.getInfoText(fav) + "  " + ResourceUtils.formatString(R.string.fav_item_image_count, fav.iImgCount);
    }
}
