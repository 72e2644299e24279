/*
 * Grid layout manager that precomputes each item's vertical offset for the column layout, and lets
 * skinnable views refresh their skin before they are measured. When a span lookup is set, the
 * offset work falls back to the grid superclass.
 */
package com.tencent.mtt.view.recyclerview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.mtt.layoutmanager.GridLayoutManager;
import com.tencent.mtt.resource.SkinSwitchable;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;

public class ColumnLayoutManager extends GridLayoutManager
{
  public ColumnLayoutManager(Context context, int columns)
  {
    super(context, columns);
  }

  /**
   * Runs only when the recycler's layout type is 2; otherwise offsetMap is left unchanged. Without
   * a span lookup, every item in a row gets the row's offset, and each new row adds the height,
   * margins and divider of the first item of the row above. Example: with 3 columns, a start of 0,
   * position 0 at height 100, no margins and a divider of 1, positions 0 to 2 get offset 0 and
   * positions 3 to 5 get 101.
   */
  @Override
  public void calculateOffsetMap(SparseIntArray offsetMap, int offset)
  {
    if (this.mRecyclerView.mLayoutType == 2)
    {
      int itemCount = getItemCount();
      if (getSpanSizeLookup() != null)
      {
        super.calculateOffsetMap(offsetMap, offset);
      }
      else
      {
        for (int position = 0; position < itemCount; position++)
        {
          // a new row starts after the previous row's height, margins and divider
          if (position % this.mColumns == 0 && position != 0)
          {
            int height = ((RecyclerAdapter)this.mRecyclerView.getAdapter()).getItemHeight(position - this.mColumns) + this.mRecyclerView.getAdapter().getItemMaigin(1, position - this.mColumns);
            int withMargins = this.mRecyclerView.getAdapter().getItemMaigin(3, position - this.mColumns) + height;
            int rowHeight = ((QBRecyclerAdapter)this.mRecyclerView.getAdapter()).getDividerHeight(position - this.mColumns) + withMargins;
            offset = rowHeight + offset;
          }
          offsetMap.append(position, offset);
        }
      }
    }
  }

  /**
   * Only view types 1 and 2 are switched, and only when the view implements SkinSwitchable.
   */
  @Override
  protected void handleViewBeforeMeasure(View view, int type)
  {
    if (((type == 2) || (type == 1)) && ((view instanceof SkinSwitchable)))
      ((SkinSwitchable)view).switchSkin();
  }
}
