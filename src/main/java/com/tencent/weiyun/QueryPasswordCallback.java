/*
 * Subclasses receive a hasPassword flag together with the error code of the request.
 */
package com.tencent.weiyun;

/**
 * Answer of the cloud disk to one request; error is 0 when it succeeded.
 */
public abstract class QueryPasswordCallback {
	public abstract void callback(boolean hasPassword, int error);
}
