package com.tencent.mtt.pageframe.view;

/**
 * Told when the back button of a page's title bar is clicked.
 */
public interface OnBackClickListener {
    void onBackClick();
}
