package com.tencent.mtt.browser.homepage.appdata.facade;

/**
 * The app center behind the home page's apps.
 */
public interface IAppCenterManager {
}
