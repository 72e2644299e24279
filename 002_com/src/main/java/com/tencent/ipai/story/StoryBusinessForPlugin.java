package com.tencent.ipai.story;

import android.app.Activity;

import com.tencent.common.plugin.IQBPluginSystemCallback;
import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.facade.IStoryBusinessForPlugin;
import com.tencent.mtt.browser.file.facade.ResultCallback;

/**
 * Loads the story album plugin through the plugin system and tells the caller whether it is ready.
 */
public class StoryBusinessForPlugin implements IStoryBusinessForPlugin {
    public static final String PLUGIN_PACKAGE = "com.tencent.qb.plugin.storyalbum";

    private static StoryBusinessForPlugin instance;

    public static synchronized StoryBusinessForPlugin getInstance() {
        if (instance == null) {
            instance = new StoryBusinessForPlugin();
        }
        return instance;
    }

    @Override
    public void loadPlugin(ResultCallback callback, Activity activity, boolean showLoading) {
        loadPlugin(callback);
    }

    @Override
    public void loadPlugin(final ResultCallback callback) {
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
                if (resultType == QBPluginSystem.RESULT_SUCCESS && info != null) {
                    callback.onResult(0, packageName, null);
                } else {
                    callback.onResult(errorCode != 0 ? errorCode : -1, packageName, String.valueOf(resultType));
                }
            }
        }, null, null, 0);
    }
}
