package com.tencent.mtt.file.page.apk;

import com.tencent.mtt.easypage.page.PageContext;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickListPage;

public class ApkListPage extends FilePickListPage {
	public ApkListPage(PageContext pageContext) {
		super(pageContext);
		// Replaces the adapter created by the superclass with one that builds APK list models.
		adapter = new ApkPageAdapter(pageContext);
	}
}
