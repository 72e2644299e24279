/*
 * Subclasses receive a list of WeiyunFile, a finish flag, a cache flag and the error code.
 */
package com.tencent.weiyun;

import java.util.ArrayList;

/**
 * Answer of the cloud disk to one request; error is 0 when it succeeded.
 */
public abstract class FetchFileListCallback {
	public abstract void callback(ArrayList<WeiyunFile> filelist, boolean finish, boolean cache, int error);
}
