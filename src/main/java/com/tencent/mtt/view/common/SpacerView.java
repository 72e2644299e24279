/*
 * Adds nothing to View, so its size comes only from its layout params.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.view.View;

/**
 * An empty view that takes the room its layout params give it.
 */
public class SpacerView extends View {

    public SpacerView(Context context) {
        super(context);
    }
}
