/*
 * Plain holder whose strings start as empty strings rather than null, with appId starting at 0.
 */
package com.tencent.mtt.browser.push.facade;

/**
 * One push feature to register with the server: the feature string for a push url, with the app
 * and user it belongs to.
 */
public class PushFeatureRequest {
    public int appId = 0;
    public String uid = "";
    public String url = "";
    public String feature = "";
    public String callback = "";
}
