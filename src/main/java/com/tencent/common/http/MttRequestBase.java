/*
 * Holds a request's settings until HttpRequesterBase.execute reads them; headers keep the order in
 * which they were first added.
 */
package com.tencent.common.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request of a task: its url, method (0 GET, 1 POST), headers, and the bytes it sent
 * (its flow).
 */
public class MttRequestBase {
    public static final byte REQUEST_METHOD_GET = 0;
    public static final byte REQUEST_METHOD_POST = 1;

    private String mUrl;
    private byte mMethod = REQUEST_METHOD_GET;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private long mFlow;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public byte getMethod() {
        return mMethod;
    }

    public void setMethod(byte method) {
        mMethod = method;
    }

    public void addHeader(String name, String value) {
        // A null name or value is dropped silently; a repeated name replaces the value but keeps
        // its first position.
        if (name != null && value != null) {
            mHeaders.put(name, value);
        }
    }

    /**
     * The live map is returned, so changes made through it reach the request.
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public long getFlow() {
        return mFlow;
    }

    public void setFlow(long flow) {
        mFlow = flow;
    }
}
