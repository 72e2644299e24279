/*
 * Holds the address and socket settings that a StreamConnection reads when it connects and when
 * its reader thread starts. Host, port and the timeouts can change after construction, but the
 * head length is fixed once built.
 */
package com.tencent.mtt.base.network;

/**
 * Where a {@link StreamConnection} connects to and how: each packet starts with a big-endian
 * length head of headLength bytes that counts the whole packet.
 */
public class ConnectionConfiguration {
    private String mHost;
    private int mPort;
    private final int mHeadLength;
    /**
     * In milliseconds, passed to Socket.connect; 0 waits with no limit.
     */
    private int mConnectTimeout = 0;
    /**
     * In milliseconds, set as the socket's SO_TIMEOUT; 0 lets a read block with no limit.
     */
    private int mReadTimeout = 0;
    private int mReconnectTimes = 1;

    public ConnectionConfiguration(String host, int port, int headLength) {
        mHost = host;
        mPort = port;
        mHeadLength = headLength;
    }

    public ConnectionConfiguration(String host, int port) {
        // A four-byte head, so packet lengths up to the int range.
        this(host, port, 4);
    }

    /**
     * An address written "host:port".
     */
    public ConnectionConfiguration(String address) {
        // Splits at the last colon, so "h:80" gives host "h" and port 80; no colon makes substring
        // throw, and a port that is not a number makes parseInt throw.
        this(address.substring(0, address.lastIndexOf(':')), Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)), 4);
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

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int timeoutMillis) {
        mReadTimeout = timeoutMillis;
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
