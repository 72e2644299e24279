/*
 * Serves the framework contract from one lazily created instance. doLoad routes a url through the
 * registered extensions first, and then to WebViewActivity or FunctionWindowManager. Messages and
 * the delayed process kill go through one Handler on the main looper, created on first use under
 * the object's lock. The quiting flag is set by the exit and kill paths and read by isQuiting from
 * any thread. The toolbar, multi-window, web view client and long click members have empty bodies
 * or return null, 0 or false.
 */
package com.tencent.mtt.businesscenter.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.webkit.extension.WebViewClientExtension;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.QBWebViewClient;
import com.tencent.mtt.base.webview.callbacks.WebViewContainer;
import com.tencent.mtt.base.webview.callbacks.WebViewEventListener;
import com.tencent.mtt.browser.BrowserFragmentController;
import com.tencent.mtt.browser.menu.MenuStateManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IExtQBUrlProcessExtension;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension;
import com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension;

import qb.file.WebViewActivity;

/**
 * The program's framework: opens windows through FunctionWindowManager, owns the app engine's
 * handler, exits or restarts the program, and shows or hides the browser menu. This program has no
 * web browser host, so the web view, toolbar and multi-window members find nothing to act on.
 */
public class FrameworkDelegate implements IFrameworkDelegate {

    /**
     * Set by the first getInstance call.
     */
    private static FrameworkDelegate instance;

    /**
     * Created lazily by initAppEngineHandler; every access goes through synchronized methods, so
     * only one is made.
     */
    private Handler appEngineHandler;
    /**
     * volatile so a value set on one thread is seen by isQuiting on another; nothing here resets
     * it to false.
     */
    private volatile boolean quiting;

    public static synchronized FrameworkDelegate getInstance() {
        if (instance == null) {
            instance = new FrameworkDelegate();
        }
        return instance;
    }

    /**
     * The url dispatchers and processors that the module tables register for the url (a qb://
     * url's processors by its host) are asked first; when none takes the url, a web url shows in
     * WebViewActivity and any other opens a window.
     */
    @Override
    public void doLoad(FunctionWindowParams params) {
        String url = params.url;
        // A null url skips all routing and goes straight to openWindow.
        if (url != null) {
            // Dispatchers are matched against the full url, and the first that returns true ends
            // the load.
            for (IUrlDispatherExtension dispatcher : AppManifest.getInstance().queryExtensions(IUrlDispatherExtension.class, url)) {
                if (dispatcher.lunchCustomUrl(url, false, params.extras)) {
                    return;
                }
            }
            if (url.startsWith("qb://")) {
                String host = UrlUtils.getHost(url);
                // The extras are copied into an Intent only when present, so processors may
                // receive a null intent.
                Intent intent = params.extras != null ? new Intent().putExtras(params.extras) : null;
                for (IQBUrlProcessExtension processor : AppManifest.getInstance().queryExtensions(IQBUrlProcessExtension.class, host)) {
                    // processUrl returns a Boolean, and comparing with Boolean.TRUE treats null as
                    // not handled instead of failing on unboxing.
                    if (Boolean.TRUE.equals(processor.processUrl(url, intent))) {
                        return;
                    }
                }
                // These processors run only after every plain processor has declined, and they are
                // given no referer.
                for (IExtQBUrlProcessExtension processor : AppManifest.getInstance().queryExtensions(IExtQBUrlProcessExtension.class, host)) {
                    if (processor.processExtUrl(url, null, params.openMode)) {
                        return;
                    }
                }
            }
            // A web url that no extension took opens in WebViewActivity, with the url as the
            // intent's data.
            if (UrlUtils.isWebUrl(url)) {
                Context context = FunctionWindowManager.getInstance().getContext();
                Intent intent = new Intent(context, WebViewActivity.class).setData(Uri.parse(url));
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or the platform throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
        }
        // Every other url, and a null one, goes to FunctionWindowManager with the params
        // unchanged.
        FunctionWindowManager.getInstance().openWindow(params);
    }

    @Override
    public void handleMttMessage(int what, int arg0, int arg1, Object arg2, long delay) {
        // Going through getAppEngineHandler makes sure the handler exists; the message runs on the
        // main thread after delay milliseconds.
        Handler handler = getAppEngineHandler();
        handler.sendMessageDelayed(handler.obtainMessage(what, arg0, arg1, arg2), delay);
    }

    @Override
    public synchronized Handler getAppEngineHandler() {
        initAppEngineHandler();
        return appEngineHandler;
    }

    @Override
    public synchronized void initAppEngineHandler() {
        if (appEngineHandler == null) {
            // Bound to the main looper, so posted work runs on the UI thread whichever thread
            // posts it.
            appEngineHandler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public synchronized boolean isAppEngineHandlerInit() {
        return appEngineHandler != null;
    }

    @Override
    public void doExitAppManually() {
        // The flag is set before the activities finish, so code that checks isQuiting during
        // teardown sees true.
        quiting = true;
        FunctionWindowManager.getInstance().finishActivities();
    }

    @Override
    public void doKillProcess(long delayTime) {
        quiting = true;
        // The kill waits delayTime milliseconds on the main-thread handler, so work already queued
        // there runs first.
        getAppEngineHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, delayTime);
    }

    /**
     * Starts the program again from its launcher activity, over the activities it had.
     */
    @Override
    public void doRestartApp() {
        Context context = ContextHolder.getAppContext();
        // A package with no launcher activity gives null, and then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is needed when starting from the application context, and CLEAR_TASK
            // removes the task's old activities so the launcher activity starts alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isQuiting() {
        return quiting;
    }

    @Override
    public void checkPageFrame() {
    }

    @Override
    public void showMenu(boolean hasFlipper) {
        // a second call hides the menu again, with its animation when hasFlipper
        if (MenuStateManager.getInstance().isMenuShowing()) {
            MenuStateManager.getInstance().hideMenu(hasFlipper);
        } else {
            MenuStateManager.getInstance().showMenu();
        }
    }

    /**
     * Both multi-window entries ignore their argument and do nothing.
     */
    @Override
    public void showMultiWnd(Object view) {
    }

    @Override
    public void showMultiWnd(com.tencent.mtt.browser.multiwindow.facade.MultiWindowParams view) {
    }

    @Override
    public void doHandleQBLogCmd() {
    }

    @Override
    public void setToolbarVisibility(int visibility) {
    }

    @Override
    public WebViewClientExtension createWebViewClientExtension(AdBlockWebView webView, QBWebViewClient webViewClient,
            com.tencent.mtt.base.webkit.callback.WebViewCallback callback) {
        // No extension is made, so callers receive null.
        return null;
    }

    @Override
    public int getCanvasHeight() {
        // No canvas is measured; the height is always 0.
        return 0;
    }

    @Override
    public void enableLongClick(boolean enable, WebViewClientExtension ext, AdBlockWebView webView,
            com.tencent.mtt.base.nativeframework.NativeWebViewHolder nativeframeworkWebview) {
    }

    @Override
    public boolean isToolbarVisible() {
        // No toolbar exists here, so it always reports hidden.
        return false;
    }

    @Override
    public void setToolbarVisibilityIfInit(boolean visibility, boolean animation, boolean isShowUp,
            boolean isHardwareAccelerated) {
    }

    @Override
    public void doToolbarMoveUpAnimationWhenNeed() {
    }

    @Override
    public void doToolbarMovedownAnimationWhenNeed() {
    }

    @Override
    public WebViewEventListener createDefaultLongClickHandler(AdBlockWebView webView, int nWebType,
            WebViewContainer layout, com.tencent.mtt.browser.x5.webview.X5WebViewDelegate nativeframeworkWebview) {
        // No long click handler is created; the caller gets null.
        return null;
    }

    @Override
    public BrowserFragmentController createBrowserFragmentController() {
        // No fragment controller is made; callers get null.
        return null;
    }

    @Override
    public void stopWebView() {
    }

    @Override
    public void showPageFontSizeDiallog(Activity context) {
    }
}
