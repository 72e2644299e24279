/*
 * Static helpers that wrap tool entries and plugin system entries as cells of the plugin box.
 */
package com.tencent.mtt.browser.plugin.box;

import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.mtt.browser.window.BrowserWindow;

/**
 * Makes the cells of the plugin box: the built-in tools and the installed plugins.
 */
public class PluginBoxItemFactory {

    /**
     * The window is not used for tool cells; only the id and the info are kept.
     */
    public static PluginBoxItem createBoxItem(PluginItemInfo info, BrowserWindow window, int id) {
        return new PluginBoxItem(id, info);
    }

    /**
     * Null for a plugin the plugin system does not know.
     */
    public static PluginInfoItem createPluginItem(QBPluginItemInfo info, BrowserWindow window, int id) {
        // An entry without a package name is dropped, because the cell shows that name as its
        // text.
        if (info == null || info.mPackageName == null || info.mPackageName.length() == 0) {
            return null;
        }
        return new PluginInfoItem(id, info, window);
    }
}
