/*
 * Callers load the plugin first and wait for code 0 on the callback, then ask it for album views.
 * Each view gives its View and height and has an onDestroy for its owner to call, and it reports
 * clicks and changes in its column and item counts to its AlbumCallback.
 */
package com.tencent.mtt.browser.file.facade;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.annotation.Service;

/**
 * The story album business, which runs in the story album plugin: it must be loaded before its
 * pages open.
 */
@Service
public interface IStoryBusinessForPlugin {
    /**
     * Prepares the plugin; the callback gets code 0 once it is ready.
     */
    void loadPlugin(ResultCallback callback, Activity activity, boolean showLoading);

    /**
     * The same load, without an Activity or the choice to show loading.
     */
    void loadPlugin(ResultCallback callback);

    /**
     * The view of the story albums, at most maxCount of them side by side; the callback hears of
     * clicks and of changes in what it shows.
     */
    AlbumView getQBStoryAblumView(Context context, AlbumCallback callback, int maxCount, String callFrom, String callerName);

    /**
     * Album views made from now on show at most this many albums.
     */
    void setBreakCount(int count);

    /**
     * Keeps the ids of the albums that the album views have shown.
     */
    void saveExposuredStoryIds();

    interface AlbumView {
        View getView();

        int getViewHeight();

        void onDestroy();
    }

    interface AlbumCallback {
        void onItemClick(int position);

        /**
         * Gives the column count before and after the change.
         */
        void onColumnCountChanged(int oldColumnCount, int newColumnCount);

        void onCountChanged(int count);
    }
}
