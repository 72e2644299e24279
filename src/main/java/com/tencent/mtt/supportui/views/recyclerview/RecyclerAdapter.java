/*
 * Works only inside a RecyclerViewBase: item views come from the list's createViewItem. Each bind
 * sets the item's height and margins from getItemHeight and getItemMaigin, the same numbers
 * BaseLayoutManager adds up for its scroll limits. Subclasses supply those sizes and create and
 * bind the content holders. The item listener can change at any time, because clicks read it when
 * they happen.
 */
package com.tencent.mtt.supportui.views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes each item of the list as a content view inside a RecyclerViewItem, binds it, and passes
 * clicks on items to its item listener.
 */
public abstract class RecyclerAdapter extends RecyclerViewBase.Adapter<RecyclerViewBase.ViewHolder>
{
    protected RecyclerViewBase mParentRecyclerView;
    protected RecyclerViewItemListener mItemListener;

    public RecyclerAdapter(RecyclerViewBase recyclerView)
    {
        mParentRecyclerView = recyclerView;
    }

    public abstract int getItemHeight(int position);

    public abstract ContentHolder onCreateContentView(ViewGroup parent, int viewType);

    public abstract void onBindContentView(ContentHolder holder, int position, int viewType);

    public void setItemClickListener(RecyclerViewItemListener listener)
    {
        mItemListener = listener;
    }

    @Override
    public RecyclerViewBase.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The parent is cast to RecyclerViewBase, so using this adapter with any other
        // RecyclerView throws here.
        RecyclerViewItem item = ((RecyclerViewBase) parent).createViewItem();
        // A subclass may override newViewHolder to return its own holder type. The content holder
        // must give a non-null mContentView, which goes into the item.
        final RecyclerViewBase.ViewHolder holder = newViewHolder(item);
        holder.mContentHolder = onCreateContentView(parent, viewType);
        item.addContentView(holder.mContentHolder.mContentView);
        item.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemListener != null)
                {
                    // The position is read at click time, so it follows later inserts and
                    // removals; it is RecyclerView.NO_POSITION (-1) while the item is being
                    // removed. The view passed is the item, not the content view.
                    mItemListener.onItemClick(v, holder.getAdapterPosition(), holder.mContentHolder);
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Without a listener the long press is not consumed.
                return mItemListener != null && mItemListener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    protected RecyclerViewBase.ViewHolder newViewHolder(View itemView)
    {
        return new RecyclerViewBase.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewBase.ViewHolder holder, int position)
    {
        // the item is as high as the adapter says, so that the list's offsets match what it shows
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A view without layout params gets full width; its height is set just below.
        if (params == null)
        {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            holder.itemView.setLayoutParams(params);
        }
        params.height = getItemHeight(position);
        // Sides 0 to 3 become left, top, right and bottom, matching the order of setMargins.
        params.setMargins(getItemMaigin(0, position), getItemMaigin(1, position), getItemMaigin(2, position), getItemMaigin(3, position));
        onBindContentView(holder.mContentHolder, position, holder.getItemViewType());
    }

    /**
     * The data of one item; mHasDivider tells whether a divider is drawn under it.
     */
    public static class DataHolder
    {
        public Object mData;
        public boolean mHasDivider;
    }

    /**
     * This adapter calls onItemClick and onItemLongClick from each item's click handlers.
     */
    public interface RecyclerViewItemListener
    {
        void onItemClick(View view, int position, ContentHolder holder);

        boolean onItemLongClick(View view, int position);

        void onCheckedChanged(View view, int position, boolean checked);

        void onItemClickInEditMode(View view, int position, ContentHolder holder);
    }
}
