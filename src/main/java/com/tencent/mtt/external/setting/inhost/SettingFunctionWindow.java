/*
 * Shows a disabled settings page and puts off the real controller until the settings module loads:
 * starting without a controller calls SettingProxy.loadModule with this window as listener. A
 * successful load reaches attachFacade, which creates the controller on the main-thread executor,
 * starts it and then replays any recorded start, info bundle and destroy, in that order. Until
 * then, lifecycle calls only set pending fields and back presses return false.
 */
package com.tencent.mtt.external.setting.inhost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.base.functionwindow.WindowPage;
import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.dex.ModuleLoadListener;

import qb.res.StringIds;

/**
 * Window shell for the settings page that forwards lifecycle calls to a controller obtained once
 * the settings module loads; calls arriving before then are recorded and replayed.
 */
class SettingFunctionWindow implements WindowController, ModuleLoadListener {

    final Context context;
    final PageStackWindow functionWindow;
    WindowController delegate;

    /**
     * Set by onStart and cleared by onStop, so a start is replayed only if no stop followed it,
     * and always with isFromBack true.
     */
    boolean pendingStart = false;
    /**
     * Holds only the latest bundle, since each new one overwrites the previous.
     */
    Bundle pendingBundle;
    /**
     * Replayed after start and info, so the controller gets destroy after its other calls.
     */
    boolean pendingDestroy = false;

    public SettingFunctionWindow(Context context, PageStackWindow functionWindow) {
        this.context = context;
        this.functionWindow = functionWindow;

        WindowPage.WindowPageInfo pageInfo = new WindowPage.WindowPageInfo();
        pageInfo.enabled = false;
        pageInfo.title = ResourceUtils.getString(StringIds.settingTitle);
        functionWindow.setPageInfo(pageInfo);

    }

    /**
     * A null facade is ignored, leaving the window without a controller. The controller is created
     * and replayed on the main thread task queue.
     */
    public void attachFacade(final ISettingFacade facade) {
        if (facade == null) return;

        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                // Lifecycle calls that arrive before this assignment take the pending branches
                // instead of being forwarded.
                delegate = facade.getSettingController(context, functionWindow);
                // Called here directly because this window's own startBusiness only triggers the
                // module load while no controller exists.
                delegate.startBusiness();

                // replay the lifecycle calls received before the controller was loaded
                if (pendingStart) {
                    delegate.onStart(true);
                }
                if (pendingBundle != null) {
                    delegate.onReceiveInfo(pendingBundle);
                }
                if (pendingDestroy) {
                    delegate.onDestroy();
                }
            }
        });
    }

    @Override
    public boolean shouldTintSystemBarColor() {
        return true;
    }

    @Override
    public int getSystemBarColor() {
        return 0;
    }

    @Override
    public void startBusiness() {
        if (delegate != null) {

            delegate.startBusiness();
        } else {

            // Passes this window as listener, so onLoadModuleSuccess later receives the facade;
            // each call made before attachment calls loadModule again.
            SettingProxy.loadModule(this);
        }
    }

    @Override
    public void onStart(boolean isFromBack) {
        if (delegate != null) {
            delegate.onStart(isFromBack);
        } else {
            pendingStart = true;
        }
    }

    @Override
    public void onStop(boolean isInnerBack) {
        if (delegate != null) {
            delegate.onStop(isInnerBack);
        } else {
            pendingStart = false;
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        } else {
            pendingDestroy = true;
        }
    }

    @Override
    public String getWindowId() {
        return "function/setting";
    }

    @Override
    public boolean enableMenu() {
        return false;
    }

    @Override
    public boolean onBackPressed(int clickType) {
        if (delegate != null) {
            return delegate.onBackPressed(clickType);
        } else {
            return false;
        }
    }

    @Override
    public void onRequestResult(int requestCode, int result, Intent intent) {
    }

    @Override
    public void onReceiveInfo(Bundle args) {
        if (delegate != null) {
            delegate.onReceiveInfo(args);
        } else {
            pendingBundle = args;
        }
    }

    @Override
    public String getWndTitle() {
        return null;
    }

    @Override
    public void onLoadModuleSuccess(Object receiver) {
        // Casts the receiver, so a non-facade object throws ClassCastException; attachFacade
        // ignores a null one.
        attachFacade((ISettingFacade) receiver);
    }

    @Override
    public void onLoadModuleFailed() {
    }

}
