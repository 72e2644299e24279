/*
 * A QBLinearLayout set to vertical orientation in its constructor. A later setOrientation call can
 * still change it.
 */
package com.tencent.mtt.view.container;

import android.content.Context;

import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * The content of a page under its title bar: its children stacked from the top.
 */
public class ContentLayout extends QBLinearLayout {

    public ContentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
