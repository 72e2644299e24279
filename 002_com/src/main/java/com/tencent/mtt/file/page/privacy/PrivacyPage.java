package com.tencent.mtt.file.page.privacy;

import android.view.View;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePageBase;
import com.tencent.mtt.pagekit.host.PageContext;

/**
 * Page showing a privacy text whose title and body arrive in the page parameters.
 */
public class PrivacyPage extends FilePageBase {

	PrivacyPageHelper helper = null;
	private PrivacyView view;
	
	public PrivacyPage(PageContext adapterContext) {
		
		super(adapterContext);
		view = new PrivacyView(adapterContext);
		helper = new PrivacyPageHelper(adapterContext, view);
		view.setHelper(helper);
	}
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onLoad(String pageUrl) {
		super.onLoad(pageUrl);
		// pageParams must be non-null and carry TITLE and CONTENT, or initPage fails.
		view.initPage(pageUrl, pageParams);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
