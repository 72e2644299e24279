/*
 * Declares the home page service: stat upload tagged by caller source, content mode lookup,
 * reactions to settings changes and toolbar clicks, fast link bubble state, a loader, and clearing
 * top push text.
 */
package com.tencent.mtt.browser.homepage.facade;

import com.tencent.common.boot.Loader;
import com.tencent.common.manifest.annotation.Service;

@Service
public interface IHomePageService {

    /**
     * Source values for the whereFrom argument of statUpLoad.
     */
    public static final int CALL_FROM_FAV = 0;
    public static final int CALL_FROM_BM = 1;

    public void statUpLoad(String str, int whereFrom);

    public int getContentMode();

    public void onSettingsChanged(byte changeId);

    public void onToolbarFavClick();

    public void onToolbarVideoClick();

    public boolean isFastlinkBubbleShowing();

    /**
     * Returns the same boot Loader type that AppDataManager extends.
     */
    public Loader getLoader();

    public void clearTopPushText();
}
