/*
 * Sets up a QBRecyclerView for grids. The constructors install this package's ItemAnimator, a
 * ColumnLayoutManager with the given column count, layout type 2 and no overscroll. Items are
 * created as CheckableItem for layout types 2 and 3. restoreItemPosition clears an item's
 * translation, either animated or at once, before it calls onItemPositionRestored.
 */
package com.tencent.mtt.view.recyclerview;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.animation.BaseViewAnimator;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewItem;

public class GridRecyclerView extends QBRecyclerView
{
  public GridRecyclerView(Context context, int columns)
  {
    // Defaults to no header and no footer.
    this(context, false, false, columns);
  }

  public GridRecyclerView(Context context, boolean enableHeader, boolean enableFooter, int columns)
  {
    // Recycling is enabled by default.
    this(context, enableHeader, enableFooter, columns, true);
  }

  /**
   * The layout type must be 2 so that ColumnLayoutManager computes its row-based offsets.
   */
  public GridRecyclerView(Context context, boolean enableHeader, boolean enableFooter, int columns, boolean enableRecycle)
  {
    super(context, enableHeader, enableFooter, enableRecycle);
    // The fully qualified name selects this package's ItemAnimator.
    setItemAnimator(new com.tencent.mtt.view.recyclerview.ItemAnimator(this));
    setLayoutManager(new ColumnLayoutManager(context, columns));
    setLayoutType(2);
    setOverScrollEnabled(false);
  }

  @Override
  public View createContentView(Context context, boolean enabled)
  {
    return new GridContentView(context, enabled);
  }

  @Override
  protected boolean restoreItemPosition(QBRecyclerViewItem item, boolean immediately)
  {
    // The translation is reset only when the base class reports a restore.
    boolean restored = super.restoreItemPosition(item, immediately);
    if (restored)
    {
      if (!immediately)
      {
        // X and Y return to 0 in one animation that uses the item animator's change duration.
        BaseViewAnimator.animate(item).translationX(0.0F).withEndAction(new Runnable()
        {
          public void run()
          {
            // Waits 10 ms after the slide-back ends before notifying. If no item animator is set,
            // 50 ms is used as the duration.
            GridRecyclerView.this.postDelayed(new Runnable()
            {
              public void run()
              {
                GridRecyclerView.this.onItemPositionRestored();
              }
            }
            , 10L);
          }
        }).translationY(0.0F).setDuration(this.itemAnimator != null ? this.itemAnimator.getChangeDuration() : 50L).start();
      }
      else
      {
        // The immediate path resets and notifies synchronously, without the 10 ms delay.
        item.setTranslationX(0.0F);
        item.setTranslationY(0.0F);
        onItemPositionRestored();
      }
    }
    return restored;
  }

  @Override
  public QBRecyclerViewItem createCustomViewItem()
  {
    // Only layout types 2 and 3 get checkable items. Other types return null.
    return (this.mLayoutType != 2) && (this.mLayoutType != 3) ? null : new CheckableItem(getContext(), this);
  }

  /**
   * The cast only works while the layout manager is still a ColumnLayoutManager. After
   * setLayoutManager installs any other kind, this call throws.
   */
  public void setColumns2(int columns)
  {
    ((ColumnLayoutManager)getLayoutManager()).setColumns(columns);
  }

  @Override
  public RecyclerViewItem createViewItem()
  {
    // Delegates, so layout types other than 2 and 3 also get null here.
    return createCustomViewItem();
  }
}
