package com.tencent.mtt.browser.homepage.appdata.facade;

/**
 * 首页快捷收藏回调接口 用于监听快捷收藏数据变化
 */
public interface AppDataCallback {
	
    /**
     * 当快捷收藏数据变化时，会通过该回调通知
     */
    void onAppDataChanged();
}
