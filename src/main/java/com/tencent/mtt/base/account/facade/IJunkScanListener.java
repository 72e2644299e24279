/*
 * Callbacks of one junk scan; the folder and result arguments are typed Object, so receivers cast
 * them to what the scanner passes.
 */
package com.tencent.mtt.base.account.facade;

/**
 * Hears a junk scan: its start, its progress (0 to 100), each junk folder found, and the list of
 * folders found once it ends.
 */
public interface IJunkScanListener {

    void onScanStarted();

    void onScanProgress(int progress);

    void onScanResult(Object result);

    void onItemProgress(Object folder, int progress);

    void onJunkSizeChanged(long size);

    void onFolderFound(Object folder);
}
