/*
 * Shows a borderless, undimmed dialog holding a horizontal row of up to three text buttons, chosen
 * by bit flags. A subclass sets menuItemFlags and calls buildMenuItems, which rebuilds MenuView's
 * children and copies its measured size into menuWidth and menuHeight. setAnchorPoint gives the
 * position, and show places the window before displaying it. An anchor point serves one show only.
 */
package com.tencent.mtt.view.dialog.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.res.ResourceUtils;
import com.zalrovia.openmaster.R;

/**
 * A row of text items shown in a borderless dialog next to an anchor point. Each item's view id is
 * its flag bit, so the click listener tells the items apart by View.getId().
 */
public class PopupMenuDialog extends Dialog
{
  /**
   * The flags are distinct single bits, so any subset can be ORed into menuItemFlags. For example,
   * ITEM_SELECT | ITEM_PASTE is 0x22 and yields two items.
   */
  public static final int ITEM_SELECT = 0x02;
  public static final int ITEM_SELECT_ALL = 0x04;
  public static final int ITEM_PASTE = 0x20;

  protected final View anchorView;
  protected MenuView menuView;
  protected Point anchorPoint;
  protected int menuItemFlags;
  protected int menuWidth;
  protected int menuHeight;

  public PopupMenuDialog(Context context, View anchorView, View.OnClickListener listener)
  {
    super(context);
    this.anchorView = anchorView;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    this.menuView = new MenuView(context, listener);
    setContentView(this.menuView);
    Window window = getWindow();
    if (window != null)
    {
      // A transparent window background and zero dim leave only the dark-gray MenuView visible,
      // with the screen behind it unchanged.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setDimAmount(0f);
    }
  }

  public void setAnchorPoint(Point point)
  {
    this.anchorPoint = point;
  }

  /**
   * Subclasses choose menuItemFlags here and size the menu from menuView.
   */
  protected void buildMenuItems()
  {
    this.menuView.setItemFlags(this.menuItemFlags);
    // Read right after setItemFlags, which has just written the measured row size into these
    // layout params.
    this.menuWidth = this.menuView.getLayoutParams().width;
    this.menuHeight = this.menuView.getLayoutParams().height;
  }

  /**
   * Places the window at the anchor point, or in the top-left corner without one.
   */
  protected void layoutPopup()
  {
    Window window = getWindow();
    if (window == null)
      return;
    android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
    // With TOP|LEFT gravity, x and y are offsets from the top-left corner, so the anchor point
    // becomes the menu's top-left corner.
    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    layoutParams.x = this.anchorPoint != null ? this.anchorPoint.x : 0;
    layoutParams.y = this.anchorPoint != null ? this.anchorPoint.y : 0;
    window.setAttributes(layoutParams);
    // Cleared so that a later show without a new setAnchorPoint falls back to the top-left corner
    // instead of reusing the old point.
    this.anchorPoint = null;
  }

  @Override
  public void show()
  {
    // A menu without items is not shown.
    if (this.menuItemFlags == 0)
      return;
    layoutPopup();
    super.show();
  }

  /**
   * The item row; its layout params hold the measured menu size once the flags are set.
   */
  public static class MenuView extends LinearLayout
  {
    /**
     * Sets the fixed order of the items in the row (select, select all, paste), whatever order the
     * flags were ORed in.
     */
    private static final int[] ITEMS = { ITEM_SELECT, ITEM_SELECT_ALL, ITEM_PASTE };
    private final View.OnClickListener listener;

    public MenuView(Context context, View.OnClickListener listener)
    {
      super(context);
      this.listener = listener;
      setOrientation(HORIZONTAL);
      setBackgroundColor(Color.DKGRAY);
      setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setItemFlags(int flags)
    {
      // Old items are removed first, so calling this again replaces the row instead of appending
      // to it. Flags of 0 leave the row empty.
      removeAllViews();
      for (int item : ITEMS)
      {
        if ((flags & item) == 0)
          continue;
        TextView text = new TextView(getContext());
        text.setId(item);
        text.setText(item == ITEM_SELECT ? ResourceUtils.getString(R.string.edit_popup_select)
            : getContext().getString(item == ITEM_SELECT_ALL ? android.R.string.selectAll : android.R.string.paste));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setOnClickListener(this.listener);
        addView(text);
      }
      // The row is measured unbounded in both directions so it takes its natural size, which then
      // becomes the fixed width and height in its layout params.
      measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      ViewGroup.LayoutParams params = getLayoutParams();
      params.width = getMeasuredWidth();
      params.height = getMeasuredHeight();
      setLayoutParams(params);
    }

    /**
     * True when the menu sits below the anchor (the anchor is above it).
     */
    public void setAboveAnchor(boolean aboveAnchor)
    {
      setGravity(aboveAnchor ? Gravity.TOP : Gravity.BOTTOM);
    }
  }
}
