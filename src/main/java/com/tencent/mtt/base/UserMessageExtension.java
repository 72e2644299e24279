package com.tencent.mtt.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.base.nativeframework.NativePageFramework;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension;
import com.tencent.mtt.ui.systemmessage.SystemMessageWindow;

/**
 * The message center's url (qb://newmessagecenter): its window lists the system messages.
 */
@ExtensionImpl(createMethod = CreateMethod.GET, extension = IQBUrlPageExtension.class, filters = {"qb://newmessagecenter.*"})
public class UserMessageExtension implements IQBUrlPageExtension {
    // Lazily created singleton; getInstance is synchronized, so concurrent first calls still build
    // only one instance.
    private static UserMessageExtension instance = null;

    public static synchronized UserMessageExtension getInstance() {
        if (instance == null) {
            instance = new UserMessageExtension();
        }
        return instance;
    }

    @Override
    public int appId(String str) {
        return 0;
    }

    @Override
    public Bitmap pageIcon(String str) {
        return null;
    }

    @Override
    public BrowserWindow buildContainer(Context context, FunctionWindowParams params, WindowContainerCallback host, String str, NativePageFramework framework) {
        // The url string and the framework are not used; params must be non-null because its
        // extras are read.
        return new SystemMessageWindow(context, params.extras, host).buildEntryPage(params);
    }
}
