/*
 * Implements the menu service by passing every call to the MenuStateManager singleton, so all
 * callers see one menu state. Listeners go into its status list, which ignores null and repeated
 * listeners and tells them from a copy.
 */
package com.tencent.mtt.browser.menu;

import android.graphics.drawable.Drawable;

import com.tencent.mtt.browser.menu.facade.IMenuService;
import com.tencent.mtt.browser.menu.facade.MenuStatusListener;

/**
 * The browser menu service of the module table: the menu that MenuStateManager shows.
 */
public class MenuService implements IMenuService {
    private static MenuService instance;

    /**
     * Created on first use; the method is synchronized so that two threads cannot make two
     * instances.
     */
    public static synchronized MenuService getInstance() {
        if (instance == null) {
            instance = new MenuService();
        }
        return instance;
    }

    @Override
    public boolean isShowing() {
        return MenuStateManager.getInstance().isMenuShowing();
    }

    @Override
    public boolean getIsAnimation() {
        return MenuStateManager.getInstance().isAnimating();
    }

    @Override
    public void hide(boolean animate) {
        MenuStateManager.getInstance().hideMenu(animate);
    }

    @Override
    public void addMenuStatusListener(MenuStatusListener listener) {
        MenuStateManager.getInstance().statusListeners.add(listener);
    }

    @Override
    public void removeMenuStatusListener(MenuStatusListener listener) {
        MenuStateManager.getInstance().statusListeners.remove(listener);
    }

    @Override
    public Drawable getMenuBg() {
        // Null until showMenu has built a panel, and null again after closeMenu without animation
        // drops it.
        return MenuStateManager.getInstance().getMenuBackground();
    }
}
