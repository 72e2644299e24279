/*
 * Adds an edit-mode flag to QBRecyclerView and drives it. Entering or leaving edit mode clears the
 * adapter's checked positions and switches every attached QBRecyclerViewItem child in or out of
 * edit mode. Items bound later are set up by QBRecyclerAdapter from the same flag. The list is
 * vertical through a LinearLayoutManager, and its view items come from createCustomViewItem.
 */
package com.tencent.mtt.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewItem;

/**
 * A list whose items can be checked in edit mode: entering it shows every item's check box, a
 * click then checks or unchecks the item, and leaving it clears the checks.
 */
public class EditableRecyclerView extends QBRecyclerView
{
  private boolean editMode = false;

  public EditableRecyclerView(Context context, boolean enableHeader, boolean enableFooter)
  {
    super(context, enableHeader, enableFooter, true);
    setLayoutManager(new LinearLayoutManager(context));
  }

  public boolean isEditMode()
  {
    return this.editMode;
  }

  /**
   * False when the list is already in edit mode or has no adapter of its own kind.
   */
  public boolean enterEditMode()
  {
    if (this.editMode || !(getAdapter() instanceof QBRecyclerAdapter))
      return false;
    this.editMode = true;
    ((QBRecyclerAdapter)getAdapter()).clearChecked();
    for (int i = 0; i < getChildCount(); i++)
    {
      if (getChildAt(i) instanceof QBRecyclerViewItem)
        ((QBRecyclerViewItem)getChildAt(i)).enterEditMode(false);
    }
    return true;
  }

  public boolean exitEditMode()
  {
    if (!this.editMode)
      return false;
    this.editMode = false;
    // Unlike entering, leaving does not require an adapter of this kind; the flag is dropped
    // either way.
    if (getAdapter() instanceof QBRecyclerAdapter)
      ((QBRecyclerAdapter)getAdapter()).clearChecked();
    for (int i = 0; i < getChildCount(); i++)
    {
      if (getChildAt(i) instanceof QBRecyclerViewItem)
        ((QBRecyclerViewItem)getChildAt(i)).exitEditMode();
    }
    return true;
  }

  @Override
  public RecyclerViewItem createViewItem()
  {
    return createCustomViewItem();
  }
}
