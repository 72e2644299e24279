/*
 * Defines the APK data source. A category file query feeds FSFileInfo records to an item factory
 * that wraps each one in a FileItem, and createLoadResult supplies the empty-list text.
 */
package com.tencent.mtt.file.page.apk.list;

import android.content.Context;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.external.reader.dex.fileview.FileItemView;
import com.tencent.mtt.pageframe.list.LoadResult;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.file.pagecommon.data.CategoryFileQuery;
import com.tencent.mtt.file.pagecommon.data.FileListDataSource;
import com.tencent.mtt.file.pagecommon.data.ItemFactory;
import com.tencent.mtt.file.pagecommon.items.FileItem;

import java.util.ArrayList;

public class ApkListBuilder extends FileListDataSource {
	public ApkListBuilder() {
		// Every record becomes an anonymous FileItem that uses the shared file item view.
		super(new CategoryFileQuery((byte) 1), new ItemFactory() {
			@Override
			public PageItem createItem(FSFileInfo info) {
				return new FileItem(info) {
					@Override
					public View createItemView(Context context) {
						return createFileItemView(context);
					}

					@Override
					protected void bindItemView(FileItemView itemView, FSFileInfo fileInfo, boolean theLast) {
						// The base binding runs first, then the secondary info types are replaced
						// and the texts refreshed so the view shows them.
						super.bindItemView(itemView, fileInfo, theLast);
						itemView.setSecondaryInfoTypes((byte) 3, (byte) 2, (byte) 8, (byte) 14);
						itemView.updateTexts();
					}
				};
			}
		});
	}

	@Override
	public LoadResult createLoadResult(ArrayList<FSFileInfo> fileInfoItems, int filePageType) {
		// A fresh result is built with only emptyText set, the label shown when no installation
		// packages are found.
		LoadResult desc = new LoadResult();
		desc.emptyText = "没有安装包";
		return desc;
	}
}
