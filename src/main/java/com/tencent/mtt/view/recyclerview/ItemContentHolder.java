/*
 * Holds one row's content view together with per-row flags such as clickable, checkable, divider,
 * padding, drag, swipe, expanded and visible. It also has empty hooks for reset, selection,
 * attach, detach and traversal that subclasses override. Most flags are plain fields with getters
 * or setters. inTraversals from the base holder is routed to onTraversal.
 */
package com.tencent.mtt.view.recyclerview;

import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

public class ItemContentHolder extends ContentHolder
{
  private boolean dirty = false;
  /**
   * enabled and expanded start false; visible, clickable, swipe and drag start true.
   */
  private boolean enabled;
  private boolean expanded;
  public boolean pressed = false;
  public boolean selectedState = false;
  public boolean swipeEnabled = true;
  public boolean dragEnabled = true;
  private boolean visible = true;
  private boolean itemClickable = true;
  private boolean checkable = false;
  private boolean dividerVisible = false;
  private boolean paddingEnabled = false;
  /**
   * Where the row's text starts, so that a divider under it can start there too.
   */
  public int mContentLeftPadding = 0;

  public boolean isItemClickable()
  {
    return this.itemClickable;
  }

  public void setItemClickable(boolean clickable)
  {
    this.itemClickable = clickable;
  }

  /**
   * Writes straight through to mContentView, which must be set first, unlike the other setters,
   * which only store a flag.
   */
  public void setItemLongClickable(boolean longClickable)
  {
    this.mContentView.setLongClickable(longClickable);
  }

  public void setCheckable(boolean checkable)
  {
    this.checkable = checkable;
  }

  public void setDividerVisible(boolean visible)
  {
    this.dividerVisible = visible;
  }

  public void setPaddingEnabled(boolean enabled)
  {
    this.paddingEnabled = enabled;
  }

  public boolean isDirty()
  {
    return this.dirty;
  }

  public void onReset()
  {
  }

  public void onTraversal(int x, int y)
  {
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public boolean isExpanded()
  {
    return this.expanded;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public void onSelectedChanged(boolean selected)
  {
  }

  public void onDetached()
  {
  }

  public void onAttached()
  {
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public void setExpanded(boolean expanded)
  {
    this.expanded = expanded;
  }

  public void clearDirty(boolean dirty)
  {
    this.dirty = false;
  }

  /**
   * Called by the base holder during traversal. The recycler view is dropped and only the
   * coordinates are passed on, so subclasses override onTraversal instead of this method.
   */
  @Override
  public void inTraversals(int x, int y, RecyclerViewBase recyclerView)
  {
    onTraversal(x, y);
  }
}
