/*
 * Three callbacks: data changed (with a cooperative flag), a refresh request, and whether full
 * SD-card mode is on.
 */
package com.tencent.mtt.browser.file.listener;

/**
 * Told when the files on storage change, when a refresh is asked for and when the SD-card mode changes.
 */
public interface FileEventListener {
    void onDataChanged(boolean cooperative);

    void onRefresh();

    void onSdCardModeChanged(boolean isFullSdCardMode);
}
