/*
 * Declares the service contract through which other modules reach the browser framework. It covers
 * posting messages to the app-engine handler, showing menus and window lists, toolbar visibility
 * and animation, and building web view client extensions and long-click handlers. It also covers
 * loading function windows and exiting, killing or restarting the process.
 */
package com.tencent.mtt.businesscenter.facade;

import android.app.Activity;
import android.os.Handler;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.base.webkit.extension.WebViewClientExtension;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.QBWebViewClient;
import com.tencent.mtt.base.webview.callbacks.WebViewContainer;
import com.tencent.mtt.base.webview.callbacks.WebViewEventListener;
import com.tencent.mtt.browser.BrowserFragmentController;
import com.tencent.mtt.browser.window.FunctionWindowParams;

@Service
public interface IFrameworkDelegate {
    /**
     * The parameters follow the what, arg1, arg2 and obj fields of android.os.Message, plus a
     * delay given as a long.
     */
    void handleMttMessage(int what, int arg0, int arg1, Object arg2, long delay);

    Handler getAppEngineHandler();

    void initAppEngineHandler();

    boolean isAppEngineHandlerInit();

    void checkPageFrame();

    void showMenu(boolean hasFlipper);

    /**
     * The two showMultiWnd overloads are chosen at compile time. An argument typed as
     * MultiWindowParams selects the overload below, and any other reference type selects this
     * Object one.
     */
    void showMultiWnd(Object view);

    void showMultiWnd(com.tencent.mtt.browser.multiwindow.facade.MultiWindowParams view);

    void doExitAppManually();

    void doKillProcess(long delayTime);

    void doHandleQBLogCmd();

    void setToolbarVisibility(int visibility);

    WebViewClientExtension createWebViewClientExtension(final AdBlockWebView webView, final QBWebViewClient webViewClient,
            com.tencent.mtt.base.webkit.callback.WebViewCallback callback);

    int getCanvasHeight();

    void enableLongClick(boolean enable, WebViewClientExtension ext, AdBlockWebView webView,
            final com.tencent.mtt.base.nativeframework.NativeWebViewHolder nativeframeworkWebview);

    boolean isToolbarVisible();

    /**
     * Takes four booleans by position, so swapping any two still compiles and silently changes the
     * behavior.
     */
    void setToolbarVisibilityIfInit(boolean visibility, boolean animation, boolean isShowUp,
            boolean isHardwareAccelerated);

    void doToolbarMoveUpAnimationWhenNeed();

    void doToolbarMovedownAnimationWhenNeed();

    WebViewEventListener createDefaultLongClickHandler(AdBlockWebView webView, int nWebType,
            WebViewContainer layout, com.tencent.mtt.browser.x5.webview.X5WebViewDelegate nativeframeworkWebview);

    BrowserFragmentController createBrowserFragmentController();

    void doLoad(FunctionWindowParams params);

    void doRestartApp();

    void stopWebView();

    void showPageFontSizeDiallog(Activity context);

    boolean isQuiting();
}
