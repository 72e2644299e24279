/*
 * Declares the one entry point the loaded settings module exposes: building the controller for a
 * given window. SettingProxy.loadModule supplies an implementation.
 */
package com.tencent.mtt.external.setting.inhost;

import android.content.Context;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.functionwindow.WindowController;

/**
 * The settings module as the settings window sees it: it makes the controller that fills the
 * window with the setting pages.
 */
public interface ISettingFacade {
    WindowController getSettingController(Context context, PageStackWindow functionWindow);
}
