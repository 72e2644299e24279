/*
 * Wraps the connection's raw stream without buffering; getImpl hands back that same stream for
 * reading and closing.
 */
package com.tencent.common.http;

import java.io.InputStream;

/**
 * The body of an answer as its requester reads it from the connection.
 */
public class MttInputStream {
    private final InputStream mImpl;

    public MttInputStream(InputStream impl) {
        mImpl = impl;
    }

    public InputStream getImpl() {
        return mImpl;
    }
}
