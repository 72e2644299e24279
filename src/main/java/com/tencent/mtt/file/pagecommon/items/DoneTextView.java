/*
 * A text view preset with the normal text colour and a 14dp text size, which SelectAllActionBar
 * uses as its done button.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;

import qb.base.Colors;

public class DoneTextView extends QBTextView {

    public DoneTextView(Context paramContext) {
        super(paramContext);

        setTextColorNormalIds(Colors.text_normal);
        setTextSize(ResourceUtils.dp2px(14));
    }

}
