/*
 * Exposes the layout package's QBFrameLayout under this widget package, made from a context only.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;

public class QBFrameLayout extends com.tencent.mtt.view.layout.QBFrameLayout {

    public QBFrameLayout(Context context) {
        super(context);
    }
}
