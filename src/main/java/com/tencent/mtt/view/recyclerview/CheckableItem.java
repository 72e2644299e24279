/*
 * Adds edit-mode decorations to a recycler item. After the base setup, initViews places the
 * inherited checkbox at the top-right, and setAccessoryView attaches a wrap-content view at the
 * top-left that starts hidden. enterEditMode and exitEditMode fade these views in and out over 150
 * ms, gated by the editable and checkable flags of mHolder. Both methods cast mHolder to
 * QBRecyclerView.ItemViewHolder, so any other holder type fails there.
 */
package com.tencent.mtt.view.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mtt.animation.BaseViewAnimator;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.compat.anim.AnimHelper;

/**
 * A grid item with a checkbox in the top-right corner and an accessory view in the top-left, both
 * shown only in edit mode.
 */
public class CheckableItem extends QBRecyclerViewItem
{
  public CheckableItem(Context context, QBRecyclerView recyclerView)
  {
    super(context, recyclerView);
  }

  @Override
  public void initViews()
  {
    // Runs after the base setup so layoutCheckBox sees the checkBox that setup left; a null
    // checkBox is skipped.
    super.initViews();
    layoutCheckBox();
  }

  @Override
  public void setAccessoryView(View view)
  {
    // A null view is ignored, so any accessory view set earlier stays in place.
    if (view != null)
    {
      this.accessoryView = view;
      // Image views are drawn centered and unscaled inside their wrap-content bounds.
      if ((this.accessoryView instanceof ImageView))
        ((ImageView)this.accessoryView).setScaleType(ImageView.ScaleType.CENTER);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
      this.accessoryView.setLayoutParams(layoutParams);
      // Hidden until enterEditMode fades it in.
      this.accessoryView.setVisibility(View.GONE);
      this.accessoryView.setId(100002);
      addView(this.accessoryView);
    }
  }

  protected void layoutCheckBox()
  {
    if (this.checkBox != null)
    {
      // The checkbox takes its preferred size and is inset from the top and right edges by the
      // same checkBoxMargin dimension.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.checkBox.getPreferredWidth(), this.checkBox.getPreferredHeight());
      layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
      layoutParams.rightMargin = ResourceUtils.getDimensionPixelSize(qb.res.Dimens.checkBoxMargin);
      layoutParams.topMargin = ResourceUtils.getDimensionPixelSize(qb.res.Dimens.checkBoxMargin);
      this.checkBox.setLayoutParams(layoutParams);
    }
  }

  @Override
  public void enterEditMode(boolean checked)
  {
    // The accessory view shows only for editable holders that also have a checkbox. The checkbox
    // itself shows only when checkable.
    if (((QBRecyclerView.ItemViewHolder)this.mHolder).isEditable() && (this.checkBox != null))
    {
      if ((this.checkBox != null) && (((QBRecyclerView.ItemViewHolder)this.mHolder).isCheckable()))
      {
        this.checkBox.setChecked(checked);
        this.checkBox.setVisibility(View.VISIBLE);
        // Alpha is forced to 0 before the fade, so the animation starts from transparent even if
        // the view was left fully opaque.
        AnimHelper.setAlpha(this.checkBox, 0.0F);
        BaseViewAnimator.animate(this.checkBox).alpha(1.0F).setDuration(150L).start();
      }
      // The accessory view fades in whether or not the holder is checkable.
      if (this.accessoryView != null)
      {
        this.accessoryView.setVisibility(View.VISIBLE);
        AnimHelper.setAlpha(this.accessoryView, 0.0F);
        BaseViewAnimator.animate(this.accessoryView).alpha(1.0F).setDuration(150L).start();
      }
    }
  }

  @Override
  public void exitEditMode()
  {
    // Unlike enterEditMode, exiting does not require a checkbox, so the accessory view fades out
    // for any editable holder.
    if (((QBRecyclerView.ItemViewHolder)this.mHolder).isEditable())
    {
      if ((this.checkBox != null) && (((QBRecyclerView.ItemViewHolder)this.mHolder).isCheckable()))
      {
        // The check state is cleared at once, before the fade-out starts.
        this.checkBox.setChecked(false);
        AnimHelper.setAlpha(this.checkBox, 1.0F);
        // Alpha is reset to 1 after hiding, so the next enterEditMode starts from a known state.
        BaseViewAnimator.animate(this.checkBox).alpha(0.0F).setDuration(150L).withEndAction(new Runnable()
        {
          public void run()
          {
            // The field is read again when the animation ends, 150 ms later, and a null value
            // there skips the reset.
            if (CheckableItem.this.checkBox != null)
            {
              AnimHelper.setAlpha(CheckableItem.this.checkBox, 1.0F);
              CheckableItem.this.checkBox.setVisibility(View.GONE);
            }
          }
        }).start();
      }
      if (this.accessoryView != null)
      {
        AnimHelper.setAlpha(this.accessoryView, 1.0F);
        BaseViewAnimator.animate(this.accessoryView).alpha(0.0F).setDuration(150L).withEndAction(new Runnable()
        {
          public void run()
          {
            // Alpha stays at 0 here, which is harmless because enterEditMode sets it to 0 again
            // before fading in.
            CheckableItem.this.accessoryView.setVisibility(View.GONE);
          }
        }).start();
      }
    }
  }
}
