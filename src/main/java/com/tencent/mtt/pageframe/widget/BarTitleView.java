package com.tencent.mtt.pageframe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.tencent.mtt.view.common.QBTextView;

import qb.base.Colors;

/**
 * The title text of a bar: one line, cut off with an ellipsis when too long.
 */
public class BarTitleView extends QBTextView {

    public BarTitleView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setTextColorNormalIds(Colors.primaryText);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
