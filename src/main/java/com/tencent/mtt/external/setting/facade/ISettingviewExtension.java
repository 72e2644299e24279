/*
 * Lets code outside the settings package supply the page for a given id, built from the context,
 * the arguments and the window that hosts it.
 */
package com.tencent.mtt.external.setting.facade;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.base.functionwindow.PageStackWindow;

/**
 * A setting page that another part of the program adds to the setting window, registered for
 * the page's id.
 */
public interface ISettingviewExtension {
    SettingItemPage getSubSettingView(int viewId, Context context, Bundle args, PageStackWindow window);
}
