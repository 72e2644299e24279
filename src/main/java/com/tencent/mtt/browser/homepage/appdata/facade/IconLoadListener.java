/*
 * Receives an icon request's progress: loading, then the bitmap with an id, or failure.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

import android.graphics.Bitmap;

public interface IconLoadListener {

	/** 图标被加载 */
	void onIconLoaded(AppItem app, Bitmap bmp, int id);
	
	/** 图标加载中 */
	void onIconLoading(AppItem app);
	
	/** 图标加载失败 */
	void onIconLoadError(AppItem app);
	
}
