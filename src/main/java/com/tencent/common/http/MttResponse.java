/*
 * A plain holder that HttpRequesterBase.execute fills with the status, the content length as flow,
 * and the body stream for statuses below 400.
 */
package com.tencent.common.http;

/**
 * The answer to a task's HTTP request: its status code (UNKNOWN_STATUS until one is read) and
 * the bytes it received (its flow), and the stream of its body while the request is open.
 */
public class MttResponse {
    /**
     * A boxed Integer, so compare status codes to it by value with equals.
     */
    public static final Integer UNKNOWN_STATUS = -1;

    private Integer mStatusCode = UNKNOWN_STATUS;
    private long mFlow;
    /**
     * Null when the body was never opened.
     */
    private MttInputStream mInputStream;

    public Integer getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Integer statusCode) {
        mStatusCode = statusCode;
    }

    public long getFlow() {
        return mFlow;
    }

    public void setFlow(long flow) {
        mFlow = flow;
    }

    public MttInputStream getInputStream() {
        return mInputStream;
    }

    public void setInputStream(MttInputStream inputStream) {
        mInputStream = inputStream;
    }
}
