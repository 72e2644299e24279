package com.tencent.mtt.browser.menu.facade;

/**
 * Told when the browser menu shows, hides or changes state.
 */
public interface MenuStatusListener {

    void onMenuShow();

    void onMenuHide();

    void onMenuStatus(int status);
}
