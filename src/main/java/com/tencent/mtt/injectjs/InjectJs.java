/*
 * Decides when scripts get injected into a web view page, driven by page start, resource load and
 * page finish events. Injection runs at page finish (point 1) and again at the first resource load
 * that is not the main frame itself (point 2). injectStates is keyed by the web view's current URL
 * and guarded by its own lock, and it links the three callbacks: page start clears the entry, the
 * main frame's resource load sets 1, and the first later resource sets 2 and triggers injection.
 * Page finish injects and then drops the entry.
 */
package com.tencent.mtt.injectjs;

import android.text.TextUtils;

import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.webview.common.WebViewEventArgs;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.log.access.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 向外提供向页面注入 Js 脚本的接口。
 * 
 * 支持双通道注入，第一注入点为 onPageFinished，第二注入点为 onLoadResource 中首个非主页的资源。
 * 所有关心当前页面的 ExtensionPoint 都会注入各自的 Js 脚本。
 */
public class InjectJs {

    /**
     * Single shared instance, created lazily by getInstance with double-checked locking; volatile
     * makes the published object visible to other threads.
     */
    private static volatile InjectJs instance = null;

    // 1: 主页资源已加载, 2: 已通过 onLoadResource 注入
    private final Map<String, Integer> injectStates = new HashMap<String, Integer>();

    private void startInjectRoutine(AdBlockWebView webView, String url, int when) {
        // Injection is skipped unless the web view currently shows a web URL; the routine then
        // runs synchronously on the calling thread.
        if (UrlUtils.isWebUrl(webView.getUrl())) {
            Logger.d("InjectJs", "startInjectRoutine: url=" + url + " webview=" + webView + " when=" + when);
            new InjectRoutine(webView, url, when).run();
        }
    }

    public static InjectJs getInstance() {
        if (instance == null) {
            synchronized (InjectJs.class) {
                if (instance == null) {
                    instance = new InjectJs();
                }
            }
        }
        return instance;
    }

    public void injectOnFinish(AdBlockWebView webView, String url) {
        startInjectRoutine(webView, url, 1);

        String urlInWebView = webView.getUrl();
        synchronized (injectStates) {
            // Dropped after injecting so the next load of the same URL starts again with no state.
            injectStates.remove(urlInWebView);
        }
    }

    public void injectOnResourceLoad(AdBlockWebView webView, String url) {
        String urlInWebView = webView.getUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(urlInWebView)) {
            return;
        }
        boolean isMainFrame = url.equals(urlInWebView);
        boolean triggerInject = false;
        synchronized (injectStates) {
            if (isMainFrame) {
                injectStates.put(urlInWebView, 1);
            } else if (injectStates.containsKey(urlInWebView)) {
                if (injectStates.get(urlInWebView) == 1) {
                    injectStates.put(urlInWebView, 2);
                    triggerInject = true;
                }
            } else {
                injectStates.put(urlInWebView, 2);
                triggerInject = true;
            }
        }

        if (triggerInject) {
            startInjectRoutine(webView, url, 2);
        }
    }

    public void clearInjectState(AdBlockWebView webView, String url) {
        String urlInWebView = webView.getUrl();
        synchronized (injectStates) {
            injectStates.remove(urlInWebView);
        }
    }

    @EventReceiver(createMethod = CreateMethod.GET, eventName = "com.tencent.mtt.base.webview.common.QBWebViewEvent.onLoadResource")
    public void onLoadResource(EventMessage msg) {
        WebViewEventArgs args;
        args = (WebViewEventArgs) msg.arg;
        this.injectOnResourceLoad(args.webView, args.url);
    }

    @EventReceiver(createMethod = CreateMethod.GET, eventName = "com.tencent.mtt.base.webview.common.QBWebViewEvent.onPageFinish")
    public void onPageFinish(EventMessage msg) {
        WebViewEventArgs args;
        args = (WebViewEventArgs) msg.arg;
        this.injectOnFinish(args.webView, args.url);
    }

    @EventReceiver(createMethod = CreateMethod.GET, eventName = "com.tencent.mtt.base.webview.common.QBWebViewEvent.onPageStart")
    public void onPageStart(EventMessage msg) {
        WebViewEventArgs args;
        args = (WebViewEventArgs) msg.arg;
        this.clearInjectState(args.webView, args.url);
    }

}
