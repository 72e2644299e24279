package com.tencent.mtt.browser.window.data;

/**
 * What a browser window is: what a web view container tells about the window it is in.
 */
public class WindowInfo {
}
