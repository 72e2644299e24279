/*
 * Setting page with an index selector for the user agent, stored in SettingManager2.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;

import qb.basebusiness.R;

/**
 * Which kind of device web pages are told the program runs on: 0 phone, 1 tablet, 2 desktop.
 */
final class UserAgentSettingPage extends SettingItemPage {

    public UserAgentSettingPage(Context context, Bundle args) {
        super(context);
        // The stored index follows this option order; it defaults to 0, the phone option.
        addIndexSelector(SettingManager2.getInstance(), "key_user_agent_type", 0,
                ResourceUtils.getString(R.string.setting_item_UA_text),
                ResourceUtils.getString(R.string.setting_user_agent_ipad_ua),
                ResourceUtils.getString(R.string.setting_user_agent_pc_ua));
    }
}
