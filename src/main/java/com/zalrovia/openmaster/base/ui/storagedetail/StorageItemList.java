/*
 * Stacks storage rows vertically, each one as wide as the list.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The rows of the storage page, one under another.
 */
public class StorageItemList extends LinearLayout {

    public StorageItemList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setItems(List<? extends View> items) {
        // Each call replaces every row. A view passed in must not already have a parent, since
        // adding it again would throw.
        removeAllViews();
        for (View item : items) {
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
