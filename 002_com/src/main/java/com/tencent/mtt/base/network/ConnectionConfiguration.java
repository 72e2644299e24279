package com.tencent.mtt.base.network;

/**
 * Where a {@link StreamConnection} connects to and how: each packet starts with a big-endian
 * length head of headLength bytes that counts the whole packet.
 */
public class ConnectionConfiguration {
    private String mHost;
    private int mPort;
    private final int mHeadLength;
    private int mConnectTimeout = 0;
    private int mReconnectTimes = 1;

    public ConnectionConfiguration(String host, int port, int headLength) {
        mHost = host;
        mPort = port;
        mHeadLength = headLength;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public int getHeadLength() {
        return mHeadLength;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int timeoutMillis) {
        mConnectTimeout = timeoutMillis;
    }

    /**
     * How many failed connects to one server before the next server is tried.
     */
    public int getReconnectTimes() {
        return mReconnectTimes;
    }

    public void setReconnectTimes(int times) {
        mReconnectTimes = times;
    }
}
