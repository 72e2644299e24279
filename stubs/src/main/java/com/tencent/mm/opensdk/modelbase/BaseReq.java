// Stand-in for the WeChat open SDK's request base: a request to the WeChat app, which is never sent.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
