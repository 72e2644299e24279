/*
 * Called with a JSON string that describes each menu click.
 */
package com.tencent.mtt.browser.menu.facade;

/**
 * Told of a click on the browser menu, as JSON such as {"currentMenu":"MENU_ID_SHARE","url":"..."}.
 */
public interface MenuClickListener {

    void OnMenuClick(String json);
}
