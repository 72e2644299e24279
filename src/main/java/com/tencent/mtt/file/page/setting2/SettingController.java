/*
 * Opens the backup and card settings pages by building window params from fixed filesdk URLs and
 * passing them to the stored page context's navigator, which SettingView calls on item clicks.
 */
package com.tencent.mtt.file.page.setting2;

import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageController;
import com.tencent.mtt.pagekit.navigation.PageNavigator;

public class SettingController {

	protected PageController pageHolder = null;
	protected PageNavigator windowHolder = null;
	private final PageContext frameContext;
	private SettingView settingView;

	public SettingController(PageContext frameContext, SettingView settingView) {
		this.frameContext = frameContext;
		this.settingView = settingView;
	}

	/**
	 * Called from SettingView's onClick when the auto backup item is tapped.
	 */
	public void openBackupSetting() {
		// The two methods differ only in the URL; each opens a new window through the page
		// context's window opener.
		FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/backupsetting");
		frameContext.navigator.open(params);
	}

	/**
	 * Called from SettingView's onClick when the manage card item is tapped.
	 */
	public void openCardSetting() {
		FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/setting/card");
		frameContext.navigator.open(params);
	}
}
