/*
 * Turns the support RecyclerView base into the app's list, which hands itself to QBRecyclerAdapter
 * adapters, keeps the animator it is given and builds QBRecyclerViewItem views. It also draws
 * per-item dividers whose heights come from the adapter, and tracks a drag position that reads as
 * "no drag" once an item is put back. The nested BaseItemAnimator takes the support library's
 * animator calls and passes each one on as the matching call on RecyclerViewBase.ViewHolder, which
 * subclasses implement.
 */
package com.tencent.mtt.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.view.common.SkinResources;

/**
 * The app's list view: its items are QBRecyclerViewItems with a check box for edit mode, its
 * adapters are QBRecyclerAdapters, and its item animator is a BaseItemAnimator.
 */
public class QBRecyclerView extends RecyclerViewBase
{
  public int displayMode;
  public int moveStaggerDelay;
  public RecyclerView.ItemAnimator itemAnimator;
  /**
   * NO_POSITION means no item is being dragged; isDragging and getDraggingPosition read it, and
   * onItemPositionRestored sets it back to this value.
   */
  private int draggingPosition = NO_POSITION;
  // a changed item is drawn at this scale and grows back to its size
  private float changeScaleX = 0.9F;
  private float changeScaleY = 0.9F;
  public int mLoadingColorId;
  private DividerDecoration dividerDecoration;

  public QBRecyclerView(Context context, boolean enableHeader, boolean enableFooter, boolean enableRecycle)
  {
    super(context);
  }

  @Override
  public void setAdapter(RecyclerViewBase.Adapter adapter)
  {
    // The list is given to the adapter before the base class takes the adapter, so the link is
    // already in place whenever the base class works with it.
    if (adapter instanceof QBRecyclerAdapter)
      ((QBRecyclerAdapter)adapter).setParentRecyclerView(this);
    super.setAdapter(adapter);
  }

  @Override
  public void setItemAnimator(RecyclerView.ItemAnimator animator)
  {
    // The field keeps the animator that was passed in, so callers can read it without going
    // through the base class.
    this.itemAnimator = animator;
    super.setItemAnimator(animator);
  }

  public void setLayoutType(int layoutType)
  {
    this.mLayoutType = layoutType;
  }

  public void setOverScrollEnabled(boolean enabled)
  {
    // OVER_SCROLL_IF_CONTENT_SCROLLS shows the edge effect only when the content is longer than
    // the list, so a short list never glows.
    setOverScrollMode(enabled ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
  }

  public void setBackgroundNormalIds(int drawableId, int colorId)
  {
    setBackgroundDrawable(SkinResources.drawable(drawableId, colorId));
  }

  /**
   * The colour of the text that the list's footer shows while it loads.
   */
  public void setLoadingColorId(int colorId)
  {
    this.mLoadingColorId = colorId;
  }

  /**
   * Draws, along the bottom of each item that its QBRecyclerAdapter gives a divider height, a line
   * of the config's colour, inset by its margin on both sides.
   */
  public void setDividerConfig(DividerConfig config)
  {
    // The old decoration is removed first; otherwise a second call would leave both decorations
    // and draw every divider twice.
    if (this.dividerDecoration != null)
      removeItemDecoration(this.dividerDecoration);
    this.dividerDecoration = new DividerDecoration(config);
    addItemDecoration(this.dividerDecoration);
  }

  public View createContentView(Context context, boolean enabled)
  {
    FrameLayout contentView = new FrameLayout(context);
    contentView.setEnabled(enabled);
    return contentView;
  }

  public QBRecyclerViewItem createCustomViewItem()
  {
    return new QBRecyclerViewItem(getContext(), this);
  }

  /**
   * Tells whether the item was moved out of its place (by a drag or a swipe) and so has to go back.
   */
  protected boolean restoreItemPosition(QBRecyclerViewItem item, boolean immediately)
  {
    // The item counts as moved if either translation is not zero. For example, a translationX of
    // 12 returns true, and 0 on both axes returns false.
    return (item.getTranslationX() != 0.0F) || (item.getTranslationY() != 0.0F);
  }

  protected void onItemPositionRestored()
  {
    this.draggingPosition = NO_POSITION;
  }

  public boolean isDragging()
  {
    return this.draggingPosition != NO_POSITION;
  }

  public int getDraggingPosition()
  {
    return this.draggingPosition;
  }

  public float getChangeScaleX()
  {
    return this.changeScaleX;
  }

  public float getChangeScaleY()
  {
    return this.changeScaleY;
  }

  public static class DividerConfig
  {
    public int color;
    public int margin;
  }

  private static class DividerDecoration extends RecyclerView.ItemDecoration
  {
    private final DividerConfig config;
    private final Paint paint = new Paint();

    DividerDecoration(DividerConfig config)
    {
      this.config = config;
      this.paint.setColor(config.color);
    }

    /**
     * Gives 0 for a child with no adapter position (such as one on its way out) and for adapters
     * that are not QBRecyclerAdapter, so those rows get no line.
     */
    private static int dividerHeight(RecyclerView parent, View child)
    {
      int position = parent.getChildAdapterPosition(child);
      RecyclerView.Adapter adapter = parent.getAdapter();
      if (position == NO_POSITION || !(adapter instanceof QBRecyclerAdapter))
        return 0;
      return ((QBRecyclerAdapter)adapter).getDividerHeight(position);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
      for (int i = 0; i < parent.getChildCount(); i++)
      {
        View child = parent.getChildAt(i);
        int height = dividerHeight(parent, child);
        if (height > 0)
          canvas.drawRect(child.getLeft() + this.config.margin, child.getBottom() - height, child.getRight() - this.config.margin, child.getBottom(), this.paint);
      }
    }
  }

  /**
   * The holder of one item; it knows the position it was last bound at and whether the item takes
   * part in edit mode (dividers do not).
   */
  public static class ItemViewHolder extends RecyclerViewBase.ViewHolder
  {
    /**
     * Stays NO_POSITION until the holder is bound.
     */
    public int position = NO_POSITION;
    boolean editable = true;
    boolean checkable = true;

    public ItemViewHolder(View itemView)
    {
      super(itemView);
    }

    public boolean isEditable()
    {
      return this.editable;
    }

    public boolean isCheckable()
    {
      return this.checkable;
    }
  }

  /**
   * An item animator written on the list's own holders: the support library's calls are passed to
   * the RecyclerViewBase.ViewHolder versions that subclasses override.
   */
  public static abstract class BaseItemAnimator extends SimpleItemAnimator
  {
    protected RecyclerViewBase recyclerView;

    public BaseItemAnimator(QBRecyclerView recyclerView)
    {
      this.recyclerView = recyclerView;
    }

    public abstract boolean animateRemove(RecyclerViewBase.ViewHolder holder);

    public abstract boolean animateAdd(RecyclerViewBase.ViewHolder holder);

    public abstract boolean animateMove(RecyclerViewBase.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public abstract boolean animateChange(RecyclerViewBase.ViewHolder holder, boolean animateDirectly);

    public abstract void endAnimation(RecyclerViewBase.ViewHolder holder);

    public abstract boolean isAnimating(RecyclerViewBase.ViewHolder holder);

    public abstract boolean hasRunningAnimations();

    public abstract void endAllAnimations();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder)
    {
      return animateRemove((RecyclerViewBase.ViewHolder)holder);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder)
    {
      return animateAdd((RecyclerViewBase.ViewHolder)holder);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
    {
      return animateMove((RecyclerViewBase.ViewHolder)holder, fromX, fromY, toX, toY);
    }

    /**
     * The old holder of a changed item leaves at once; the new one plays the change.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop)
    {
      // When the old and new holders differ, the old one is reported finished at once as the old
      // item. When one holder is changed in place, only the new side is animated, and it does not
      // start directly.
      if (oldHolder != newHolder)
        dispatchChangeFinished(oldHolder, true);
      return animateChange((RecyclerViewBase.ViewHolder)newHolder, false);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder)
    {
      endAnimation((RecyclerViewBase.ViewHolder)holder);
    }

    @Override
    public void endAnimations()
    {
      endAllAnimations();
    }

    @Override
    public boolean isRunning()
    {
      return hasRunningAnimations();
    }

    /**
     * Reports the new-item side of a change as finished; a subclass calls this when its change
     * animation ends.
     */
    public void dispatchChangeFinished(RecyclerViewBase.ViewHolder holder)
    {
      dispatchChangeFinished(holder, false);
    }
  }
}
