/*
 * Runs as a task callback that reads the APK at the page's path through PackageManager on the
 * calling thread. When the archive cannot be read, it falls back to the file name and the default
 * activity icon. It formats the file size, then posts a runnable to the page's UI handler that
 * fills the page's name, size and icon views.
 */
package com.zalrovia.openmaster.base.ui.filecategory.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.task.TaskCallback;

/**
 * Reads the APK of the page off the main thread (its label, icon and size) and shows them in the
 * page's views on the main thread.
 */
class ApkInfoLoader implements TaskCallback {

    private final ApkViewerPage page;

    ApkInfoLoader(ApkViewerPage page) {
        this.page = page;
    }

    @Override
    public void onTask() {
        final String path = page.filePath;
        String label = page.fileInfo.fileName;
        Drawable icon = null;
        PackageManager pm = page.getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info != null && info.applicationInfo != null) {
            ApplicationInfo app = info.applicationInfo;
            // getPackageArchiveInfo leaves the source paths unset; pointing them at the archive
            // lets loadLabel and loadIcon read its resources.
            app.sourceDir = path;
            app.publicSourceDir = path;
            label = String.valueOf(app.loadLabel(pm));
            icon = app.loadIcon(pm);
        }
        if (icon == null) {
            icon = pm.getDefaultActivityIcon();
        }
        final String name = label;
        final String size = StringUtils.getSizeString(page.fileInfo.fileSize);
        // The icon is stored on the page before posting, and the runnable reads it back from
        // there.
        page.iconDrawable = icon;
        page.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                page.nameText.setText(name);
                page.sizeText.setText(size);
                page.iconView.setImageDrawable(page.iconDrawable);
            }
        });
    }
}
