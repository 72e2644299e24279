/*
 * Builds the file settings screen: a title bar with back navigation and a hidden tap counter, then
 * a vertical list inside a ContentLayout. The list holds an optional login item, the card
 * customisation row with its description, the auto backup row, an about row shown only when cloud
 * backup is supported, and the privacy row. Every row sends its clicks to this view's onClick,
 * which picks the action by view id. Two ids go to the SettingController set through
 * setController, and the others open filesdk pages through the page navigator.
 */
package com.tencent.mtt.file.page.setting2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.file.page.setting.CardSwitchItem;
import com.tencent.mtt.file.pagecommon.items.UserLoginItem;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.pageframe.data.PageItemListener;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.TitleBarView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.container.ContentLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.setting.ItemStyle;

import qb.common.SupportedFlags;
import qb.file.R;

public class SettingView extends BasePageView implements View.OnClickListener, PageItemListener {

	private CardSwitchItem settingItem = null;

	/**
	 * Counts title bar taps over the view's lifetime. Nothing resets it over time; it resets only
	 * on reaching 6.
	 */
	int tapCount = 0;

	private PageContext context;
	private TitleBarView titleBar;
	ContentLayout contentLayout = null;

	/**
	 * Null until SettingPage calls setController after construction. onClick uses it for the auto
	 * backup and card rows.
	 */
	private SettingController controller;

	public SettingView(PageContext context) {
		super(context.context);	
		
		this.context = context;
		
		contentLayout = new ContentLayout(context.context);
		
	    titleBar = new TitleBarView(getContext());
		titleBar.setOnBackClickListener(new OnBackClickListener() {
			@Override
			public void onBackClick() {
				SettingView.this.context.navigator.back();
			}
		});
		titleBar.setTitle("文件设置");
		setTopBarView(titleBar, null);
		setTopBarHeight(ResourceUtils.dp(48));
		titleBar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onDebugTrigger();
				
			}
		});

		QBLinearLayout contentView = new QBLinearLayout(getContext());
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundNormalIds(0, qb.common.Colors.pageBackground);
		
		// The login item appears when the page was opened with qqLogin or when cloud backup is
		// supported. When both are true, the QQ logout message wins.
		if(context.qqLogin || ResourceUtils.isSupported(SupportedFlags.cloudBackup)) {
			UserLoginItem userLoginItem = new UserLoginItem(context.context);
			if(context.qqLogin) {
				userLoginItem.setLogoutMessage("将同时退出QQ浏览器中帐号");
			} else {
				userLoginItem.setLogoutMessage("退出帐号将无法进行云备份");
			}

			LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResourceUtils.dp(89));
			uParams.topMargin = ResourceUtils.dp(12);
			contentView.addView(userLoginItem,uParams);
		}
		// Each row starts switched off, and the id set here is what onClick uses to tell the rows
		// apart.
		CardSwitchItem manageCardItem = new CardSwitchItem(getContext(), 104, ItemStyle.defaultStyle());
		manageCardItem.setId(R.id.setting_item_manage_card);
		manageCardItem.setBackgroundNormalIds(0, qb.common.Colors.itemBackground);
		manageCardItem.setTitle("自定义文件首页");
		manageCardItem.setOn(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(48));
		params.setMargins(0, ResourceUtils.dp(12), 0, 0);
		contentView.addView(manageCardItem, params);
		manageCardItem.setOnClickListener(this);

		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 20dp bottom margin under the description is the only gap before the auto backup row,
		// whose own margins are zero.
		descParams.setMargins(ResourceUtils.dp(20), ResourceUtils.dp(8), ResourceUtils.dp(0), ResourceUtils.dp(20));

		QBTextView descTxt = new QBTextView(getContext());
		 descTxt.setTextColorNormalPressIds(qb.common.Colors.descriptionText,qb.common.Colors.descriptionText);
		descTxt.setTextSize(ResourceUtils.dp(14));
		descTxt.setText("自定义文件页面中展示的服务卡片。");
		contentView.addView(descTxt, descParams);

		
		
		CardSwitchItem autoBackupItem = new CardSwitchItem(getContext(), 104, ItemStyle.defaultStyle());
		autoBackupItem.setId(R.id.setting_item_auto_backup);
		autoBackupItem.setTitle("自动备份");
		autoBackupItem.setOn(false);
		autoBackupItem.setBackgroundNormalIds(0, qb.common.Colors.itemBackground);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(48));
		// With zero margins, the auto backup row sits directly below the description text.
		params.setMargins(0, 0, 0, 0);
		contentView.addView(autoBackupItem, params);
		autoBackupItem.setOnClickListener(this);

		// The about row is added only with cloud backup, but onClick still handles its id either
		// way.
		if (ResourceUtils.isSupported(SupportedFlags.cloudBackup)) {
			addSettingItem(contentView, "关于", R.id.setting_card_about);
		}

		CardSwitchItem privacyItem = new CardSwitchItem(getContext(), 104, ItemStyle.defaultStyle());
		privacyItem.setId(R.id.setting_item_privacy);
		privacyItem.setTitle("隐私设置");
		privacyItem.setOn(false);
		privacyItem.setBackgroundNormalIds(0, qb.common.Colors.itemBackground);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(48));
		params.setMargins(0, ResourceUtils.dp(10), 0, 0);
		contentView.addView(privacyItem, params);
		privacyItem.setOnClickListener(this);

		ViewGroup.LayoutParams clParams ;
		clParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.addView(contentView,clParams);
		
		contentLayout.setBackgroundNormalIds(0, qb.common.Colors.pageBackground);
		
		setContentView(contentLayout);	
		applyLayout();
	}
	
	/**
	 * Creates one row with the same style as the others: 48dp high, 10dp top margin, and clicks
	 * going to this view. The caller at 397 ignores the returned item.
	 */
	private CardSwitchItem addSettingItem(QBLinearLayout contentView, String title, int id) {
		CardSwitchItem settingItem = new CardSwitchItem(getContext(), 104, ItemStyle.defaultStyle());
		settingItem.setId(id);
		settingItem.setTitle(title);
		settingItem.setOn(false);
		settingItem.setBackgroundNormalIds(0, qb.common.Colors.itemBackground);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(48));
		params.setMargins(0, ResourceUtils.dp(10), 0, 0);
		contentView.addView(settingItem, params);
		settingItem.setOnClickListener(this);

		return settingItem;
	}

	// Tapping the title bar six times opens the debug page
	private void onDebugTrigger() {
		tapCount++;
		// For example, the sixth tap opens the debug page and sets the count back to zero, so the
		// twelfth tap opens it again.
		if (tapCount == 6) {
			tapCount = 0;
			FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/debug");
			// The debug page is loaded through the framework delegate service, while the about and
			// privacy pages in onClick open through this page's navigator.
			QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
		}
	}

	public void clearUpgradeCallback() {
		// Passing null removes the update-info callback. SettingPage calls this from destroy.
		QBContext.getInstance().getService(IUpgradeService.class).setUpdateInfoCallback(null);
	}


	public void setController(SettingController controller) {
		this.controller = controller;
	}



	@Override
	public void onPageItemChanged(PageItem item) {
	}



	@Override
	public void onClick(View v) {
		// A click is matched against the row ids in turn, and a view whose id matches none of them
		// does nothing.
		int id = v.getId();
		if (id == R.id.setting_item_auto_backup) {
			// This depends on setController having been called first, because controller starts
			// out null.
			controller.openBackupSetting();
		} else if (id == R.id.setting_item_manage_card) {
			controller.openCardSetting();
		} else if (id == R.id.setting_card_about) {
			FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/about");
			context.navigator.open(params);
		} else if (id == R.id.setting_item_privacy) {
			FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/privacySetting");
			context.navigator.open(params);
		}
	}
}
