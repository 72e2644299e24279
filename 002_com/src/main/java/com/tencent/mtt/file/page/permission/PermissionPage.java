package com.tencent.mtt.file.page.permission;

import android.view.View;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePageBase;
import com.tencent.mtt.pagekit.host.PageContext;

/**
 * Page showing the storage permission state and account entries; the view is built in onLoad, not
 * in the constructor.
 */
public class PermissionPage extends FilePageBase {

	PermissionPageHelper helper = null;
	private PermissionView view;
	
	public PermissionPage(PageContext adapterContext) {
		super(adapterContext);
		view = new PermissionView(adapterContext);
		helper = new PermissionPageHelper(adapterContext, view);
		view.setHelper(helper);
	}
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onLoad(String pageUrl) {
		super.onLoad(pageUrl);
		// Builds every child view; refreshPermissionState dereferences items created here, so
		// onLoad must run before the first resume or pause.
		view.initPage(pageUrl, pageParams);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the permission after returning from system settings, where the user may have
		// changed it.
		view.refreshPermissionState();
	}
	@Override
	public void onPause() {
		super.onPause();
		view.refreshPermissionState();
	}
}
