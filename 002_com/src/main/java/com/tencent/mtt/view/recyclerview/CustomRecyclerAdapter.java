package com.tencent.mtt.view.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

/**
 * The adapter of a CustomRecyclerView: its items are held by ItemContentHolders and their views by
 * ItemViewHolders, which learn their position and whether they take part in edit mode.
 */
public abstract class CustomRecyclerAdapter extends RecyclerAdapter
{
  public CustomRecyclerAdapter(CustomRecyclerView recyclerView)
  {
    super(recyclerView);
  }

  void setParentRecyclerView(CustomRecyclerView recyclerView)
  {
    this.mParentRecyclerView = recyclerView;
  }

  @Override
  public abstract ItemContentHolder onCreateContentView(ViewGroup parent, int viewType);

  public abstract void onBindContentView(ItemContentHolder holder, int position, int viewType);

  @Override
  public void onBindContentView(ContentHolder holder, int position, int viewType)
  {
    onBindContentView((ItemContentHolder)holder, position, viewType);
  }

  @Override
  protected RecyclerViewBase.ViewHolder newViewHolder(View itemView)
  {
    return new CustomRecyclerView.ItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerViewBase.ViewHolder holder, int position)
  {
    if (holder instanceof CustomRecyclerView.ItemViewHolder)
    {
      CustomRecyclerView.ItemViewHolder itemHolder = (CustomRecyclerView.ItemViewHolder)holder;
      itemHolder.position = position;
      itemHolder.editable = !isDividerItem(position);
      itemHolder.checkable = !isDividerItem(position);
    }
    if (holder.itemView instanceof CustomRecyclerViewItem)
      ((CustomRecyclerViewItem)holder.itemView).mHolder = holder;
    super.onBindViewHolder(holder, position);
  }

  /**
   * The height of the divider under the row of a position. The rows of these lists are laid out
   * back to back, so they have none unless an adapter draws its own.
   */
  public int getDividerHeight(int position)
  {
    return 0;
  }
}
