/*
 * Builds file pages for the urls matched by the annotation's filter, using the page factory of the
 * event handler held by the shared BrowserUrlHolder. When no handler is present yet, it installs a
 * FileAppEventHandler and reports the situation to IRqdService as a caught exception, then
 * continues, so a window is still built. Unlike the home-page extension, it passes the url through
 * without adding parameters.
 */
package com.tencent.mtt.tencentfile.page.entrance;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.utils.TbsMode;
import com.tencent.mtt.base.nativeframework.NativePageFramework;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension;
import com.tencent.mtt.external.rqd.facade.IRqdService;
import com.tencent.mtt.file.page.entrance.FilePageFactory;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.page.base.EntryPageBuilder;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.tencentfile.FileAppEventHandler;

/**
 * 处理qb://filesdk页面url，构建对应的文件页面
 */
@ExtensionImpl(extension = IQBUrlPageExtension.class,createMethod = CreateMethod.NEW,
        filters = "qb://filesdk*")
public class FilePagesExt implements IQBUrlPageExtension {
    @Override
    public int appId(String url) {
        return 0;
    }

    @Override
    public Bitmap pageIcon(String url) {
        return null;
    }

    @Override
    public BrowserWindow buildContainer(Context context, FunctionWindowParams params, WindowContainerCallback factory, String url, NativePageFramework frame){
        BrowserWindow resultWindow = null;

        if (!TextUtils.isEmpty(url))
        {
            // params may be null; the bundle then starts empty, and a FunctionWindowParams is made
            // from url at build time.
            Bundle bundle = params != null ? params.getBundle() : null;

            if (null == bundle)
                bundle = new Bundle();

            // The raw url argument is stored here, not params.url.
            bundle.putString("url", url);

            // 创建entry page builder
            EntryPageBuilder mEntryPageBuilder = null;
            // This block installs a handler when none is present, so the later getEventHandler
            // call has one to read.
            if (BrowserUrlHolder.getInstance().getEventHandler() == null) {
                BrowserUrlHolder.getInstance().setEventHandler(new FileAppEventHandler());
                String pkgName = TbsMode.QB_PKGNAME();
                PackageInfo mPackageInfo = null;
                // The report message falls back to the bare url when the package lookup throws or
                // returns null; otherwise the package's versionCode is prefixed to it.
                String messageToRqd = url;
                try {
                    mPackageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                    if(mPackageInfo!=null){
                        messageToRqd = "qbVersion:"+mPackageInfo.versionCode + ",url="+url;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                // new Throwable() captures the current call stack, which gives the report a trace
                // of the path that arrived here without a handler.
                QBContext.getInstance().getService(IRqdService.class).reportCaughtException(Thread.currentThread(), new Throwable(),
                        "No_FileAppEventHandler",messageToRqd.getBytes());
            }
            FilePageFactory filePageFactory = BrowserUrlHolder.getInstance().getEventHandler().getPageFactory();
            mEntryPageBuilder = new EntryPageBuilder(filePageFactory, context, factory, bundle);

            resultWindow = mEntryPageBuilder.buildEntryPage(params != null ? params : new FunctionWindowParams(url));
        }

        return resultWindow;
    }
}
