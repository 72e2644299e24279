/*
 * Layers edit-mode checking over RecyclerAdapter. A sorted set of checked positions is shared by
 * the click listener, the binding code and EditableRecyclerView, which clears it. Every created
 * holder gets a click listener: in edit mode it toggles the position's check and reports it, and
 * otherwise it reports a plain item click. onBindViewHolder records the position and divider state
 * on each ItemViewHolder, and makes a reused QBRecyclerViewItem show the edit state of its new
 * position before the superclass binds it.
 */
package com.tencent.mtt.view.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The adapter of a QBRecyclerView: its items are held by ItemContentHolders and their views by
 * ItemViewHolders, which learn their position and whether they take part in edit mode.
 */
public abstract class QBRecyclerAdapter extends RecyclerAdapter
{
  /**
   * A TreeSet keeps positions unique and in ascending order, which getCurrentCheckedItemIndexs
   * relies on.
   */
  private final TreeSet<Integer> checkedPositions = new TreeSet<Integer>();

  public QBRecyclerAdapter(QBRecyclerView recyclerView)
  {
    super(recyclerView);
  }

  void setParentRecyclerView(QBRecyclerView recyclerView)
  {
    this.mParentRecyclerView = recyclerView;
  }

  @Override
  public abstract ItemContentHolder onCreateContentView(ViewGroup parent, int viewType);

  /**
   * A reused holder starts unpressed and unselected; subclasses bind their item's data after this.
   */
  public void onBindContentView(ItemContentHolder holder, int position, int viewType)
  {
    holder.pressed = false;
    holder.selectedState = false;
  }

  /**
   * The height of all the items together.
   */
  public int getTotalHeight()
  {
    int height = 0;
    for (int i = 0; i < getItemCount(); i++)
      height += getItemHeight(i);
    return height;
  }

  @Override
  public void onBindContentView(ContentHolder holder, int position, int viewType)
  {
    // Narrows the generic holder and forwards it to the typed overload, so subclasses only
    // override that one.
    onBindContentView((ItemContentHolder)holder, position, viewType);
  }

  /**
   * In the edit mode of an EditableRecyclerView a click checks or unchecks the item instead of
   * opening it.
   */
  @Override
  public RecyclerViewBase.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    final RecyclerViewBase.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The position is read at click time rather than at creation, so a holder reused for
        // another item reports its current position.
        int position = holder.getAdapterPosition();
        if (isEditMode())
        {
          // Divider rows never toggle and report nothing in edit mode.
          if (isDividerItem(position))
            return;
          // Toggles the check: a position already in the set becomes unchecked, and any other
          // becomes checked.
          boolean checked = !checkedPositions.contains(position);
          setChecked(v, position, checked);
          if (mItemListener != null)
            mItemListener.onItemClickInEditMode(v, position, holder.mContentHolder);
        }
        else if (mItemListener != null)
        {
          mItemListener.onItemClick(v, position, holder.mContentHolder);
        }
      }
    });
    return holder;
  }

  private boolean isEditMode()
  {
    return (this.mParentRecyclerView instanceof EditableRecyclerView) && ((EditableRecyclerView)this.mParentRecyclerView).isEditMode();
  }

  private void setChecked(View item, int position, boolean checked)
  {
    if (checked)
      this.checkedPositions.add(position);
    else
      this.checkedPositions.remove(position);
    // The check box is updated only when the clicked view is a QBRecyclerViewItem that has a box.
    if ((item instanceof QBRecyclerViewItem) && (((QBRecyclerViewItem)item).checkBox != null))
      ((QBRecyclerViewItem)item).checkBox.setChecked(checked);
    if (mItemListener != null)
      mItemListener.onCheckedChanged(item, position, checked);
  }

  /**
   * The positions of the checked items, lowest first.
   */
  public ArrayList<Integer> getCurrentCheckedItemIndexs()
  {
    // Returns a new list on each call, so callers can change it without touching the set. For
    // example, checks on 5, 1 and 3 come back as [1, 3, 5].
    return new ArrayList<Integer>(this.checkedPositions);
  }

  void clearChecked()
  {
    this.checkedPositions.clear();
  }

  @Override
  protected RecyclerViewBase.ViewHolder newViewHolder(View itemView)
  {
    return new QBRecyclerView.ItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerViewBase.ViewHolder holder, int position)
  {
    if (holder instanceof QBRecyclerView.ItemViewHolder)
    {
      QBRecyclerView.ItemViewHolder itemHolder = (QBRecyclerView.ItemViewHolder)holder;
      itemHolder.position = position;
      // Divider rows are marked neither editable nor checkable.
      itemHolder.editable = !isDividerItem(position);
      itemHolder.checkable = !isDividerItem(position);
    }
    if (holder.itemView instanceof QBRecyclerViewItem)
    {
      ((QBRecyclerViewItem)holder.itemView).mHolder = holder;
      // a reused item of an editable list shows the edit state of the position it now holds
      if (isEditMode())
        ((QBRecyclerViewItem)holder.itemView).enterEditMode(this.checkedPositions.contains(position));
      else if (this.mParentRecyclerView instanceof EditableRecyclerView)
        ((QBRecyclerViewItem)holder.itemView).exitEditMode();
    }
    // Runs last, after the holder carries its position and edit state.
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
