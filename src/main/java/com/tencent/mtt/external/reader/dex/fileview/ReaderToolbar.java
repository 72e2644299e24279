/*
 * Shows a horizontal bar of reader action items chosen by the bit set itemFlags. setMode, addFlags
 * and removeFlags only edit that set; rebuildItems, reached through updateState or
 * setItemsVisible, recreates the item views in a fixed order. The bar becomes visible only when at
 * least one item exists. Taps come back through onIndexSelected, which maps each item id to a
 * ToolbarListener call. Per-item changes are broadcast to every item, and each item checks whether
 * the id is its own. offsetY tracks how much of the bar is on screen, while setScrollOffset and
 * hideToolbar move it vertically relative to titleBarHeight.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;

import qb.file.R;
import qb.res.SupportedFlags;

public class ReaderToolbar extends QBLinearLayout implements FileListContainer.OnIndexSelectedListener
{
	public static int ITEM_TYPE_BASE   = 1;
	public static int ITEM_TYPE_SECOND = 2;
	public static int ITEM_TYPE_THIRD  = 3;
	public static int ITEM_TYPE_TEN    = 10;
	public static int ITEM_TYPE_ELEVEN = 11;
	public static int ITEM_TYPE_TWELVE = 12;
	public static int ITEM_TYPE_THIRTY = 30;
	public static int ITEM_TYPE_FORTY  = 40;

	public static int ITEM_CHM_BACK = 9;
	public static int ITEM_CHM_NEXT_ALT = 10;
	public static int ITEM_CHM_NEXT = 11;

	/**
	 * These values are single bits so several can be combined in itemFlags; the ITEM_CHM ids above
	 * are not bits and serve only as item ids.
	 */
	public static int ITEM_CLOSE = 1;
	public static int ITEM_ROTATE = 2;
	public static int ITEM_FIT_SCREEN = 4;
	public static int ITEM_DISPLAY = 8;
	public static int ITEM_EDIT = 16;
	public static int ITEM_UNZIP_ALL = 32;
	public static int ITEM_SAVE = 64;
	public static int ITEM_QQBROWSER = 256;
	public static int ITEM_SEARCH = 512;
	public static int ITEM_OUTLINE = 1024;
	public static int ITEM_ADD_SHELF = 2048;
	public static int ITEM_EXIT_FIT_SCREEN = 65536;
	
	private Context context;

	/**
	 * Receives the calls mapped in onIndexSelected; while it is null, taps do nothing.
	 */
	private ToolbarListener listener;
	/**
	 * Item views currently attached, in the order rebuildItems created them.
	 */
	private ArrayList<FileListContainer> items = new ArrayList<FileListContainer>();
	/**
	 * -1 means no item has been checked through setSelectedIndex.
	 */
	private int selectedIndex = -1;
	private int titleBarHeight = 0;

	/**
	 * Visible bar height in pixels: titleBarHeight when shown, 0 after a hide, or the clamped
	 * offset from setScrollOffset.
	 */
	protected int offsetY;

	/**
	 * Holds the running slide; it is cleared when the slide ends and cancelled by setScrollOffset.
	 */
	TranslateAnimation slideAnimation = null;

	int itemFlags = 0;
	boolean animating = false;

	public interface ToolbarListener
	{
		void onReset();

		void onSearch();

		void onOptionSelected(int optionItem);

		void onClose();

		void onShowPanel();

		void onHidePanel();

		void onActionSelected(int action);
	}

	public ReaderToolbar(Context context)
	{
		super(context);
		this.context = context;
		titleBarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);
		// The bar counts as fully shown in offset terms but stays invisible until addItemsToView
		// finds at least one item.
		offsetY = titleBarHeight;
		setOrientation(LinearLayout.HORIZONTAL);
		setVisibility(View.INVISIBLE);
		loadBackground();
	}
	
	protected void loadBackground()
	{
		Drawable bkg = ResourceUtils.getDrawable(R.drawable.reader_toolbar_bkg_normal);
		if (bkg != null)
		{
			// An alpha of 242 out of 255 makes the background nearly opaque; a missing drawable
			// leaves the current background in place.
			bkg.setAlpha(242);
			setBackgroundDrawable(bkg);
		}
	}
	
	/**
	 * Compares the tapped id by equality and calls the matching listener method; ids not listed,
	 * such as ITEM_EDIT, do nothing. ITEM_SAVE shows the panel and ITEM_ROTATE hides it.
	 * ITEM_EXIT_FIT_SCREEN reports ITEM_FIT_SCREEN, so both fit-screen items trigger the same
	 * action. The ids 4096, 16384 and 32768 are forwarded unchanged.
	 */
	@Override
	public void onIndexSelected(int mode)
	{
		if (listener != null)
		{			
			if (mode == ITEM_CLOSE)
			{
				listener.onClose();
			}
			else if (mode == ITEM_SAVE)
			{
				listener.onShowPanel();
			}
			else if (mode == ITEM_ROTATE)
			{
				listener.onHidePanel();
			}
			else if (mode == ITEM_FIT_SCREEN)
			{
				listener.onActionSelected(ITEM_FIT_SCREEN);
			}
			else if (mode == ITEM_EXIT_FIT_SCREEN)
			{
				listener.onActionSelected(ITEM_FIT_SCREEN);
			}
			else if (mode == ITEM_UNZIP_ALL)
			{
				listener.onActionSelected(ITEM_UNZIP_ALL);
			}
			else if (mode == ITEM_DISPLAY)
			{
				listener.onActionSelected(ITEM_DISPLAY);
			}
			else if (mode == ITEM_QQBROWSER)
			{
				listener.onReset();
			}
			else if (mode == ITEM_CHM_BACK || mode == ITEM_CHM_NEXT_ALT || mode == ITEM_CHM_NEXT)
			{
				listener.onOptionSelected(mode);
			}
			else if (mode == ITEM_SEARCH)
			{
				listener.onSearch();
			}
			else if (mode == ITEM_OUTLINE || mode == ITEM_ADD_SHELF)
			{
				listener.onActionSelected(mode);
			}
			else if (mode == 4096)
			{
				listener.onActionSelected(mode);
			}
			else if (mode == 16384)
			{
				listener.onActionSelected(mode);
			}
			else if (mode == 32768)
			{
				listener.onActionSelected(mode);
			}
		}
	}

	/**
	 * Forwards to every item's setSpacing, and only the item whose current id equals mode switches
	 * to value; for example, (ITEM_FIT_SCREEN, ITEM_EXIT_FIT_SCREEN) turns the fit-screen button
	 * into the exit one.
	 */
	public void setItemValue(int mode, int value)
	{
		for (FileListContainer view : items)
		{
			view.setSpacing(mode, value);
		}
	}

	/**
	 * Goes through setItemVisible on every item; in ToolbarButton this changes the enabled state
	 * of the matching item's inner view.
	 */
	public void setItemEnabled(int mode, boolean enabled)
	{
		for (FileListContainer view : items)
		{
			view.setItemVisible(mode, enabled);
		}
	}

	public void setListener(ToolbarListener listener)
	{
		this.listener = listener;
	}

	public void setItemsVisible(boolean visible)
	{
		rebuildItems(false, visible);
	}

	/**
	 * Drops all item views and recreates them from itemFlags; the order of the checks below is the
	 * left-to-right order on screen.
	 */
	protected void rebuildItems(boolean shouldAnimate, boolean layout)
	{
		this.removeAllViews();
		items.clear();

		if ((itemFlags & ITEM_OUTLINE) == ITEM_OUTLINE)
		{
			FileListContainer item = FileListContainer.create(context, ITEM_OUTLINE, this,
					shouldAnimate, false);
			items.add(item);
		}

		// The add-to-shelf item is left out in file service mode even when its flag is set.
		if ((itemFlags & ITEM_ADD_SHELF) == ITEM_ADD_SHELF 
				&& !ResourceUtils.getBoolean(SupportedFlags.file_service_mode))
		{
			FileListContainer item = FileListContainer.create(context, ITEM_ADD_SHELF, this,
					shouldAnimate, false);
			items.add(item);
		}
		
		if ((itemFlags & ITEM_ROTATE) == ITEM_ROTATE)
		{
			FileListContainer item = FileListContainer.create(context, ITEM_ROTATE, this,
					shouldAnimate, false);
			items.add(item);
		}

		if ((itemFlags & ITEM_FIT_SCREEN) == ITEM_FIT_SCREEN)
		{
			FileListContainer item = FileListContainer.create(context, ITEM_FIT_SCREEN, this,
					shouldAnimate, false);
			items.add(item);
		}

		if ((itemFlags & ITEM_EXIT_FIT_SCREEN) == ITEM_EXIT_FIT_SCREEN)
		{
			FileListContainer item = FileListContainer.create(context, ITEM_EXIT_FIT_SCREEN, this,
					shouldAnimate, false);
			items.add(item);
		}

		if ((itemFlags & 16384) == 16384)
		{
			FileListContainer item = FileListContainer.create(context,
					16384, this, shouldAnimate, false);
			items.add(item);
		}

		if ((itemFlags & 32768) == 32768)
		{
			FileListContainer item = FileListContainer.create(context,
					32768, this, shouldAnimate, false);
			items.add(item);
		}
		
		if ((itemFlags & ITEM_DISPLAY) == ITEM_DISPLAY)
		{
			FileListContainer item = FileListContainer.create(context, ITEM_DISPLAY, this,
					shouldAnimate, false);
			items.add(item);
		}

		// The ITEM_EDIT flag creates no edit button; it adds the back, next and alternate next
		// items, in that order.
		if ((itemFlags & ITEM_EDIT) == ITEM_EDIT)
		{
 			items.add(FileListContainer.create(context, ITEM_CHM_BACK, this, shouldAnimate, false));
			items.add(FileListContainer.create(context, ITEM_CHM_NEXT, this, shouldAnimate, false));
			items.add(FileListContainer.create(context, ITEM_CHM_NEXT_ALT, this, shouldAnimate,
					false));
		}

		if ((itemFlags & ITEM_UNZIP_ALL) == ITEM_UNZIP_ALL)
		{
			FileListContainer item = FileListContainer.create(context, ITEM_UNZIP_ALL, this,
					shouldAnimate, false);
			items.add(item);
		}

		if ((itemFlags & ITEM_SAVE) == ITEM_SAVE)
		{
			FileListContainer item = FileListContainer.create(context, ITEM_SAVE, this,
					shouldAnimate, false);
			items.add(item);
		}

		if ((itemFlags & ITEM_SEARCH) == ITEM_SEARCH)
		{
			FileListContainer item = FileListContainer.create(context, ITEM_SEARCH, this,
					shouldAnimate, false);
			items.add(item);
		}

		// This is the only item created with the last create argument set to true.
		if ((itemFlags & 4096) == 4096)
		{
			FileListContainer item = FileListContainer.create(context,
					4096, this, shouldAnimate, true);
			items.add(item);
		}
		addItemsToView();
	}

	public void addItemsToView()
	{
		for (int i = 0; i < items.size(); i++)
		{
			addView(items.get(i));
		}

		// An empty item list hides the bar but keeps its space, because it uses INVISIBLE rather
		// than GONE.
		if (items.size() > 0)
		{
			setVisibility(View.VISIBLE);
		}
		else
			setVisibility(View.INVISIBLE);
	}

	/**
	 * New flags take effect only on the next rebuildItems.
	 */
	public void addFlags(int flags)
	{
		itemFlags |= flags;
	}
	
	public void setScrollOffset(int yOffset, int direction)
	{
		if (yOffset<0)
			yOffset = 0;
		
		offsetY = yOffset;
		
		// The translation is (titleBarHeight - yOffset) * direction; with a 48 px bar, offset 20
		// and direction 1 it moves the bar down 28 px, and offset 48 puts it at 0.
		setTranslationY((titleBarHeight-yOffset)*direction);	

		// A running slide is cancelled so it does not override the translation just set.
		if (slideAnimation != null)
			slideAnimation.cancel();
	}

	public void setItemState(int mode, boolean state)
	{
		for (FileListContainer view : items)
		{
			view.setItemChecked(mode, state);
		}
	}

	public void animateItems(boolean animate)
	{
		for (FileListContainer view : items)
		{
			view.setEditable(animate);
		}
	}
	
	public void hideToolbar(final boolean hide, boolean animate)
	{
		// With no items nothing changes, not even offsetY.
		if (items == null || items.size() == 0)
			return;
		
		// offsetY is set before the distances below, so hiding slides from 0 to 2 * titleBarHeight
		// and showing slides from titleBarHeight to 0; with a 48 px bar that is 0 to 96 and 48 to
		// 0.
		offsetY = hide ? 0 : titleBarHeight;

		float startY = 0f, endY = 0f;

		if (animate)
		{		
			if (hide)
			{
				endY = titleBarHeight + (titleBarHeight - offsetY);
				startY = 0;
			}
			else
			{
				startY = titleBarHeight + (titleBarHeight - offsetY);
				endY = 0;
			}

			// animating stays true until onAnimationEnd, which also sets the final visibility.
			animating = true;
			slideAnimation = new TranslateAnimation(0.0f, 0.0f, startY, endY);
			slideAnimation.setDuration(200);
			slideAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (!hide)
					{
						setVisibility(View.VISIBLE);
					}
					else
					{
						setVisibility(View.INVISIBLE);
					}

					slideAnimation = null;
					animating = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				
				}

				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

			});
			this.startAnimation(slideAnimation);
		}
		else
		{
			if (!hide)
			{
				// Without animation, showing clears any translation left by setScrollOffset, while
				// hiding only changes visibility.
				setTranslationY(0);
				setVisibility(View.VISIBLE);
			}
			else
			{
				setVisibility(View.INVISIBLE);
			}
		}
	}

	public void removeFlags(int flags)
	{
		itemFlags &= ~flags;
	}

	public boolean isAnimating()
	{
		return animating;
	}

	/**
	 * Drops the listener, the item list and all flags; the attached item views are only removed by
	 * the next rebuildItems.
	 */
	public void reset()
	{
		listener = null;
		items.clear();
		itemFlags = 0;
	}

	public int getFlags()
	{
		return itemFlags;
	}
	
	public int getTitleBarHeight()
	{
		return titleBarHeight;
	}
	
	/**
	 * Sets the bar's items (a TitleBarMode or item flags); updateState() shows them.
	 */
	public void setMode(int flags)
	{
		itemFlags = flags;
	}

	/**
	 * Rebuilds the items; documents from the file pages have no "open in browser" item.
	 */
	public void updateState(boolean internal)
	{
		// For internal documents the ITEM_QQBROWSER flag is removed before the rebuild, and the
		// removal stays in itemFlags afterwards.
		if (internal)
		{
			removeFlags(ITEM_QQBROWSER);
		}
		rebuildItems(false, true);
	}

	/**
	 * Checks the item of this id and unchecks the one checked before.
	 */
	public void setSelectedIndex(int index)
	{
		// The previous item is unchecked first, so at most one item is checked through this
		// method.
		if (selectedIndex != -1)
		{
			setItemState(selectedIndex, false);
		}
		selectedIndex = index;
		setItemState(index, true);
	}

	/**
	 * The back item works past the first page; with cat 1 (no page indicator) the next items are
	 * left on as the only way on.
	 */
	public void setPage(int page, int cat)
	{
		setItemEnabled(ITEM_CHM_BACK, page > 1);
		if (cat == 1)
		{
			setItemEnabled(ITEM_CHM_NEXT, true);
			setItemEnabled(ITEM_CHM_NEXT_ALT, true);
		}
	}

	/**
	 * The height of the bar that is on screen.
	 */
	public int getVisibleHeight()
	{
		// offsetY counts only while the bar is VISIBLE; an invisible bar reports 0.
		return getVisibility() == View.VISIBLE ? offsetY : 0;
	}

	@Override
	public void switchSkin() {
		// Refreshes the background first, then each item, then the base class.
		loadBackground();
		for (FileListContainer view : items)
		{
			view.switchSkin();
		}
		
		super.switchSkin();
	}
}
