package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.nativeframework.NativePageFramework;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IQBUrlPageExtension.class, filters = {"qb://tencentsim*"})
public class TencentSimPageExt implements IQBUrlPageExtension {
    @Override
    public int appId(String str) {
        return 0;
    }

    @Override
    public Bitmap pageIcon(String str) {
        return null;
    }

    @Override
    public BrowserWindow buildContainer(Context context, FunctionWindowParams functionWindowParams, WindowContainerCallback pageFrameHost, String str, NativePageFramework nativeBuildParams) {
        if (functionWindowParams == null || TextUtils.isEmpty(functionWindowParams.url) || !TextUtils.equals("tencentsim", UrlUtils.getHost(functionWindowParams.url))) {
            return null;
        }
        // The statistic is recorded only for the bare entry URL with no action part. Deep links
        // with an action are not counted.
        if (TextUtils.isEmpty(UrlUtils.getAction(functionWindowParams.url))) {
            StatManager.getInstance().userBehaviorStatistics("CANK03_1");
        }
        return new SimCardLayer(context, pageFrameHost).buildEntryPage(functionWindowParams);
    }
}
