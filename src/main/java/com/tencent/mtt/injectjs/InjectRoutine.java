/*
 * Runs one injection pass for one web view. It gathers the extensions registered for the page URL
 * that take part at the given injection point and care about the URL, asks each for a script, and
 * hands each non-empty script to a JsEvaluator on the main thread. A failure in one extension is
 * logged and reported, and the rest still run.
 */
package com.tencent.mtt.injectjs;

import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.external.rqd.RQDManager;
import com.tencent.mtt.log.access.Logger;

import java.util.ArrayList;
import java.util.List;

class InjectRoutine implements Runnable {

    final AdBlockWebView webView;
    final String url;
    final int when;

    public InjectRoutine(AdBlockWebView webView, String url, int when) {
        this.webView = webView;
        // The URL is read from the web view at construction, so filtering, queries and results all
        // use the page URL.
        this.url = webView.getUrl();
        this.when = when;
    }

    @Override
    public void run() {
        List<IInjectJsExt> extentions = new ArrayList<IInjectJsExt>();
        for (IInjectJsExt ext : AppManifest.getInstance().queryExtensions(IInjectJsExt.class, url)) {
            // injectWhen is a bit mask tested against when: 3 & 2 = 2 keeps an extension at point
            // 2, while 1 & 2 = 0 drops it.
            if ((ext.injectWhen() & this.when) != 0 && ext.cares(this.url)) {
                extentions.add(ext);
            }
        }
        Logger.d("InjectJs.Injector", "found " + extentions.size()
                + " extentions that cares about " + this.url + " when=" + this.when);
        if (extentions.isEmpty()) {
            return;
        }

        for (IInjectJsExt ext : extentions) {
            try {
                String js = ext.queryInjectJs(this.url);
                if (!TextUtils.isEmpty(js)) {
                    // Evaluate inline when already on the main thread, otherwise post the
                    // evaluator to the main-thread executor.
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        new JsEvaluator(webView, url, js, ext).run();
                    } else {
                        BrowserExecutorSupplier.forMainThreadTasks().execute(
                                new JsEvaluator(this.webView, this.url, js, ext));
                    }
                }
            } catch (Exception e) {
                Logger.error("InjectJs.Injector", e);
                RQDManager.getInstance().reportException(Thread.currentThread(), new RuntimeException(this.url, e), this.url, null);
            }
        }
    }

}
