/*
 * Exposes the layout package's QBLinearLayout under this widget package, made from a context only.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;

public class QBLinearLayout extends com.tencent.mtt.view.layout.QBLinearLayout {

    public QBLinearLayout(Context context) {
        super(context);
    }
}
