/*
 * Lists the .qbs files found directly in the download folder, one checkable row each, or a
 * description line when there are none. A tap hands the file to QbsFileManager.handleQbsFile and
 * then runs refreshSkin again. refreshSkin compares each row's file name with the name of
 * QbsFileManager's current skin file to set the checks.
 */
package com.tencent.mtt.external.setting.skin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.view.setting.SettingItemView;

import java.io.File;
import java.util.ArrayList;

import qb.basebusiness.R;

/**
 * The skin packages (.qbs) downloaded to the download folder; a tap keeps the package and puts it
 * in use, and the one in use is checked.
 */
public final class OnlineSkinPreviewView extends SettingItemPage {

    /**
     * Holds only the skin rows, in the order added; refreshSkin walks this list, not all children.
     */
    private final ArrayList<SettingItemView> items = new ArrayList<SettingItemView>();

    public OnlineSkinPreviewView(Context context, Bundle args, PageStackWindow window) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        File folder = FileUtils.getExternalAvailableQQBrowserDirForDownload();
        // A null folder or a failed listing gives no rows and falls through to the empty
        // description.
        File[] files = folder != null ? folder.listFiles() : null;
        if (files != null) {
            for (final File file : files) {
                // Matches by extension alone, ignoring case.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".qbs")) {
                    addSkinItem(file);
                }
            }
        }
        if (items.isEmpty()) {
            addDescription(R.string.setting_online_skin_none);
        }
        refreshSkin();
    }

    private void addSkinItem(final File file) {
        SettingItemView item = new SettingItemView(getContext(), SettingItemView.TYPE_CHECK, 101, itemStyle);
        item.setMainText(file.getName());
        // The tag holds the bare file name, which refreshSkin compares with the name of the skin
        // file in use.
        item.setTag(file.getName());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QbsFileManager.getInstance().handleQbsFile(file.getParent(), file.getName(), null, true);
                refreshSkin();
            }
        });
        addView(item);
        items.add(item);
    }

    /**
     * Checks the package of the skin in use.
     */
    public void refreshSkin() {
        String skinFile = QbsFileManager.getInstance().getSkinFile();
        // Only names are compared, so a skin file of the same name in another folder also checks
        // its row. With no skin file, inUse is null and every row is unchecked.
        String inUse = skinFile != null ? new File(skinFile).getName() : null;
        for (SettingItemView item : items) {
            item.setChecked(item.getTag().equals(inUse));
        }
        refresh();
    }
}
