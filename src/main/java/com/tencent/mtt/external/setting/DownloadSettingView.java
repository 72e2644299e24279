/*
 * Setting page with an index selector for the download location.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.external.setting.facade.SettingItemPage;

import qb.basebusiness.R;

/**
 * Where downloads are saved: 0 the phone's storage, 1 the SD card, read by
 * UserSettingManager.getDownloadSdcardType.
 */
final class DownloadSettingView extends SettingItemPage {

    public DownloadSettingView(Context context) {
        super(context);
        // The stored index is the position in this option list, with 0 as the default, so the
        // options must stay in this order.
        addIndexSelector(UserSettingManager.getInstance(), "key_download_location", 0,
                ResourceUtils.getString(R.string.setting_download_internal_sdcard),
                ResourceUtils.getString(R.string.setting_download_external_sdcard));
    }
}
