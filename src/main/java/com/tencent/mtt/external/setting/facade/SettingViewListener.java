/*
 * The one call that SettingItemPage.openSubPage forwards, with the page id and optional arguments.
 */
package com.tencent.mtt.external.setting.facade;

import android.os.Bundle;

/**
 * The setting window that a setting page asks to open another page.
 */
public interface SettingViewListener {
    void openSettingView(int viewId, Bundle args);
}
