/*
 * Wraps one content view in a FrameLayout and remembers both the content view and the list it
 * belongs to; RecyclerAdapter puts each item's content in through addContentView.
 */
package com.tencent.mtt.supportui.views.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view of one list item: it holds the item's content view.
 */
public class RecyclerViewItem extends FrameLayout
{
    protected RecyclerViewBase mParentRecyclerView;
    public View mContentView;

    public RecyclerViewItem(Context context, RecyclerViewBase recyclerView)
    {
        super(context);
        mParentRecyclerView = recyclerView;
    }

    public void addContentView(View contentView)
    {
        mContentView = contentView;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The content view's width and height carry over into FrameLayout params; without params
        // it fills the width and wraps its height.
        addView(contentView, params != null ? new FrameLayout.LayoutParams(params) : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
