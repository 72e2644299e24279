/*
 * Records whether the file tab is showing, for reads from any thread.
 */
package com.tencent.mtt.browser.file.tab;

/**
 * Whether the file tab is the one on screen.
 */
public class FileTabState {
    private static volatile boolean sInFileTab = false;

    public static void onEnter() {
        sInFileTab = true;
    }

    public static void onLeave() {
        sInFileTab = false;
    }
}
