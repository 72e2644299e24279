package com.tencent.mtt.file.pagecommon.toolbar;

/**
 * The toolbar info of a page that picks files rather than editing them.
 */
public class PickToolbarInfo extends ToolbarInfo {
}
