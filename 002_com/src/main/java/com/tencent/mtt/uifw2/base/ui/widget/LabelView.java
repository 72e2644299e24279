package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.TextView;

public class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }
}
