/*
 * Lets other modules ask whether the menu shows or animates, hide it, follow its show and hide
 * events and reuse its background.
 */
package com.tencent.mtt.browser.menu.facade;

import android.graphics.drawable.Drawable;

/**
 * The browser menu panel.
 */
public interface IMenuService {

    boolean isShowing();

    boolean getIsAnimation();

    void hide(boolean animate);

    void addMenuStatusListener(MenuStatusListener listener);

    void removeMenuStatusListener(MenuStatusListener listener);

    /**
     * The background of the menu, for panels opened from it to match; null before it first shows.
     */
    Drawable getMenuBg();
}
