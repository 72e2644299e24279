/*
 * Wraps the APK presenter in a file-pick page by assigning an ApkFilePage as its content page.
 */
package com.tencent.mtt.file.page.apk;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage;

public class ApkPage extends FilePickPage {
	public ApkPage(PageContext pageContext) {
		super(pageContext);
		contentPage = new ApkFilePage(pageContext);
	}
}
