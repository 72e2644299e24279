/*
 * An abstract provider with one getter per value and a traceLog method that receives a message
 * together with an int level; subclasses supply every value.
 */
package com.tencent.weiyun;

import java.net.Proxy;

/**
 * What the cloud disk's requests need from the program: the signed-in user (login type, ids and
 * tokens), the app's id and version, the proxy to go through, and the log.
 * Login type 2 is a QQ user (uid and skey), 1 and 0 a user of an open account (openid and token);
 * any other means nobody is signed in.
 */
public abstract class WeiyunSDKContext {
	public abstract Proxy getProxy();

	public abstract int getLoginType();

	public abstract String getUid();

	public abstract int getAppID();

	public abstract String getAppVersion();

	public abstract String getSKEY();

	public abstract String getOpenAppID();

	public abstract String getOpenID();

	public abstract String getAccessToken();

	/**
	 * The level is a bare int, and its scale is left to the implementation.
	 */
	public abstract void traceLog(String message, int level);
}
