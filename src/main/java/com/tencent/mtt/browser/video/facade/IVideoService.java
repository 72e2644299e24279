/*
 * Implemented by VideoService, which hands out the download naming as a separate object.
 */
package com.tencent.mtt.browser.video.facade;

import android.graphics.Bitmap;

/**
 * The video player and its caches: running players, cached and downloaded videos, thumbnails.
 */
public interface IVideoService {

    /**
     * Names the files of video downloads.
     */
    interface VideoDownloadService {
        /**
         * fileName, then webTitle, then the url decide the name; VideoService's version ignores
         * videoType.
         */
        String getDownloadFileName(String fileName, String url, String webTitle, int videoType, String mimeType);
    }

    VideoDownloadService getVideoDownloadService();

    boolean hasVideoManager();

    boolean hasRuningPlayer();

    /**
     * The decoder the player uses now, as shown on the about page.
     */
    String getCurWDPDecodeType();

    Bitmap getFrameAtTime(String path);

    /**
     * Size of a video with its cached pieces.
     */
    long getRealFileSize(String path);

    /**
     * Removes the cached pieces only, found by the video's file name; the video file stays.
     */
    void deleteVideoCache(String path);

    void openVideoEpisode(Object episode);

    void userDeleteCacheFile();

    void clearHistroy();
}
