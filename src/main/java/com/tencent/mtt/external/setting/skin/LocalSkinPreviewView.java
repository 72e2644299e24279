/*
 * Builds a selector of built-in skin modes, then one row per picture file found directly in the
 * public Pictures and DCIM folders. Picking a mode goes to QbsFileManager.switchMode. Tapping a
 * picture opens a SkinPreviewView whose apply callback calls switchSkin, which reads
 * QbsFileManager again to mark the mode in use. The folders are scanned once, when the page is
 * built.
 */
package com.tencent.mtt.external.setting.skin;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.external.setting.preview.SkinPreviewView;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.widget.OptionSelector;

import java.io.File;

import qb.basebusiness.R;

/**
 * The skins on the device: the built-in ones (default, night, light), and the pictures in the
 * picture folders, each of which opens in the skin preview, where applying it makes it the skin.
 */
public final class LocalSkinPreviewView extends SettingItemPage implements OptionSelector.OnItemSelectedListener {

    private final OptionSelector modeSelector;

    public LocalSkinPreviewView(Context context, Bundle args, PageStackWindow window) {
        super(context);
        // The page itself is the listener, so mode picks arrive in onItemSelected with the index
        // in this list's order.
        modeSelector = createSelector(this, new String[] {
                ResourceUtils.getString(R.string.setting_skin_mode_default),
                ResourceUtils.getString(R.string.setting_skin_mode_night),
                ResourceUtils.getString(R.string.setting_skin_mode_light) });
        addView(modeSelector);

        addDescription(R.string.setting_custom_skin);
        // Pictures come first, then DCIM; within each folder, rows follow listFiles order, which
        // is unsorted.
        addPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Marks the current skin before the page is first shown.
        switchSkin();
    }

    private void addPictures(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or cannot be read; that folder is then
        // skipped.
        if (files == null) {
            return;
        }
        for (final File file : files) {
            // Lower-cased so that, for example, IMG.JPG matches too; only the name is checked, and
            // subfolders are not searched.
            String name = file.getName().toLowerCase();
            if (!file.isFile() || !(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                continue;
            }
            SettingItemView item = new SettingItemView(getContext(), 101, itemStyle);
            item.setMainText(file.getName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The absolute path is what SkinPreviewView receives.
                    preview(file.getAbsolutePath());
                }
            });
            addView(item);
        }
    }

    void preview(String path) {
        SkinPreviewView preview = new SkinPreviewView(getContext(), path);
        preview.onApplyListener = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // switchSkin runs again so the selector reflects that a picture is now the skin.
                switchSkin();
                return true;
            }
        };
        preview.showInWindow();
    }

    @Override
    public void onItemSelected(int index) {
        // index follows the list order in the constructor: 0 default, 1 night, 2 light.
        QbsFileManager.getInstance().switchMode(index);
    }

    /**
     * Marks the built-in skin in use; none is marked while a picture is the skin.
     */
    public void switchSkin() {
        if (QbsFileManager.getInstance().isCustomSkin()) {
            modeSelector.clearCheck();
        } else {
            // getNightMode's value is used directly as the selector index, so it must follow the
            // same order as the modes listed in the constructor.
            modeSelector.setSelectedIndex(QbsFileManager.getInstance().getNightMode());
        }
        refresh();
    }
}
