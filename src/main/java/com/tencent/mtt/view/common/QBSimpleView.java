/*
 * A bare View whose background comes from resource ids. SkinResources.drawable turns the ids into
 * a drawable, a tinted drawable or a plain colour.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.view.View;

/**
 * A plain view that only paints a background.
 */
public class QBSimpleView extends View {

    public QBSimpleView(Context context) {
        super(context);
    }

    public QBSimpleView(Context context, boolean skinEnabled) {
        super(context);
    }

    public void setBackgroundNormalIds(int drawableId, int colorId) {
        setBackgroundDrawable(SkinResources.drawable(drawableId, colorId));
    }
}
