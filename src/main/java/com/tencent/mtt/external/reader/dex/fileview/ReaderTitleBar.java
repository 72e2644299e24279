/*
 * Builds a vertical reader title bar with three parts: an optional status-bar spacer, a content
 * row and a 1 px divider. The content row is a SectionedLayout with three sections: a fixed-width
 * back button on the left, a column with the title and a grey logo line in the middle, and an
 * icon-only menu button on the right. The constructor must store context, background color and the
 * status flag before initViews runs, because initViews reads them. initViews then calls
 * updateColors once every view it touches exists, and updateColors applies the themed tints and
 * the background color.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.functionwindow.view.FunctionLinearLayout;
import com.tencent.mtt.base.functionwindow.view.FunctionTextView;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.common.BlankView;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.SectionedLayout;

import qb.file.R;
import qb.res.Dimens;
import qb.res.Drawables;
import qb.res.SupportedFlags;

/*
 * Title bar: optional status bar area, a content row with the back button,
 * the title and logo text and the menu button, followed by a divider line.
 */
public class ReaderTitleBar extends BaseToolbar
{	
	public ReaderTitleBar(Context context,int bgClr, boolean show)
	{
		super(context);
		// These fields must be set before initViews, which reads showStatusBar for the status area
		// and, through updateColors, bgColor for the content row.
		this.context = context;
		this.bgColor = bgClr;
		this.showStatusBar = show;
		
		initViews();
	}
	
	protected void initViews()
	{			
		setOrientation(LinearLayout.VERTICAL);
		
		// With the system status bar hidden the height is 0, so the status area created below
		// takes no vertical space.
		statusBarHeight = DeviceUtils.isStatusBarHidden() ? 0 : SettingManager.getInstance().getStatusBarHeight();
		
		if (showStatusBar)
		{
			// The status view is created only when show is true; otherwise statusBarView is not
			// assigned here.
			statusBarView = new QBFrameLayout(context);
			statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));		
			statusBarView.setBackgroundColor(ResourceUtils.getColor(R.color.reader_statusbar_default));		
			addView(statusBarView);
		}
		// content view
		contentLayout = new SectionedLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		leftContainer = new FunctionLinearLayout(context);
		leftContainer.setOrientation(LinearLayout.HORIZONTAL);
		// The left section has a fixed width from a dimension resource, so the back button's touch
		// area does not depend on the icon's size.
		int leftArea = ResourceUtils.getDimensionPixelSize(R.dimen.func_btn_click_width_title_reader);
		leftContainer.setLayoutParams(new LinearLayout.LayoutParams(leftArea,LinearLayout.LayoutParams.MATCH_PARENT));
		
		
		// back
		backButton = new QBImageView( context );
		LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lplp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		lplp.leftMargin = leftMarginPx;	
		leftContainer.addView(backButton,lplp);
		
		// The title and the logo line stack vertically in this column, which fills the middle
		// section; its right padding keeps the text off the menu section.
		FunctionLinearLayout titleContainer = new FunctionLinearLayout(context);
	
		titleContainer.setOrientation(LinearLayout.VERTICAL);
		titleContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));	
		titleContainer.setPadding(0, 0, ResourceUtils.getDimensionPixelSize(Dimens.title_padding_right), 0);
				
		// title
		titleView = new FunctionTextView(context);		
		titleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		titleView.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);		
		lp1.topMargin = ResourceUtils.getDimensionPixelSize(Dimens.title_margin_top);
		titleView.setTextSize(ResourceUtils.getDimension(Dimens.title_text_size));
		// Long titles stay on one line and are cut with an ellipsis at the end.
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setFocusable(false);
		titleContainer.addView(titleView,lp1);
				
		// logo text below the title
		FunctionTextView logoText = new FunctionTextView(context);		
		logoText.setGravity(Gravity.LEFT|Gravity.TOP);
		logoText.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);		
		lp2.topMargin = 0;
		logoText.setTextSize(ResourceUtils.getDimension(Dimens.logo_text_size));
		// In file service mode the logo line shows a fixed string instead of the localized
		// resource text.
		if(ResourceUtils.getBoolean(SupportedFlags.file_service_mode) )
		{
			logoText.setText("示例文件服务");
		}
		else
		{
			logoText.setText(ResourceUtils.getString(R.string.reader_logo_text));
		}
		logoText.setSingleLine();
		logoText.setEllipsize(TextUtils.TruncateAt.END);
		logoText.setTextColor(Color.GRAY);
		logoText.setFocusable(false);
		titleContainer.addView(logoText);
			
		FunctionLinearLayout rightContainer = new FunctionLinearLayout(context);
		rightContainer.setOrientation(LinearLayout.HORIZONTAL);
		rightContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		// The menu button is pushed to the right edge and centered vertically.
		rightContainer.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
						
		// right menu button
		rightTextView = new QBImageTextView(context);
		LinearLayout.LayoutParams rlp2=new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);		
		rlp2.gravity = Gravity.CENTER|Gravity.RIGHT;
		rlp2.rightMargin = rightMarginPx;		
		rightTextView.setLayoutParams(rlp2);		
		rightTextView.setVisibility(View.VISIBLE);		
		rightTextView.setId(4005);			
		rightContainer.addView(rightTextView,rlp2);
		
		// The sections are registered with the distinct keys 1, 2 and 4, in left, middle and right
		// order.
		contentLayout.addSection(leftContainer, 0x0000001);
		contentLayout.addSection(titleContainer, 0x0000002);
		contentLayout.addSection(rightContainer, 0x0000004);
		
		// This call must come after backButton, titleView, rightTextView and contentLayout are
		// created, because updateColors dereferences all of them.
		updateColors();
		
		// The content row is added after the optional status area, so it sits below it; these
		// params replace the MATCH_PARENT ones set earlier, giving it contentHeight.
		addView(contentLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,this.contentHeight));
		
		dividerView = new BlankView(getContext());
		// The divider is added last so it sits under the content row; the params passed to addView
		// replace the ones set here.
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		dividerView.setBackgroundNormalIds(ThemeColors.NONE, R.color.reader_theme_popup_item_line_normal);
		addView(dividerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}
	
	@Override
	public void updateColors()
	{
		// The back and menu icons share the same normal and pressed mask colors.
		backButton.setImageNormalPressDisableIds(Drawables.titlebar_back,
				R.color.reader_titlebar_back_mask, 0,
				R.color.reader_titlebar_back_mask_pressed, 0, 255);	
		
		this.titleView.setTextColorNormalIds(R.color.reader_titlebar_title);		
				
		rightTextView.setImageNormalPressDisableIds(Drawables.titlebar_more,
				R.color.reader_titlebar_back_mask, 0,
				R.color.reader_titlebar_back_mask_pressed, 0, 255);
		// Only the icon part of the menu button is shown: its text view is hidden, although text
		// size and colors are still set below.
		rightTextView.mQBTextView.setVisibility(View.GONE);
		rightTextView.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.menu_text_size));
		rightTextView.setTextColorNormalPressDisableIds( 
				R.color.reader_titlebar_title,
				R.color.reader_titlebar_title,
				R.color.reader_bartitle_text_color_disable,127);
		// bgColor from the constructor colors only the content row; the status area keeps its own
		// default color from initViews.
		contentLayout.setBackgroundColor(this.bgColor);
	}
}
