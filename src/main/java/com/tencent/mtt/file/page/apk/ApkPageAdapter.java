/*
 * Supplies a base file-list page for APKs: the title is set on construction, and the base class
 * gets its data model from createModel.
 */
package com.tencent.mtt.file.page.apk;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.file.page.apk.list.ApkListBuilder;
import com.tencent.mtt.file.pagecommon.filepick.base.BaseFileListPage;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;

public class ApkPageAdapter extends BaseFileListPage {
	public ApkPageAdapter(PageContext destPage) {
		super(destPage);
		setTitle("安装包");
	}

	@Override
	protected BaseFileModel createModel() {
		return new ApkListBuilder();
	}
}
