/*
 * Callback receiving each file entry and each directory entry through its own method.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import com.tencent.weiyun.WeiyunDir;
import com.tencent.weiyun.WeiyunFile;

public interface WeiyunListener{
	public void onFile(WeiyunFile file);
	public void onDirectory(WeiyunDir directory);
}
