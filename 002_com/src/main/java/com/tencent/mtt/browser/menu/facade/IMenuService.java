package com.tencent.mtt.browser.menu.facade;

/**
 * The browser menu panel.
 */
public interface IMenuService {

    boolean isShowing();

    boolean getIsAnimation();

    void hide(boolean animate);

    void addMenuStatusListener(MenuStatusListener listener);

    void removeMenuStatusListener(MenuStatusListener listener);
}
