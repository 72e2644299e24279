/*
 * Shows the APK list as file-pick list content backed by its own ApkListBuilder, adding horizontal
 * padding to the base page config.
 */
package com.tencent.mtt.file.page.apk.list;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickListContent;

public class ApkListView extends FilePickListContent {
	public ApkListView(PageContext pageContext) {
		// The flag is passed through unchanged to FilePickListContent.
		super(pageContext, true);
		setModel(new ApkListBuilder());
	}

	@Override
	protected PageConfig createPageConfig() {
		PageConfig config = super.createPageConfig();
		// Both sides get the same 16dp value, converted to pixels for the device density.
		config.paddingLeft = config.paddingRight = ResourceUtils.dip2px(16);
		return config;
	}
}
