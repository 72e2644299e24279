/*
 * Turns an MttRequestBase into an HttpURLConnection, reads the status and length into an
 * MttResponse, and hands back the body stream while the connection stays open. A requester holds
 * one connection at a time: execute first closes the previous one, and close() ends the current
 * one, which also closes the stream of the response it returned.
 */
package com.tencent.common.http;

import android.util.Log;
import android.webkit.CookieManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one MttRequestBase over HttpURLConnection and keeps its answer until close(). The browser's
 * own "Q-" headers of the request are left out when the header removal is on; the cookies that the
 * web pages left for the site go along when cookies are on; with debug on each request is logged.
 */
public class HttpRequesterBase {
    private static final String TAG = "HttpRequesterBase";
    private static final int TIMEOUT_MS = 20000;

    private HttpURLConnection mConnection;
    private MttResponse mResponse;
    private int mConnectTimeout = TIMEOUT_MS;
    private int mReadTimeout = TIMEOUT_MS;
    private boolean mRemoveHeader;
    private boolean mCookieEnable;
    private boolean mQDebugEnable;

    public void setConnectTimeout(int timeout) {
        mConnectTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        mReadTimeout = timeout;
    }

    public void setIsRemoveHeader(boolean remove) {
        mRemoveHeader = remove;
    }

    public void setCookieEnable(boolean enable) {
        mCookieEnable = enable;
    }

    public void setQDebugEnable(boolean enable) {
        mQDebugEnable = enable;
    }

    public MttResponse execute(MttRequestBase request) throws IOException {
        // Closing first ends the body stream of any earlier response from this requester.
        close();
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        mConnection = conn;
        conn.setConnectTimeout(mConnectTimeout);
        conn.setReadTimeout(mReadTimeout);
        // Any method byte other than POST sends GET.
        conn.setRequestMethod(request.getMethod() == MttRequestBase.REQUEST_METHOD_POST ? "POST" : "GET");
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            // The prefix test is case-sensitive, so "q-" headers are still sent.
            if (mRemoveHeader && header.getKey().startsWith("Q-")) {
                continue;
            }
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (mCookieEnable) {
            String cookie = CookieManager.getInstance().getCookie(request.getUrl());
            if (cookie != null) {
                // Set after the request headers, so it replaces any "Cookie" header the request
                // carried.
                conn.setRequestProperty("Cookie", cookie);
            }
        }
        MttResponse response = new MttResponse();
        // getResponseCode sends the request, so every setting above must come before it.
        response.setStatusCode(conn.getResponseCode());
        // A length the server did not give reads as -1 and is stored as 0.
        response.setFlow(Math.max(0, conn.getContentLengthLong()));
        // From 400 up, the body is not opened and the response's stream stays null.
        if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
            response.setInputStream(new MttInputStream(conn.getInputStream()));
        }
        if (mQDebugEnable) {
            Log.d(TAG, request.getUrl() + " answered " + conn.getResponseCode());
        }
        mResponse = response;
        return response;
    }

    /**
     * Still returns the last answer after close(), though its stream is closed by then.
     */
    public MttResponse getResponse() {
        return mResponse;
    }

    public void close() {
        if (mConnection != null) {
            try {
                // Errors while closing are ignored so that disconnect still runs.
                InputStream in = mConnection.getInputStream();
                in.close();
            } catch (IOException e) {
            }
            mConnection.disconnect();
            mConnection = null;
        }
    }
}
