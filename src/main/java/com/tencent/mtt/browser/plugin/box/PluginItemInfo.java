/*
 * Plain mutable holder of one plugin entry's title, icon source and click target.
 */
package com.tencent.mtt.browser.plugin.box;

public class PluginItemInfo {
    public String packageName;
    public String title;
    public String availability;
    public int priority;
    public String actionUrl;
    public String iconUrl;
    public int iconResId;
    public Runnable action;
    public boolean defaultChecked = true;
}
