/*
 * Wraps the update-check screen as a file-pick page by installing an UpgradeContentPage as its
 * content.
 */
package com.tencent.mtt.tencentfile.upgrade;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage;
import com.tencent.mtt.page.base.PageContext;

public class UpgradeFrame extends FilePickPage
{

	public UpgradeFrame(PageContext context)
	{
		super(context);
		
		contentPage = new UpgradeContentPage(context);
	}
	
}
