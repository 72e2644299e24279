package com.tencent.mtt.browser.intent.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * Puts the app's shortcut on the home screen.
 */
@Service
public interface IShortcutInstallerService {
    /**
     * Asks the launcher for the app's shortcut; from tells who asked.
     */
    void createShortCut(int from);

    /**
     * On the first start, puts the app's shortcut on the home screen unless it is there.
     */
    void firstBootShortCutCreate();
}
