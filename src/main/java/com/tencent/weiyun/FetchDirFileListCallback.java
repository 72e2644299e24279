/*
 * Abstract receiver for a directory listing, which WeiyunSDK.fetchDirFileList passes to native
 * code along with the request.
 */
package com.tencent.weiyun;

import java.util.ArrayList;

public abstract class FetchDirFileListCallback {

	/**
	 * FetchDirFileList回调
	 * 
	 * @param dirlist 目录信息列表
	 * @param filelist 文件信息列表
	 * @param finish 是否完整更新
	 * @param cache 是否是缓存结果
	 * @param error 错误码
	 */
	public abstract void callback(ArrayList<WeiyunDir> dirlist,
			ArrayList<WeiyunFile> filelist, boolean finish, boolean cache, int error);
};
