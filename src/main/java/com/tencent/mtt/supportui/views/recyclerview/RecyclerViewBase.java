/*
 * Keeps its own reference to the adapter, so getAdapter returns the nested Adapter type, which
 * BaseLayoutManager checks for RecyclerAdapter. Setting a BaseLayoutManager links it back to this
 * list and copies its layout type. After each layout pass, every item's content holder is given
 * the item's position.
 */
package com.tencent.mtt.supportui.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The list view that lays out and recycles the item views of an adapter; its layout manager places
 * the items, and each item's content holder is told where its item was laid out.
 */
public class RecyclerViewBase extends RecyclerView
{
    /**
     * Copied from getLayoutType when a BaseLayoutManager is set; a list gives 1.
     */
    public int mLayoutType;
    /**
     * The adapter given to setAdapter; getAdapter returns it.
     */
    public Adapter mAdapter;

    public RecyclerViewBase(Context context)
    {
        super(context);
    }

    public void setAdapter(Adapter adapter)
    {
        // Stored before the super call, so getAdapter already answers with the new adapter while
        // RecyclerView switches over.
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public Adapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager)
    {
        // The link is set before RecyclerView takes the manager, so the manager's offset
        // calculations find this list from its first layout.
        if (layoutManager instanceof BaseLayoutManager)
        {
            ((BaseLayoutManager) layoutManager).mRecyclerView = this;
            mLayoutType = ((BaseLayoutManager) layoutManager).getLayoutType();
        }
        super.setLayoutManager(layoutManager);
    }

    public RecyclerViewItem createViewItem()
    {
        return new RecyclerViewItem(getContext(), this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // After RecyclerView has placed the children, each content holder is given its item's left
        // and top within this list. Holders of other types, or without a content holder, are
        // skipped.
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            RecyclerView.ViewHolder holder = getChildViewHolder(child);
            if (holder instanceof ViewHolder && ((ViewHolder) holder).mContentHolder != null)
            {
                ((ViewHolder) holder).mContentHolder.inTraversals(child.getLeft(), child.getTop(), this);
            }
        }
    }

    /**
     * Holds an item view and the content holder of the view it shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ContentHolder mContentHolder;
        public boolean mPosDirty;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * An adapter whose items may have margins (side 0 left, 1 top, 2 right, 3 bottom) and may be
     * dividers, which take a whole row of a grid.
     */
    public static abstract class Adapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH>
    {
        /**
         * No margins by default; BaseLayoutManager adds sides 1 and 3 into its offsets.
         */
        public int getItemMaigin(int side, int position)
        {
            return 0;
        }

        /**
         * No item is a divider by default.
         */
        public boolean isDividerItem(int position)
        {
            return false;
        }

        /**
         * Drops the laid out items so that they are all made again, as after a change of columns.
         */
        public void reset()
        {
            // Marks every item changed, so each one is bound again on the next layout.
            notifyDataSetChanged();
        }
    }
}
