/*
 * onLoadFinished carries no url, so listeners read the url from their view; RecognizeImagePage
 * treats a null bitmap there as a failure.
 */
package com.tencent.ipai.story.reader.image.controller.callback;

import android.graphics.Bitmap;

/**
 * Told when a picture starts loading, when it is loaded (with its bitmap) and when it fails.
 */
public interface ImageLoadListener {
    void onLoadStarted(String url);

    void onLoadFinished(Bitmap bitmap);

    void onLoadFailed(String url);
}
