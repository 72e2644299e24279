/*
 * Implements one toolbar item bound to an action id held in mode. The constructor picks an icon
 * with iconForAction and a label with getDescription. An empty label gives an icon-only square
 * view; otherwise it uses a combined icon-and-text view. Either view is centered between two
 * weighted blank spacers, and a tap passes the current mode to the inherited listener.
 * ReaderToolbar broadcasts setSpacing, setItemVisible and setItemChecked to every item, and each
 * one reacts only when the given id equals its own mode. setSpacing can replace mode, which later
 * taps and recoloring then use.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.BlankView;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBImageView;

import qb.file.R;
import qb.res.Drawables;
import qb.res.Strings;

public class ToolbarButton extends FileListContainer
{	
	QBImageView iconView = null;
	QBImageTextView   textView = null;
	/**
	 * When true, the dark icon mask color is used instead of the reader one.
	 */
	boolean darkTheme=false;
	/**
	 * Kept so that setSpacing builds new labels with the same tip format as the constructor.
	 */
	private boolean showTips=false;

	public ToolbarButton(Context context, int mode, boolean darkTheme, boolean tip)
	{
		super(context, mode);
		
		this.darkTheme = darkTheme;
		
		// Weight 1 gives every button an equal share of the toolbar's width.
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		setOrientation(LinearLayout.HORIZONTAL);

		int imageId = iconForAction(mode);
		
		// The normal icon tint depends on darkTheme; setSpacing and setMultiSelect repeat the same
		// choice.
		int normalColor = !darkTheme ? R.color.reader_btn_mask : R.color.theme_color_functionwindow_bar_button_text_black_normal;
		// The function window title bar height sets the button height, and also the width of
		// icon-only buttons, which are square.
		int height = ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);
		LinearLayout.LayoutParams params = null;

		this.showTips = tip;
		// An empty description, as for rotate, unzip or the back and next ids, gives an icon-only
		// button.
		String sothTxt = getDescription(mode, showTips);
		
		// without a description the button shows only an icon
		if(sothTxt.isEmpty() == true)
		{
			iconView = new QBImageView( context );
			
			params = new LinearLayout.LayoutParams(height, height);
		}
		else
		{
			textView = new QBImageTextView(this.context,3);

			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
		}
	

		// Blank views of weight 1 on both sides center the icon or label within the button.
		addView(new BlankView(this.context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1));

		if(iconView!=null)
		{
			iconView.setImageNormalPressDisableIds(imageId, normalColor, 0,
		   		R.color.theme_toolbar_item_pressed, 0,127);
			addView(iconView, params);
			
			iconView.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(null != listener)		
					{
						// mode is read at tap time, so an id changed by setSpacing is what the
						// listener receives.
						listener.onIndexSelected(ToolbarButton.this.mode);
					}
				}
			});
		}
		else if(textView!=null)
		{
			int textColor = normalColor;
			
			textView.setImageNormalPressDisableIds(imageId, textColor, 0, R.color.theme_toolbar_item_pressed, 0,127);
			
			// Icon and label share one view here, so its text size and text colors are set next.
			textView.setText(sothTxt);
			
			textView.setTextSize(ResourceUtils.getDimensionPixelSize(R.dimen.common_fontsize_t1));
			
			textView.setTextColorNormalPressIds(qb.file.R.color.reader_titlebar_title, R.color.theme_toolbar_item_pressed);
			
			addView(textView, params);
			
			textView.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(null != listener)		
					{
						listener.onIndexSelected(ToolbarButton.this.mode);
					}
				}
			});
		}		
			
			
		
		addView(new BlankView(this.context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1));
	}
		
	/**
	 * Returns 0 for ids with no icon; callers skip updates on 0. Has the side effect of creating
	 * iconView for ITEM_CHM_NEXT while the button has no view yet.
	 */
	private int iconForAction(int mode)
	{
		int result = 0;
		if (mode == ReaderToolbar.ITEM_SAVE)
		{
			result = R.drawable.reader_btn_sav;
		}			
		else if (mode == ReaderToolbar.ITEM_ROTATE)
		{
			result = R.drawable.reader_btn_rotation;			
		}			
		else if (mode == ReaderToolbar.ITEM_FIT_SCREEN)
		{
			result = R.drawable.reader_btn_fitscreen;
		}
		else if (mode == ReaderToolbar.ITEM_UNZIP_ALL)
		{
			result = R.drawable.reader_btn_unzip_all;
		}
		else if (mode == ReaderToolbar.ITEM_QQBROWSER)
		{
			result = R.drawable.reader_btn_qqbrowser;
		}
		else if (mode == ReaderToolbar.ITEM_DISPLAY)
		{
			result = R.drawable.reader_btn_display;
		}
		else if (mode == ReaderToolbar.ITEM_CHM_BACK)
		{	
			result = R.drawable.reader_chm_back_btn_normal;
		}
		else if (mode == ReaderToolbar.ITEM_CHM_NEXT)
		{
			result = R.drawable.reader_chm_next_btn_normal;
			if (iconView == null && textView == null)
				iconView=new ToolbarIconView(context);
		}
		else if (mode == ReaderToolbar.ITEM_CHM_NEXT_ALT)
		{
			result = R.drawable.reader_chm_next_btn_normal;
		}
		else if (mode == ReaderToolbar.ITEM_SEARCH)
		{
			result = Drawables.search_icon;
		}
		else if (mode == ReaderToolbar.ITEM_ADD_SHELF)
		{
			result = R.drawable.reader_popup_add_to_novel;
		}
		else if (mode == ReaderToolbar.ITEM_OUTLINE)
		{
			result = R.drawable.reader_popup_pdf_outline;
		}
		else if (mode == 4096
				|| mode == 16384)
		{
			result = R.drawable.reader_popup_feedback;
		}
		else if (mode == 32768)
		{
			result = R.drawable.reader_keybord;
		}
		else if (mode == ReaderToolbar.ITEM_EXIT_FIT_SCREEN)
		{
			result = R.drawable.reader_btn_fitscreen_press;
		}
		return result;
	}
	

	/**
	 * Despite its name, this switches the button to newmode when mode matches and redraws it; if
	 * newmode has no icon, the id still changes but the look stays the same.
	 */
	@Override
	public void setSpacing(int mode, int newmode){
		if(mode == this.mode){
			this.mode = newmode;
			int drawableID = iconForAction(newmode);
			if (drawableID != 0){
				String sothTxt = getDescription(newmode, showTips);
				
				int normalColor = !darkTheme ? R.color.reader_btn_mask : R.color.theme_color_functionwindow_bar_button_text_black_normal;
				if(iconView!=null)
				{				
					iconView.setImageNormalPressDisableIds(drawableID,
							normalColor, 0,
							R.color.theme_toolbar_item_pressed, 0,127);
				}
				else if(textView!=null)
				{
					textView.setImageNormalPressDisableIds(drawableID,
							normalColor, 0,
							R.color.theme_toolbar_item_pressed, 0,127);
					
					// Only a non-empty label replaces the old one, so switching to an id without a
					// description keeps the previous text.
					if(!TextUtils.isEmpty(sothTxt))
						textView.setText(sothTxt);
				}
			}
		}
	}

	@Override
	public void setItemVisible(int mode, boolean enabled)
	{
		// A matching item changes its enabled state through setEditable, not its visibility.
		if (mode == this.mode)
		{
			setEditable(enabled);
		}
	}

	@Override
	public void setEditable(boolean enabled)
	{
		// The base class runs first, then the inner icon or label view takes the same enabled
		// state.
		super.setEditable(enabled);
		
		if (iconView != null)
			iconView.setEnabled(enabled);
		else if (textView != null)
			textView.setEnabled(enabled);
	}

	@Override
	public void setItemChecked(int mode, boolean state)
	{		
		if (mode == this.mode)
		{
			setMultiSelect(state);
		}
	}
	
	/**
	 * A checked item uses the pressed color as its normal tint, so it looks held down; unchecking
	 * restores the theme's normal tint. Ids without an icon are left unchanged.
	 */
	@Override
	public void setMultiSelect(boolean state)
	{
		int drawableID=iconForAction(mode);
		
		if(drawableID!=0)
		{
			if (state)
			{
				if(iconView!=null)
				{
					iconView.setImageNormalPressDisableIds(drawableID, R.color.theme_toolbar_item_pressed, 0, R.color.theme_toolbar_item_pressed, 0,127); 
					
				}
				else if(textView!=null)
				{
					textView.setImageNormalPressDisableIds(drawableID, R.color.theme_toolbar_item_pressed, 0, R.color.theme_toolbar_item_pressed, 0,127); 
				}
			}
			else
			{
				int normalColor = !darkTheme ? R.color.reader_btn_mask : R.color.theme_color_functionwindow_bar_button_text_black_normal;
				
				if(iconView!=null)
				{
					iconView.setImageNormalPressDisableIds(drawableID, normalColor, 0, R.color.theme_toolbar_item_pressed, 0,127);
				}
				else if(textView!=null)
				{
					textView.setImageNormalPressDisableIds(drawableID, normalColor, 0, R.color.theme_toolbar_item_pressed, 0,127);
				}
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
	
	@Override
	public void switchSkin() {
		super.switchSkin();
	}
	
	/**
	 * Returns an empty label for ids not listed here, such as rotate, unzip and the back and next
	 * ids. With tip, the function name is placed into a resource format string; ITEM_SAVE ignores
	 * tip, and 4096 and 16384 share one label.
	 */
	public String getDescription(int mode, boolean tip)
	{
		String description = "";
		
		if (mode == ReaderToolbar.ITEM_DISPLAY)
			description = tip ? ResourceUtils.formatString(R.string.reader_tips_open_qb_for_advanced_funcs, ResourceUtils.getText(R.string.reader_func_display)) : ResourceUtils.getString(R.string.reader_func_display);
		else if (mode == ReaderToolbar.ITEM_ADD_SHELF)		
			description = tip ? ResourceUtils.formatString(R.string.reader_tips_open_qb_for_advanced_funcs, ResourceUtils.getText(R.string.reader_func_add_shelf)) : ResourceUtils.getString(R.string.reader_func_add_shelf);
		else if (mode == ReaderToolbar.ITEM_OUTLINE)		
			description = tip ? ResourceUtils.formatString(R.string.reader_tips_open_qb_for_advanced_funcs, ResourceUtils.getText(R.string.reader_func_outline)) : ResourceUtils.getString(R.string.reader_func_outline);
		else if (mode == ReaderToolbar.ITEM_SEARCH)		
			description = tip ? ResourceUtils.formatString(R.string.reader_tips_open_qb_for_advanced_funcs, ResourceUtils.getText(R.string.reader_func_search)) : ResourceUtils.getString(R.string.reader_func_search);
		else if (mode ==  ReaderToolbar.ITEM_FIT_SCREEN)		
			description = tip ? ResourceUtils.formatString(R.string.reader_tips_open_qb_for_advanced_funcs, ResourceUtils.getText(R.string.reader_func_fit_screen)) : ResourceUtils.getString(R.string.reader_func_fit_screen);
		else if (mode == 4096 || mode == 16384)		
			description = tip ? ResourceUtils.formatString(R.string.reader_tips_open_qb_for_advanced_funcs, ResourceUtils.getText(R.string.reader_func_edit)) : ResourceUtils.getString(R.string.reader_func_edit);
		else if (mode == ReaderToolbar.ITEM_SAVE)
			description=ResourceUtils.getString(Strings.save);
		else if (mode == 32768)
			description = tip ? ResourceUtils.formatString(R.string.reader_tips_open_qb_for_advanced_funcs, ResourceUtils.getText(R.string.reader_func_keybord)) : ResourceUtils.getString(R.string.reader_func_keybord);
		else if (mode == ReaderToolbar.ITEM_EXIT_FIT_SCREEN)
			description = tip ? ResourceUtils.formatString(R.string.reader_tips_open_qb_for_advanced_funcs, ResourceUtils.getText(R.string.reader_func_exit_fit_screen)) : ResourceUtils.getString(R.string.reader_func_exit_fit_screen);
		return description;
	}
}
