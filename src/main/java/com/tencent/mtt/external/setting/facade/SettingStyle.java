/*
 * Two static colours shared by all pages; both are 0 until assigned.
 */
package com.tencent.mtt.external.setting.facade;

/**
 * The colours the setting pages draw with, set by the setting window.
 */
public class SettingStyle {
    public static int lineColor;
    public static int textColor;
}
