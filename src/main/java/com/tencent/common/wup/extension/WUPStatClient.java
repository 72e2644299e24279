/*
 * A lazily created, synchronized singleton whose sendRealTime passes the request straight to
 * WUPTaskProxy.send. It returns false only for null, and true even when a pause holds the request
 * back.
 */
package com.tencent.common.wup.extension;

import com.tencent.common.wup.WUPTaskProxy;

/**
 * Sends statistics requests through the WUP task queue.
 */
public class WUPStatClient {
    private static WUPStatClient sDefault = null;

    public static synchronized WUPStatClient getDefault() {
        if (sDefault == null) {
            sDefault = new WUPStatClient();
        }
        return sDefault;
    }

    public boolean sendRealTime(WUPStatRequest request) {
        return WUPTaskProxy.send(request);
    }
}
