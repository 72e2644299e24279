/*
 * Bound to one path at construction, so each row needs its own instance; a click passes that path
 * to the page's openFile.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.view.View;

/**
 * Opens the path that the clicked detail row shows.
 */
class DetailClickListener implements View.OnClickListener {
    private final AppDetailPage page;
    private final String path;

    DetailClickListener(AppDetailPage page, String path) {
        this.page = page;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        page.openFile(path);
    }
}
