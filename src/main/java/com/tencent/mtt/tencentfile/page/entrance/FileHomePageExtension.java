/*
 * Builds the file app's home entry window for the home-page urls matched by the annotation's
 * filters. buildContainer appends fixed query parameters to the window url and copies the result
 * into the bundle. It then installs a fresh FileAppEventHandler on the shared BrowserUrlHolder
 * singleton, reports an exposure stat, and hands the params to an EntryPageBuilder backed by
 * FilesdkPageFactory. Later page loads go through the builder's overridden loadPage, which tags
 * the url again and passes it to the framework delegate.
 */
package com.tencent.mtt.tencentfile.page.entrance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.nativeframework.NativePageFramework;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.page.base.EntryPageBuilder;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.tencentfile.FileAppEventHandler;

/**
 * 处理首页url，带上文件App参数后构建文件首页入口页
 */
@ExtensionImpl(extension = IQBUrlPageExtension.class,createMethod = CreateMethod.NEW,
        filters = {"qb://tab/home*", "qb://home/*"})
public class FileHomePageExtension implements IQBUrlPageExtension {
    @Override
    public int appId(String url) {
        return 0;
    }

    @Override
    public Bitmap pageIcon(String url) {
        return null;
    }

    @Override
    public BrowserWindow buildContainer(Context context, FunctionWindowParams params, WindowContainerCallback factory, String url, NativePageFramework frame)
    {
        BrowserWindow resultWindow = null;

        // An empty or null url skips all of this, and the method returns null, so the caller gets
        // no window.
        if (!TextUtils.isEmpty(url))
        {
            // params may be null here; it is then made from the url argument.
            if (params == null)
                params = new FunctionWindowParams(url);
            // When params carries no bundle, the new one made below is not attached to params;
            // only the builder receives it.
            Bundle bundle = params.getBundle();

            if (null == bundle)
                bundle = new Bundle();


            // The parameters go onto params.url, not the url argument, so a non-null params with
            // its own url keeps that url as the base.
            params.url = UrlUtils.addParamsToUrl(params.url, "isTencentFileApp=true");
            params.url = UrlUtils.addParamsToUrl(params.url, "entry=true");
            params.url = UrlUtils.addParamsToUrl(params.url, "callFrom=TF_NQB");
            params.url = UrlUtils.addParamsToUrl(params.url, "callerName=TF");

            bundle.putString("url", params.url);

            // Replaces any handler already on the shared holder on each call; FilePagesExt reads
            // the handler back from the same singleton.
            BrowserUrlHolder.getInstance().setEventHandler(new FileAppEventHandler());

            // 创建entry page builder
            EntryPageBuilder mEntryPageBuilder = new EntryPageBuilder(new FilesdkPageFactory(), context, factory, bundle) {
                // Each load through this builder re-tags the url with the caller and app
                // parameters and sets the load flag before delegating to
                // IFrameworkDelegate.doLoad.
                @Override
                public void loadPage(FunctionWindowParams params) {
                    params.url = UrlUtils.addParamsToUrl(params.url, "callFrom=TF_NQB");
                    params.url = UrlUtils.addParamsToUrl(params.url, "callerName=TF");
                    params.url = UrlUtils.addParamsToUrl(params.url, "isTencentFileApp=true");
                    params.setLoadFlag(true);
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
                }
            };

            FileStatReporter.getInstance().reportHomeEvent("file_home_exposure", "TF_NQB", "TF");

            // The built window has loaded the rewritten url, not the raw url argument.
            resultWindow = mEntryPageBuilder.buildEntryPage(params);
        }

        return resultWindow;
    }
}
