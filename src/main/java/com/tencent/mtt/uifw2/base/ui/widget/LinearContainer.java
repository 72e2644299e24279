/*
 * A plain LinearLayout subclass that adds no behaviour of its own.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearContainer extends LinearLayout {

    public LinearContainer(Context context) {
        super(context);
    }
}
