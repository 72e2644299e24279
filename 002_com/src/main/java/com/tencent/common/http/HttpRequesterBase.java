package com.tencent.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one MttRequestBase over HttpURLConnection and keeps its answer until close().
 */
public class HttpRequesterBase {
    private static final int TIMEOUT_MS = 20000;

    private HttpURLConnection mConnection;
    private MttResponse mResponse;

    public MttResponse execute(MttRequestBase request) throws IOException {
        close();
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        mConnection = conn;
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestMethod(request.getMethod() == MttRequestBase.REQUEST_METHOD_POST ? "POST" : "GET");
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        MttResponse response = new MttResponse();
        response.setStatusCode(conn.getResponseCode());
        response.setFlow(Math.max(0, conn.getContentLengthLong()));
        mResponse = response;
        return response;
    }

    public MttResponse getResponse() {
        return mResponse;
    }

    public void close() {
        if (mConnection != null) {
            try {
                InputStream in = mConnection.getInputStream();
                in.close();
            } catch (IOException e) {
            }
            mConnection.disconnect();
            mConnection = null;
        }
    }
}
