/*
 * A request built from a servant and function name alone, so it has no callback unless one is set
 * later.
 */
package com.tencent.common.wup.extension;

import com.tencent.common.wup.WUPRequestBase;

/**
 * A statistics request: sent as soon as it is handed to the stat client, with no answer awaited.
 */
public class WUPStatRequest extends WUPRequestBase {

    public WUPStatRequest(String servantName, String funcName) {
        super(servantName, funcName);
    }
}
