package com.tencent.mtt.favnew.inhost;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension;
import com.tencent.mtt.base.nativeframework.NativePageFramework;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IQBUrlPageExtension.class, filters = {"qb://favnew*"})
public class FavNewPageExt implements IQBUrlPageExtension {
    @Override
    public int appId(String str) {
        return 0;
    }

    @Override
    public BrowserWindow buildContainer(Context context, FunctionWindowParams functionWindowParams, WindowContainerCallback windowHost, String str, NativePageFramework nativePageGroup) {
        // A plain substring test, so the prefix may appear anywhere in the URL, and any suffix or
        // query after it still opens the same entry page.
        if (str.contains("qb://favnew")) {
            return FavPageGroup.create(context, windowHost).buildEntryPage(functionWindowParams);
        }
        return null;
    }

    @Override
    public Bitmap pageIcon(String str) {
        return null;
    }
}
