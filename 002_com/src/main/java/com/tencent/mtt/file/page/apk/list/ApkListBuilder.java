package com.tencent.mtt.file.page.apk.list;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.easypage.list.EmptyDescription;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.items.FileItemView;
import com.tencent.mtt.file.pagecommon.model.FileListModel;
import com.tencent.mtt.file.pagecommon.model.FileTypeLoader;
import com.tencent.mtt.file.pagecommon.model.ItemCreator;

import java.util.ArrayList;

public class ApkListBuilder extends FileListModel {
	public ApkListBuilder() {
		super(new FileTypeLoader((byte) 1), new ItemCreator() {
			@Override
			public PageItem createItem(FSFileInfo info) {
				return new FileItem(info) {
					@Override
					protected void bindItemView(FileItemView itemView, FSFileInfo fileInfo, boolean theLast) {
						super.bindItemView(itemView, fileInfo, theLast);
						// Runs after the superclass bind so these info fields replace whatever the
						// default bind set, and the views are refreshed straight away.
						itemView.setInfoFields((byte) 3, (byte) 2, (byte) 8, (byte) 14);
						itemView.updateInfoViews();
					}
				};
			}
		});
	}

	@Override
	public EmptyDescription getEmptyDescription(ArrayList<FSFileInfo> fileInfoItems, int filePageType) {
		EmptyDescription desc = new EmptyDescription();
		// The same text is returned for any file list and page type.
		desc.text = "没有安装包";
		return desc;
	}
}
