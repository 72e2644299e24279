package com.tencent.mtt.browser.file.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * Tab switching and reload requests; TabListener reports selection changes back.
 */
@Service
public interface IIPaiFileManager {
    /**
     * 切换Tab
     *
     * @param tabIndex 要切换到的Tab
     */
    void selectTab(int tabIndex);

    /**
     * 重新加载
     */
    void reload();

    /**
     * 界面切换Tab的监听
     */
    interface TabListener {
        /**
         * Tab被选中
         *
         * @param tabIndex 新的Tab
         */
        void onTabSelected(int tabIndex);
    }
}
