/*
 * Builds one list row: the content view plus a check box, and optionally an accessory view, kept
 * above it. Both extras start hidden. enterEditMode shows them according to what the bound
 * ItemViewHolder allows, and exitEditMode hides them and clears the check.
 */
package com.tencent.mtt.view.recyclerview;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewItem;
import com.tencent.mtt.view.widget.CheckBoxView;

/**
 * The view of one item of a QBRecyclerView: the item's content with a check box (and an
 * accessory view) above it, shown in edit mode.
 */
public class QBRecyclerViewItem extends RecyclerViewItem
{
  public CheckBoxView checkBox;
  public View accessoryView;
  public RecyclerViewBase.ViewHolder mHolder;

  public QBRecyclerViewItem(Context context, QBRecyclerView recyclerView)
  {
    super(context, recyclerView);
    initViews();
  }

  public void initViews()
  {
    this.checkBox = new CheckBoxView(getContext());
    // The check box takes neither taps nor focus, so touches go to the row itself; its state is
    // set only through enterEditMode and exitEditMode.
    this.checkBox.setClickable(false);
    this.checkBox.setFocusable(false);
    this.checkBox.setVisibility(View.GONE);
    addView(this.checkBox);
  }

  public void setAccessoryView(View view)
  {
    if (view != null)
    {
      this.accessoryView = view;
      // A null view is ignored, and the accessory stays hidden until edit mode.
      this.accessoryView.setVisibility(View.GONE);
      addView(this.accessoryView);
    }
  }

  @Override
  public void addContentView(View contentView)
  {
    super.addContentView(contentView);
    // the check box and the accessory view stay above the content
    if (this.checkBox != null)
      this.checkBox.bringToFront();
    if (this.accessoryView != null)
      this.accessoryView.bringToFront();
  }

  public void enterEditMode(boolean checked)
  {
    // mHolder has to be an ItemViewHolder and must be set before this is called, because it is
    // cast without a check. Non-checkable holders get no box, and non-editable holders get no
    // accessory.
    if ((this.checkBox != null) && (((QBRecyclerView.ItemViewHolder)this.mHolder).isCheckable()))
    {
      this.checkBox.setChecked(checked);
      this.checkBox.setVisibility(View.VISIBLE);
    }
    if ((this.accessoryView != null) && (((QBRecyclerView.ItemViewHolder)this.mHolder).isEditable()))
      this.accessoryView.setVisibility(View.VISIBLE);
  }

  public void exitEditMode()
  {
    if (this.checkBox != null)
    {
      // The box is unchecked on exit, so leftover checks never carry into the next edit mode
      // unless enterEditMode passes true.
      this.checkBox.setChecked(false);
      this.checkBox.setVisibility(View.GONE);
    }
    if (this.accessoryView != null)
      this.accessoryView.setVisibility(View.GONE);
  }
}
