/*
 * Constants only. Callers match folder names against these exact strings, so editing one changes
 * which folder receives the special handling.
 */
package com.tencent.mtt.browser.file;

/**
 * The display names of the video folders that the video pages treat apart: the grid folder opens as
 * a grid, the two typed folders open as a grid of their own data type.
 */
public class FileListHelper {

    public static final String GRID_FOLDER_NAME = "缓存视频";
    public static final String FIRST_TYPED_FOLDER_NAME = "微信视频";
    public static final String SECOND_TYPED_FOLDER_NAME = "QQ视频";
}
