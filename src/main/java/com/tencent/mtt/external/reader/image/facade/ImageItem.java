package com.tencent.mtt.external.reader.image.facade;

import android.graphics.Bitmap;

/**
 * One picture of the picture reader: its url and, when known, its picture. A lazy item fetches
 * its picture only when the reader asks for it.
 */
public class ImageItem {

    /**
     * Told when an item has loaded; true when it is to be dropped from the reader.
     */
    public interface LoadCallback {
        void onLoadResult(boolean drop);
    }

    public String url;
    public Bitmap bitmap;

    public ImageItem(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    /**
     * An item that is not lazy has what it shows already, so it is kept at once.
     */
    public void load(LoadCallback callback, int index) {
        callback.onLoadResult(false);
    }

    public boolean isLazyLoad() {
        return false;
    }
}
