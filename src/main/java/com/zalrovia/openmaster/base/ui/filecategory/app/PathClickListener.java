/*
 * Bound to one path at construction; a click passes that same path to the page's openFile.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.view.View;

/**
 * Opens the path that the clicked row shows.
 */
class PathClickListener implements View.OnClickListener {
    private final AppDetailPage page;
    private final String path;

    PathClickListener(AppDetailPage page, String path) {
        this.page = page;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        page.openFile(path);
    }
}
