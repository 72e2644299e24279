/*
 * An extension point for pages opened by internal URLs. Each implementation maps a string to an
 * app id and an icon, then builds the BrowserWindow container from window parameters, a callback
 * and a page framework.
 */
package com.tencent.mtt.businesscenter.facade;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.common.manifest.annotation.Extension;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;

@Extension
public interface IQBUrlPageExtension {

    int appId(String stringExtra);

    Bitmap pageIcon(String stringExtra);

    BrowserWindow buildContainer(Context ctx, FunctionWindowParams params, WindowContainerCallback callback,
            String stringExtra, com.tencent.mtt.base.nativeframework.NativePageFramework framework);
}
