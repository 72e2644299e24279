/*
 * Evaluates one extension's script in a web view and, as the ValueCallback handed to
 * evaluateJavascript, passes the returned value back to that extension's receiveJsValue along with
 * the page URL. After starting evaluation it posts a background task that records statistics and
 * logs the script.
 */
package com.tencent.mtt.injectjs;

import android.os.Build;
import android.webkit.ValueCallback;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.log.access.Logger;
import com.tencent.mtt.operation.log.McLogger;

import java.util.HashMap;

class JsEvaluator implements ValueCallback, Runnable {
    private final AdBlockWebView webView;
    private final String script;
    private final IInjectJsExt ext;
    private final String url;

    public JsEvaluator(AdBlockWebView webView, String url, String script, IInjectJsExt ext) {
        this.webView = webView;
        // Adds the javascript: prefix when it is missing, so alert(1) becomes javascript:alert(1);
        // script must not be null or startsWith throws.
        this.script = script.startsWith("javascript:") ? script : ("javascript:" + script);
        this.ext = ext;
        this.url = url;
    }

    public void onJsResult(String result) {
        Logger.d("JsEvaluator", "injected js returns '" + result + "' url=" + this.url + " ext=" + this.ext);
        this.ext.receiveJsValue(this.url, result);
    }

    @Override
    public void onReceiveValue(Object result) {
        // The cast assumes the web view delivers a String result.
        this.onJsResult((String) result);
    }

    @Override
    public void run() {
        Logger.d("JsEvaluator", "inject js for " + this.url + " by " + this.ext);
        // Evaluation is asynchronous; the result arrives later through onReceiveValue.
        this.webView.evaluateJavascript(this.script, this);

        // Reporting runs on an IO thread so the main thread is not held up by the process lookup
        // and stat calls.
        BrowserExecutorSupplier.postForIoTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                String processName = ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext());
                // The beacon with process, URL, extension class and SDK level is sent only in the
                // process with this exact name; the behaviour count and log below run in every
                // process.
                if ("com.tencent.mtt".equals(processName)) {
                    // process name
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("process", processName);
                    map.put("url", JsEvaluator.this.url);
                    // replace strips every occurrence of the prefix from the class name, not only
                    // the leading one.
                    map.put("ext", JsEvaluator.this.ext.getClass().getName().replace("com.tencent.mtt", ""));
                    map.put("api", Integer.toString(Build.VERSION.SDK_INT));

                    Logger.d("JsEvaluator", "MTT_INJECT_JS_COMMON=" + map.toString());
                    StatManager.getInstance().statWithBeacon("MTT_INJECT_JS_COMMON", map);
                }

                StatManager.getInstance().userBehaviorStatistics("BONJS01_INJECT");
                McLogger.log("InjectJs", "Common.inject", url, JsEvaluator.this.ext.getClass().getName() + "\n" +
                        JsEvaluator.this.script, "phantom", 1, 1);
            }
        });
    }
}
