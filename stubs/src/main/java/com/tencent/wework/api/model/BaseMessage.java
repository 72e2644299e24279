// Stand-in for the WeWork SDK's message base: who sends it, which the stand-in API never delivers.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
