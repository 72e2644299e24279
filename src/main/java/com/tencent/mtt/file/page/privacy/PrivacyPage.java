/*
 * Shows a privacy detail screen. The constructor creates the view and a helper and links them, and
 * loading a URL hands the page extras to the view's initPage. Resume and pause only defer to the
 * base page.
 */
package com.tencent.mtt.file.page.privacy;

import android.view.View;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

public class PrivacyPage extends BasePage {

	PrivacyPageHelper helper = null;
	private PrivacyView view;
	
	public PrivacyPage(PageContext adapterContext) {
		
		super(adapterContext);
		view = new PrivacyView(adapterContext);
		helper = new PrivacyPageHelper(adapterContext, view);
		view.setHelper(helper);
	}
	
	@Override
	public View getContentView() {
		return view;
	}

	@Override
	public void loadUrl(String pageUrl) {
		super.loadUrl(pageUrl);
		// extras must be non-null and carry TITLE and CONTENT, or initPage fails.
		view.initPage(pageUrl, extras);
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
