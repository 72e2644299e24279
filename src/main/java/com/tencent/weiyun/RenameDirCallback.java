/*
 * Subclasses receive only the error code of one request and no other data.
 */
package com.tencent.weiyun;

/**
 * Answer of the cloud disk to one request; error is 0 when it succeeded.
 */
public abstract class RenameDirCallback {
	public abstract void callback(int error);
}
