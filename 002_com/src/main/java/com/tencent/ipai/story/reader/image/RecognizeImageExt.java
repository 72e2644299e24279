package com.tencent.ipai.story.reader.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.ipai.story.reader.image.page.RecognizeImageFactory;
import com.tencent.mtt.base.nativeframework.NativeFrameworkContext;
import com.tencent.mtt.browser.window.PageWindow;
import com.tencent.mtt.browser.window.UrlWindow;
import com.tencent.mtt.browser.window.WindowParams;
import com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IQBUrlPageExtension.class, filters = {"qb://recognizeimage*"})
public class RecognizeImageExt implements IQBUrlPageExtension {
    @Override // com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension
    public PageWindow createPage(Context context, UrlWindow urlWindow, WindowParams windowParams, String str, NativeFrameworkContext nativeFrameworkContext) {
        // Any other url gets null, so no page is built for it.
        if (str.contains("qb://recognizeimage")) {
            return RecognizeImageFactory.getInstance().createPageWindow(context, urlWindow, windowParams);
        }
        return null;
    }

    @Override // com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension
    public int getPageType(String str) {
        return 0;
    }

    @Override // com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension
    public Bitmap getPageBitmap(String str) {
        return null;
    }
}
