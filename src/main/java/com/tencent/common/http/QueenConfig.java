/*
 * Decides per request whether the carrier proxy applies. The info provider from AppManifest must
 * report a subscribed user and Apn must report a mobile network; then a switch for each scheme
 * picks the proxy for http or https. The two switches are shared static flags guarded by the class
 * lock, and the report methods only write to FLogger.
 */
package com.tencent.common.http;

import com.tencent.basesupport.FLogger;
import com.tencent.common.manifest.AppManifest;

import okhttp3.Request;

/**
 * The carrier proxy ("queen") through which data goes free of charge on a subscribed SIM. Whether
 * it is on comes from the registered info provider; with none registered it is off.
 */
public class QueenConfig {
    private static final String TAG = "QueenConfig";

    /**
     * Both start on; each switch call flips one, so two calls restore it.
     */
    private static boolean sUseHttpProxy = true;
    private static boolean sUseHttpsProxy = true;

    public interface IRefreshQueenTokenCallback {
        void onGetToken(String newToken);
    }

    public interface IQueenInfoProvider {
        boolean isQueenUser();

        boolean isQueenSIM();

        String getToken();

        void refreshToken(IRefreshQueenTokenCallback callback);
    }

    /**
     * The proxy state of one request.
     */
    public static class QueenConfigInfo {
        public boolean isHttpsRequest;
        public String token;
        public boolean proxyEnable;
        public boolean isQueenFlow;
        public int statusCode;
        public int errorCode;
    }

    public static IQueenInfoProvider getInfoProvider() {
        return AppManifest.getInstance().queryService(IQueenInfoProvider.class);
    }

    public static boolean isQueenEnable() {
        IQueenInfoProvider provider = getInfoProvider();
        return provider != null && provider.isQueenUser();
    }

    public static boolean isQueenSIM() {
        IQueenInfoProvider provider = getInfoProvider();
        return provider != null && provider.isQueenSIM();
    }

    public static synchronized void switchHttpProxy() {
        sUseHttpProxy = !sUseHttpProxy;
    }

    public static synchronized void switchHttpsProxy() {
        sUseHttpsProxy = !sUseHttpsProxy;
    }

    /**
     * Decides whether the request goes through the proxy; null when the proxy is off.
     */
    public static QueenConfigInfo handleOkHttpRequest(Request request) {
        // On wifi, for example, the result is null rather than an info object with the proxy off.
        if (!isQueenEnable() || !Apn.isMobileNetwork()) {
            return null;
        }
        IQueenInfoProvider provider = getInfoProvider();
        QueenConfigInfo info = new QueenConfigInfo();
        info.isHttpsRequest = request.isHttps();
        // The token is taken as the provider gives it, with no check here.
        info.token = provider.getToken();
        // Read under the same lock the switch methods take, so the latest flip is seen.
        synchronized (QueenConfig.class) {
            info.proxyEnable = info.isHttpsRequest ? sUseHttpsProxy : sUseHttpProxy;
        }
        // statusCode and errorCode stay 0 here.
        info.isQueenFlow = info.proxyEnable;
        return info;
    }

    public static void reportProxyError(int statusCode, String url, int errorCode, String token) {
        FLogger.d(TAG, "proxy error " + statusCode + " (" + errorCode + ") for " + url);
    }

    /**
     * No value is checked; each number goes into the log line as given.
     */
    public static void report(int errorCode, String url, String proxy, int responseCode, long contentLength,
            int statusCode) {
        FLogger.d(TAG, "request " + url + " answered " + responseCode + ", " + contentLength + " bytes, error "
                + errorCode + ", proxy status " + statusCode);
    }
}
