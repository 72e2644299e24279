/*
 * Hosts the privacy-settings screen as a page. The constructor builds the view and a helper and
 * links them. Loading a URL builds the view's layout from the page extras. Resuming and pausing
 * re-read the permission and login state the view shows.
 */
package com.tencent.mtt.file.page.permission;

import android.view.View;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

public class PermissionPage extends BasePage {

	PermissionPageHelper helper = null;
	private PermissionView view;
	
	public PermissionPage(PageContext adapterContext) {
		super(adapterContext);
		view = new PermissionView(adapterContext);
		helper = new PermissionPageHelper(adapterContext, view);
		view.setHelper(helper);
	}
	
	@Override
	public View getContentView() {
		return view;
	}

	@Override
	public void loadUrl(String pageUrl) {
		super.loadUrl(pageUrl);
		view.initPage(pageUrl, extras);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		view.refreshPermissionState();
	}
	@Override
	public void onPause() {
		super.onPause();
		view.refreshPermissionState();
	}
}
