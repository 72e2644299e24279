package com.tencent.mtt.supportui.views.recyclerview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The list view that lays out and recycles the item views of an adapter.
 */
public class RecyclerViewBase extends FrameLayout
{
    public RecyclerViewBase(Context context)
    {
        super(context);
    }
}
