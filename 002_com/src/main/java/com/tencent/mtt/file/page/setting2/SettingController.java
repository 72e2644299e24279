package com.tencent.mtt.file.page.setting2;

import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.pageframe.core.PageContext;
import com.tencent.mtt.pageframe.data.PageHolder;
import com.tencent.mtt.pageframe.data.WindowHolder;

public class SettingController {

	protected PageHolder pageHolder = null;
	protected WindowHolder windowHolder = null;
	private final PageContext frameContext;
	private SettingView settingView;

	public SettingController(PageContext frameContext, SettingView settingView) {
		this.frameContext = frameContext;
		this.settingView = settingView;
	}

	public void openBackupSetting() {
		// The two methods differ only in the URL; each opens a new window through the page
		// context's window opener.
		FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/backupsetting");
		frameContext.windowOpener.openWindow(params);
	}

	public void openCardSetting() {
		FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/setting/card");
		frameContext.windowOpener.openWindow(params);
	}
}
