/*
 * Presents the APK category file list inside a file-pick presenter. The constructor installs an
 * ApkListView as content, tags the scene "APK" and logs a behavior statistic. Clicking an item
 * opens that file with a stat bundle built for this scene.
 */
package com.tencent.mtt.file.page.apk;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.file.page.apk.list.ApkListView;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPresenter;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.toolbar.handler.FileOpenHandler;

public class ApkFilePage extends FilePickPresenter {
	public ApkFilePage(PageContext pageContext) {
		super(pageContext);
		setContent(new ApkListView(pageContext));
		// The scene set here is what getScene() supplies to the open bundle and the action report
		// when an item is clicked.
		setScene("APK");
		StatManager.getInstance().userBehaviorStatistics("BHD801");
	}

	@Override
	public void onItemClick(PageItem item) {
		FileItem pfi = (FileItem) item;
		// The same item is opened and then reported, so a click both opens the file and records
		// the "LP" action.
		FileOpenHandler.openFile(pfi.fileInfo, pageContext, FileStatReporter.getInstance().buildBundle(pageContext, getScene(), null));
		FileStatReporter.reportFileAction(pfi.fileInfo, pageContext, getScene(), "LP");
		StatManager.getInstance().userBehaviorStatistics("BHD803");
	}

	@Override
	public String getTitle() {
		return "安装包";
	}
}
