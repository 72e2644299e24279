/*
 * Each call carries the url, so one implementer, such as ImageSetController, can tell its pictures
 * apart.
 */
package com.tencent.ipai.story.reader.image.controller.callback;

/**
 * Told, per picture url, when its loading starts, when its placeholder shows and when it fails.
 */
public interface ImageLoadCallback {
    void onLoadStarted(String url);

    void onPlaceholderShown(String url);

    void onLoadFailed(String url);
}
