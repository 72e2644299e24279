package com.tencent.mtt.browser.download.ui;

/**
 * How the download screens behave in this app.
 */
public class DownloadUiConfig {
    /** After the user confirms a download, stay where they are instead of opening the download page. */
    public static boolean skipDownloadPage = false;
}
