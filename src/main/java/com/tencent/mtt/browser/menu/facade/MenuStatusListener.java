/*
 * Callback interface for the menu's visibility; only show and hide must be implemented, and status
 * changes are optional.
 */
package com.tencent.mtt.browser.menu.facade;

/**
 * Told when the browser menu shows, hides or changes state.
 */
public interface MenuStatusListener {

    void onMenuShow();

    void onMenuHide();

    /**
     * A listener that follows only showing and hiding leaves this as it is.
     */
    default void onMenuStatus(int status) {
    }
}
