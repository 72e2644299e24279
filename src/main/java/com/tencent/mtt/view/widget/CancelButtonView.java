/*
 * A close button image with the system "cancel" string as its accessibility description.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.view.common.QBImageView;

import qb.basebusiness.R;

/**
 * The close button of a dialog or a bar.
 */
public class CancelButtonView extends QBImageView {

    public CancelButtonView(Context context) {
        super(context);
        setImageNormalIds(R.drawable.browsermenu_btn_close);
        setContentDescription(ResourceUtils.getString(android.R.string.cancel));
    }
}
