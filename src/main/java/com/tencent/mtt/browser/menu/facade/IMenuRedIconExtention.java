/*
 * Implemented by features that own a menu item's red dot and react to clicks on that item.
 */
package com.tencent.mtt.browser.menu.facade;

/**
 * The red dot of a menu item (registered with the item's number): whether it shows, and what a
 * click on the item does to it.
 */
public interface IMenuRedIconExtention {

    boolean needShowRedIcon();

    void onItemClick();
}
