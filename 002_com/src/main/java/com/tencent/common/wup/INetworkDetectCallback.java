package com.tencent.common.wup;

public interface INetworkDetectCallback {
    void onDetectResult(boolean reachable);
}
