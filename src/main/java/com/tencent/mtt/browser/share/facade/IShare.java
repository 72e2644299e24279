/*
 * ShareBundle.share calls doShare, and ShareTargetBase.shareFiles calls sendFilesUsingLocalApps
 * with a null mime type.
 */
package com.tencent.mtt.browser.share.facade;

import android.content.Context;

/**
 * Sharing: the current page, a prepared share, a link collected to a chat app, or files handed to
 * other apps.
 */
public interface IShare {

    void shareCurPage();

    void doShare(ShareBundle bundle);

    void collectToWeChat(String title, String url);

    void sendFilesUsingLocalApps(Context context, String[] filePaths, String mimeType);
}
