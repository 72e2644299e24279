/*
 * Tells the caller whether the network was reachable for a request.
 */
package com.tencent.common.wup;

public interface INetworkDetectCallback {
    void onDetectResult(WUPRequestBase request, boolean reachable);
}
