/*
 * Wraps the APK list in a file-pick page by assigning an ApkPageAdapter as its content page.
 */
package com.tencent.mtt.file.page.apk;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage;

public class ApkListPage extends FilePickPage {
	public ApkListPage(PageContext pageContext) {
		super(pageContext);
		contentPage = new ApkPageAdapter(pageContext);
	}
}
