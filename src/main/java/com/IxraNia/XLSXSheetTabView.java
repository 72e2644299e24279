/*
 * Shows a horizontally scrolling strip of sheet tabs, one SheetTabLabel for each entry of a page
 * map, inside a light-grey DividerLinearLayout. Tabs are created disabled and are enabled one by
 * one through setTabEnabled. Every tab shares one SheetTabClickListener. The selected and enabled
 * states drive each tab's background and text colours through state lists. onMeasure divides the
 * available width among the tabs and stores the result in tabWidth.
 */
package com.IxraNia;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.view.Gravity;

import java.util.Iterator;
import java.util.Map;

public class XLSXSheetTabView extends HorizontalScrollView
{
	private static final CharSequence sheetLabel = "SHEET";
  /**
   * Used as the fixed pixel height of the tab strip's layout.
   */
  private int tabHeight = 96;

  SheetSelectionListener selectionListener = null;
  int initialSelection = 1;

  private final View.OnClickListener tabClickListener = new SheetTabClickListener(this);
  private final DividerLinearLayout tabStrip;
  private int tabWidth;
  private Runnable attachRunnable;

  public XLSXSheetTabView(Context context) {
	this(context, null);
  }

  public XLSXSheetTabView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    tabStrip = new DividerLinearLayout(context);
    tabStrip.setBackgroundColor(Color.rgb(224, 224, 224));
    LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tabHeight);
    lp.gravity = Gravity.FILL_HORIZONTAL;
    lp.setMargins(1, 1, 1, 0);
    addView(tabStrip, lp);
    
  }

  /**
   * Iterates in the map's own order; keys must be Integer and values String. An empty or null name
   * becomes "Sheet" plus the key, so key 3 becomes Sheet3. selectTab(0) selects by child position,
   * so the first tab added is the one marked selected, whatever its key.
   */
  public void addSheets(Map pages)
  {
	  for (Iterator i = pages.entrySet().iterator(); i.hasNext(); )
	  {
		  Map.Entry elem = (Map.Entry)i.next();
		  int pageID =  ((Integer)elem.getKey()).intValue();
		  String pageName = (String)elem.getValue();
		  if ((pageName == null) || (pageName.isEmpty()))
		    pageName = "Sheet" + pageID;
		  addTab(pageID, pageName, 0);
	  }

	  selectTab(0);
	  requestLayout();
  }

  /**
   * tabIndex is a child position in the strip, not a page key; an index out of range is ignored
   * because getChildAt returns null.
   */
  public void setTabEnabled(int tabIndex)
  {
	  View view = tabStrip.getChildAt(tabIndex);
	  if (view != null)
	    view.setEnabled(true);
  }
  
  public void setSelectionListener(SheetSelectionListener listener)
  {
	  this.selectionListener = listener;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    boolean shouldFill = widthMode == 1073741824;
    setFillViewport(shouldFill);
    int count = tabStrip.getChildCount();

    // With several tabs and a bounded width, each tab gets a share of the width.
    if ((count > 1) && ((widthMode == 1073741824) || (widthMode == -2147483648))) {
      // With a measured width of 1000, three or more tabs get 400 each and two tabs get 500 each.
      // A single tab, or any other width mode, leaves tabWidth at -1.
      if (count > 2)
        tabWidth = ((int)(0.4F * MeasureSpec.getSize(widthMeasureSpec)));
      else {
        tabWidth = (MeasureSpec.getSize(widthMeasureSpec) / 2);
      }
    }
    else {
      tabWidth = -1;
    }

    int oldWidth = getMeasuredWidth();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int newWidth = getMeasuredWidth();

  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // attachRunnable is posted on each attach and removed on detach, so it does not stay queued
    // for a detached view.
    if (this.attachRunnable != null)
      post(this.attachRunnable);
  }

  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.attachRunnable != null)
      removeCallbacks(this.attachRunnable);
    
  }

  /**
   * The tab starts disabled and takes full height with weight 1.0, so the tabs share the spare
   * strip width equally. tabIndex is stored on the label as its index.
   */
  private void addTab(int tabIndex, CharSequence text, int iconResId)
  {
    SheetTabLabel tabView = new SheetTabLabel(this,getContext());
    
    tabView.setGravity(Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL);
    tabView.index = tabIndex;
    tabView.setEnabled(false);
    tabView.setFocusable(true);
    tabView.setOnClickListener(this.tabClickListener);
    tabView.setText(text);
    tabView.setPadding(5, 2, 5, 0);
    tabView.setMinimumWidth(200);
    tabView.offsetLeftAndRight(5);
    tabView.setSingleLine();
    
    tabView.setTextColor(createTabTextColors(-14513374, -256, -1, -7434610));
    tabView.setBackgroundDrawable(createTabBackground());
    
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1, 1.0F);
    
    tabStrip.addView(tabView, lp);
  }

  /**
   * Order matters: StateListDrawable uses the first entry whose states all match, so the combined
   * entries come before the single-state ones and the empty set is the fallback.
   */
  private StateListDrawable createTabBackground() {
    StateListDrawable bg = new StateListDrawable();    
    ColorDrawable unselected = new ColorDrawable(Color.rgb(246, 246, 246));
    ColorDrawable selected = new ColorDrawable(Color.rgb(34, 139, 34));
    ColorDrawable disabled = new ColorDrawable(Color.rgb(34, 139, 34));
    bg.addState(new int[] { 16842910, 16842908 }, disabled);
    bg.addState(new int[] { 16842919, 16842910 }, selected);
    bg.addState(new int[] { 16842908 }, disabled);
    bg.addState(new int[] { 16842919 }, selected);
    bg.addState(new int[] { 16842913 }, disabled);
    bg.addState(new int[] { 16842910 }, unselected);
    bg.addState(new int[0], unselected);
    return bg;
  }

  /**
   * Rows of stateSet pair with stateArray by position, and the first matching row wins. The last
   * row is empty and matches anything, so the colour passed as selected is the default.
   */
  private ColorStateList createTabTextColors(int selected, int hasFocus, int hasSelection, int def)
  {
    int[] stateArray = { hasFocus, hasSelection, selected, hasSelection, def, selected };

    int[][] stateSet = { { 16842919, 16842910 }, { 16842910, 16842913 }, { 16842910 }, { 16842913 }, { 16842909 }, new int[0] };

    return new ColorStateList(stateSet, stateArray);
  }

  /**
   * Selects the child at that position and clears every other child; a position outside the range
   * leaves all tabs unselected.
   */
  public void selectTab(int pageID)
  {
    int tabCount = tabStrip.getChildCount();
    for (int i = 0; i < tabCount; i++)
      tabStrip.getChildAt(i).setSelected(i == pageID);
  }
  
  
  
  
}
