/*
 * Adds nothing to QBFrameLayout, so its children stack on top of each other as in any FrameLayout.
 */
package com.tencent.mtt.view.container;

import android.content.Context;

import com.tencent.mtt.view.layout.QBFrameLayout;

/**
 * A view that holds a page's or a dialog's content and draws it again on a skin change.
 */
public class ContainerView extends QBFrameLayout {

    public ContainerView(Context context) {
        super(context);
    }
}
