package com.tencent.mtt.browser.file.facade;

import android.app.Activity;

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

    void loadPlugin(ResultCallback callback);
}
