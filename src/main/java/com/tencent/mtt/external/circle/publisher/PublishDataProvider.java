/*
 * Called by CirclePublisher once every file is uploaded; it must return a non-null PublishData
 * built from the given addresses. UploadResult is the map it reads them from.
 */
package com.tencent.mtt.external.circle.publisher;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Makes the post once its files are uploaded, from where they went.
 */
public interface PublishDataProvider {

    @NonNull
    PublishData createPublishData(@NonNull UploadResult result);

    /**
     * The address of each uploaded file, under the key it was added with.
     */
    class UploadResult {
        private final HashMap<String, String> urls = new HashMap<String, String>();

        public void put(String key, String url) {
            urls.put(key, url);
        }

        /**
         * A key that was never put gives defaultValue, and so does a key whose stored address is
         * null.
         */
        public String getString(String key, String defaultValue) {
            String url = urls.get(key);
            return url != null ? url : defaultValue;
        }
    }
}
