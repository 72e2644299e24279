/*
 * Receives click, long-press and delete actions on an app item icon.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

public interface ItemActionListener {
	/**点击图标*/
	void onItemClick(AppItem appItem);
	/**长按图标*/
	void onItemLongClick(AppItem appItem);
	/**删除图标*/
	void onItemDelete(AppItem appItem);
}
