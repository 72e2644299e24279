/*
 * A plain FrameLayout subclass made from a context, adding no behaviour.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class RootContainer extends FrameLayout {

    public RootContainer(Context context) {
        super(context);
    }
}
