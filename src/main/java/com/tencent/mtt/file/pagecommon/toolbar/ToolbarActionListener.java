/*
 * Callback from the edit toolbar after an action; config is the toolbar info the action ran on.
 */
package com.tencent.mtt.file.pagecommon.toolbar;

/**
 * Told when the edit toolbar of a file page has carried out an action on the files of its info;
 * changed tells whether the files changed, so that the page loads them again.
 */
public interface ToolbarActionListener {
    void onToolbarAction(ToolbarInfo config, boolean changed);
}
