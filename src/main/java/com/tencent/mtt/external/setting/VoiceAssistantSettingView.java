/*
 * Setting page with one switch stored in SettingManager2, followed by a tips description.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;

import qb.basebusiness.R;

/**
 * Whether the voice assistant is on, kept as "key_voice_assistant" (on unless set).
 */
final class VoiceAssistantSettingView extends SettingItemPage {

    public VoiceAssistantSettingView(Context context) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        addSwitchItem(SettingManager2.getInstance(), ResourceUtils.getString(R.string.setting_item_voice_ass_text_switch), "key_voice_assistant", true);
        addDescription(R.string.setting_voice_ass_tips);
    }
}
