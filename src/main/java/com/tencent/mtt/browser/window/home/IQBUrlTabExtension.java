/*
 * An @Extension interface: an implementation gets a Context and the open params and returns the
 * BrowserWindow that hosts the tab.
 */
package com.tencent.mtt.browser.window.home;

import android.content.Context;

import com.tencent.common.manifest.annotation.Extension;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;

/**
 * Makes the home tab that a "qb://tab/..." url names, as a window loaded with the url.
 */
@Extension
public interface IQBUrlTabExtension {

    BrowserWindow buildContainer(Context context, FunctionWindowParams params);
}
