/*
 * Forwards every click to FileMainPage.togglePopupMenu, whichever view was clicked.
 */
package com.zalrovia.openmaster.base.ui;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {

    private final FileMainPage page;

    MenuButtonClickListener(FileMainPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.togglePopupMenu();
    }
}
