/*
 * One callback. TrafficRecorder calls it with key "boot", both flags true and the apk host.
 */
package com.tencent.mtt.network.traffic;

/**
 * Told of each count of bytes that the traffic recorder records.
 */
public interface TrafficListener {
    void onTraffic(String key, int count, boolean hostReocrd, boolean eachbyte, String apkHost);
}
