/*
 * Offline saving takes either a bare url or a title with a live web view. Translation takes plain
 * text, while reading aloud starts and stops on the same web view.
 */
package com.tencent.mtt.external.pagetoolbox.facade;

import android.content.Context;

import com.tencent.mtt.base.webview.AdBlockWebView;

/**
 * The page toolbox: keeps pages to read offline, translates text and reads pages aloud.
 */
public interface IPageToolBoxService {

    void saveOffLineWebPage(String url);

    void saveOffLineWebPage(String title, AdBlockWebView webView);

    void startTranslateTask(Context context, String text);

    void startTTS(Context context, AdBlockWebView webView);

    void stopTTS(AdBlockWebView webView);
}
