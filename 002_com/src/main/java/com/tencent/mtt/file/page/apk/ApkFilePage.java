package com.tencent.mtt.file.page.apk;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.file.page.apk.list.ApkListView;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickContentPage;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.toolbar.handler.ItemActionHandler;

public class ApkFilePage extends FilePickContentPage {
	public ApkFilePage(PageContext pageContext) {
		super(pageContext);
		// The list view must be set before the page type so the list exists when the type is
		// applied.
		setListView(new ApkListView(pageContext));
		setPageType("APK");
		StatManager.getInstance().userBehaviorStatistics("BHD801");
	}

	@Override
	public void onItemLongClick(PageItem item) {
		FileItem pfi = (FileItem) item;
		// The same item is handled and then reported, so a long press both opens the action
		// handler and records the "LP" action.
		ItemActionHandler.handle(pfi.fileInfo, pageContext, getScene());
		FileStatReporter.reportFileAction(pfi.fileInfo, pageContext, getScene(), "LP");
		StatManager.getInstance().userBehaviorStatistics("BHD803");
	}

	@Override
	public String getTitle() {
		// The title matches the one set in ApkPageAdapter; change both together.
		return "安装包";
	}
}
