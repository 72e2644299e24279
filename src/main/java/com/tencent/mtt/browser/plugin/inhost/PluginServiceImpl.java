/*
 * Implements the plugin service as a lazily built, process-wide singleton. init brings the plugin
 * system into being with the application context. showPluginBox builds a fresh PluginBoxMenu over
 * whatever activity FunctionWindowManager reports as current.
 */
package com.tencent.mtt.browser.plugin.inhost;

import android.app.Activity;

import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.plugin.box.PluginBoxMenu;
import com.tencent.mtt.browser.plugin.facade.IPluginService;

/**
 * The plugin service of the module table: sets up the plugin system and shows the plugin box
 * over the current activity.
 */
public class PluginServiceImpl implements IPluginService {
    private static PluginServiceImpl instance;

    public static synchronized PluginServiceImpl getInstance() {
        if (instance == null) {
            instance = new PluginServiceImpl();
        }
        return instance;
    }

    @Override
    public void init() {
        // Only the side effect of getInstance is wanted; the returned plugin system is not kept.
        QBPluginSystem.getInstance(ContextHolder.getAppContext());
    }

    @Override
    public void showPluginBox() {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        // With no current activity the box is silently not shown.
        if (activity != null) {
            new PluginBoxMenu(activity).show();
        }
    }
}
