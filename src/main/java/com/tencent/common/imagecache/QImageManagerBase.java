/*
 * Gives subclasses a 4 MB byte cache keyed by url, sized by array length so the limit counts
 * bytes. Also declares the callback pair a fetch answers through: success with a bitmap, or
 * failure with its cause.
 */
package com.tencent.common.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache of fetched pictures (their encoded bytes, by url) and the listener a request
 * answers through.
 */
public class QImageManagerBase {

    public interface RequestPicListener {
        void onRequestSuccess(Bitmap bitmap, String url, Object requestParam);

        void onRequestFail(Throwable t, String url);
    }

    protected final LruCache<String, byte[]> memoryCache = new LruCache<String, byte[]>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };
}
