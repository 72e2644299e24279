/*
 * A bare View. switchSkin only calls invalidate, which queues a redraw; no colour or state of the
 * view changes.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.view.View;

/**
 * A plain view (a divider, a spot of colour) that draws itself again on a skin change.
 */
public class QBSkinView extends View {

    public QBSkinView(Context context) {
        super(context);
    }

    public void switchSkin() {
        invalidate();
    }
}
