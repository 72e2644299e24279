/*
 * Subclasses receive a list of WeiyunOfflineTask entries together with the error code of the
 * request.
 */
package com.tencent.weiyun;

import java.util.ArrayList;

/**
 * Answer of the cloud disk to one request; error is 0 when it succeeded.
 */
public abstract class FetchOfflineTaskListCallback {
	public abstract void callback(ArrayList<WeiyunOfflineTask> tasks, int error);
}
