/*
 * The base inTraversals does nothing; a subclass gets its item's left and top within the list from
 * RecyclerViewBase.onLayout.
 */
package com.tencent.mtt.supportui.views.recyclerview;

import android.view.View;

/**
 * Holds the content view of one list item; the list tells it each time the item is laid out at a
 * place.
 */
public class ContentHolder
{
    public View mContentView;

    public void inTraversals(int x, int y, RecyclerViewBase recyclerView)
    {
    }
}
