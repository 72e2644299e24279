package com.tencent.mtt.browser.homepage.appdata.facade;

/**
 * 快捷收藏条目更新回调接口
 */
public interface AppItemCallback {

    /**
     * @param item 更新后的AppItem
     */
    public void onAppItemUpdated(AppItem item);
}
