/*
 * Exposes the common QBImageView under this widget package and adds nothing to it.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;

public class QBImageView extends com.tencent.mtt.view.common.QBImageView {

    public QBImageView(Context context) {
        super(context);
    }
}
