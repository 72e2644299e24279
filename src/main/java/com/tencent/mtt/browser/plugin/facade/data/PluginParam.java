/*
 * Plain holder for two public strings, both null until a caller sets them.
 */
package com.tencent.mtt.browser.plugin.facade.data;

/**
 * What a plugin is opened on: the page url and the text chosen in it.
 */
public class PluginParam {
    public String url;
    public String text;
}
