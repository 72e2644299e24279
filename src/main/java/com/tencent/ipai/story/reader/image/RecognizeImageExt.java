package com.tencent.ipai.story.reader.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.ipai.story.reader.image.page.RecognizeImageFactory;
import com.tencent.mtt.base.nativeframework.NativePageFramework;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IQBUrlPageExtension.class, filters = {"qb://recognizeimage*"})
public class RecognizeImageExt implements IQBUrlPageExtension {
    @Override // com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension
    public BrowserWindow buildContainer(Context context, FunctionWindowParams windowParams, WindowContainerCallback urlWindow, String str, NativePageFramework nativeFrameworkContext) {
        // Any other url gets null, so no page is built for it.
        if (str.contains("qb://recognizeimage")) {
            // Only the context, callback and window params reach the factory; the url string and
            // the native framework argument are not passed on.
            return RecognizeImageFactory.getInstance().createPageWindow(context, urlWindow, windowParams);
        }
        return null;
    }

    @Override // com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension
    public int appId(String str) {
        // Every url gets the same app id of 0.
        return 0;
    }

    @Override // com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension
    public Bitmap pageIcon(String str) {
        // No icon is supplied for any url.
        return null;
    }
}
