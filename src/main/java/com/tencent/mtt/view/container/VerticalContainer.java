/*
 * Like ContentLayout: a QBLinearLayout set to vertical when built, and nothing more.
 */
package com.tencent.mtt.view.container;

import android.content.Context;

import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * A view that lays its children out one below the other.
 */
public class VerticalContainer extends QBLinearLayout {

    public VerticalContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
