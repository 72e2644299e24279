/*
 * Adapter that takes its rows from a database Cursor. The item count comes from the cursor;
 * subclasses build each row view in newView and fill it from the cursor in bindView.
 */
package com.tencent.mtt.view.recyclerview;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;

public abstract class CursorAdapter extends QBRecyclerAdapter
  implements RecyclerAdapter.RecyclerViewItemListener
{
  /**
   * Must be assigned before the list asks for its count, since getItemCount reads it directly.
   */
  protected Cursor cursor;
  /**
   * When false the adapter never moves the cursor, so bindView sees whichever row the cursor is
   * already on.
   */
  protected boolean moveCursorRequired;

  protected CursorAdapter()
  {
    super(null);
  }

  @Override
  public int getItemCount()
  {
    return this.cursor.getCount();
  }

  /**
   * A failed moveToPosition, for example a position past the end, throws IllegalStateException
   * instead of binding the wrong row. The display mode is read from the parent, which must be a
   * QBRecyclerView.
   */
  @Override
  public void onBindContentView(ItemContentHolder holder, int position, int viewType)
  {
    if (this.moveCursorRequired)
      if (!this.cursor.moveToPosition(position))
        throw new IllegalStateException("couldn't move cursor to position " + position);
    bindView(holder.mContentView, this.cursor, ((QBRecyclerView)this.mParentRecyclerView).displayMode);
  }

  @Override
  public ItemContentHolder onCreateContentView(ViewGroup parent, int viewType)
  {
    ItemContentHolder holder = new ItemContentHolder();
    holder.mContentView = newView(parent, viewType);
    return holder;
  }

  public abstract void bindView(View view, Cursor cursor, int displayMode);

  public abstract View newView(ViewGroup parent, int viewType);
}
