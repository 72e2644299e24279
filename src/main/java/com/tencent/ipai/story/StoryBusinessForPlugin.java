/*
 * Singleton entry point for the plugin. loadPlugin asks the plugin system for the package
 * asynchronously and reduces its callback to one result code. getQBStoryAblumView builds the album
 * strip, capped by the break count, and collects the album ids the strip reports as shown.
 * saveExposuredStoryIds merges those ids into the settings store. exposuredIds is shared between
 * the strip callbacks and the save, so both touch it only under its lock.
 */
package com.tencent.ipai.story;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.plugin.IQBPluginSystemCallback;
import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.common.utils.FileUtils;
import com.tencent.ipai.story.homepage.StoryAlbumStripView;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.facade.IStoryBusinessForPlugin;
import com.tencent.mtt.browser.file.facade.ResultCallback;
import com.tencent.mtt.setting.SettingManager2;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Loads the story album plugin through the plugin system and tells the caller whether it is ready.
 */
public class StoryBusinessForPlugin implements IStoryBusinessForPlugin {
    public static final String PLUGIN_PACKAGE = "com.tencent.qb.plugin.storyalbum";

    static final String KEY_EXPOSURED_STORY_IDS = "story_exposured_ids";

    private static StoryBusinessForPlugin instance;

    /**
     * Starts at Integer.MAX_VALUE, so until setBreakCount is called the caller's maxCount alone
     * caps the strip; volatile so that a value set on one thread is seen by views built on
     * another.
     */
    private volatile int breakCount = Integer.MAX_VALUE;
    /**
     * A linked set, so ids keep the order in which they were first shown and a repeated id is
     * stored once.
     */
    private final LinkedHashSet<Integer> exposuredIds = new LinkedHashSet<>();

    public static synchronized StoryBusinessForPlugin getInstance() {
        if (instance == null) {
            instance = new StoryBusinessForPlugin();
        }
        return instance;
    }

    @Override
    public void loadPlugin(ResultCallback callback, Activity activity, boolean showLoading) {
        // Passes on to the single-argument form.
        loadPlugin(callback);
    }

    @Override
    public void loadPlugin(final ResultCallback callback) {
        // Only onPrepareFinished reports back; the progress and download callbacks do nothing.
        QBPluginSystem.getInstance(ContextHolder.getAppContext()).usePluginAsync(PLUGIN_PACKAGE, 1, new IQBPluginSystemCallback() {
            @Override
            public void onPrepareStart(String packageName) {
            }

            @Override
            public void onNeedDownloadNotify(String packageName, boolean isNeedDownload) {
            }

            @Override
            public void onDownloadCreateed(String packageName, String fileName) {
            }

            @Override
            public void onDownloadStart(String packageName, int totalLength) {
            }

            @Override
            public void onDownloadProgress(String packageName, int currentPosition, int totalLength) {
            }

            @Override
            public void onDownloadSuccessed(String packageName, String fileName) {
            }

            @Override
            public void onPrepareFinished(String packageName, QBPluginItemInfo info, int resultType, int errorCode) {
                if (callback == null) {
                    return;
                }
                // Success needs both the success result type and non-null plugin info, and it
                // reports code 0 with no message.
                if (resultType == QBPluginSystem.RESULT_SUCCESS && info != null) {
                    callback.onResult(0, packageName, null);
                } else {
                    // A failure never reports 0: with error code 0 the code becomes -1, and the
                    // result type goes along as text.
                    callback.onResult(errorCode != 0 ? errorCode : -1, packageName, String.valueOf(resultType));
                }
            }
        }, null, null, 0);
    }

    @Override
    public AlbumView getQBStoryAblumView(Context context, AlbumCallback callback, int maxCount, String callFrom, String callerName) {
        // The strip gets the smaller of the two limits: maxCount 20 with a break count of 8 gives
        // at most 8 albums.
        return new StoryAlbumStripView(context, callback, Math.min(maxCount, breakCount), new StoryAlbumStripView.ExposureListener() {
            @Override
            public void onAlbumsShown(List<Integer> ids) {
                synchronized (exposuredIds) {
                    exposuredIds.addAll(ids);
                }
            }
        });
    }

    @Override
    public void setBreakCount(int count) {
        breakCount = count;
    }

    /**
     * Adds the ids shown since the last save to the saved ones.
     */
    @Override
    public void saveExposuredStoryIds() {
        // A linked set of strings merges old and new ids without duplicates, old ones first; for
        // example, saved 3,5 plus shown 5,7 is stored as 3,5,7.
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        synchronized (exposuredIds) {
            // If nothing new was shown, the stored list is left as it is.
            if (exposuredIds.isEmpty()) {
                return;
            }
            String saved = SettingManager2.getInstance().getString(KEY_EXPOSURED_STORY_IDS, "");
            if (!TextUtils.isEmpty(saved)) {
                for (String id : saved.split(",")) {
                    ids.add(id);
                }
            }
            for (Integer id : exposuredIds) {
                ids.add(String.valueOf(id));
            }
            // Cleared once copied, so each shown id is added only by the next save.
            exposuredIds.clear();
        }
        // Written outside the lock; ids belongs to this call alone.
        SettingManager2.getInstance().setString(KEY_EXPOSURED_STORY_IDS, TextUtils.join(",", ids));
    }

    /**
     * Drops what the story album plugin keeps in the app's cache: its folder there, named after it.
     */
    public void clearCache() {
        FileUtils.delete(new File(ContextHolder.getAppContext().getCacheDir(), PLUGIN_PACKAGE));
    }
}
