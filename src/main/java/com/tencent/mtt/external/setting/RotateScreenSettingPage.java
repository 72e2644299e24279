/*
 * Setting page that lets the user choose how the screen rotates. It maps the stored "rotate" value
 * to a two-option selector, saves new choices back, and then tells the rotation service so the
 * change can apply.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.view.widget.OptionSelector;

import qb.basebusiness.R;

/**
 * The "rotate" setting that the rotation service applies: 1 follows the device, 2 keeps the
 * orientation the screen has.
 */
final class RotateScreenSettingPage extends SettingItemPage implements OptionSelector.OnItemSelectedListener {

    public RotateScreenSettingPage(Context context, Bundle args) {
        super(context);
        OptionSelector selector = createSelector(this, new String[] {
                ResourceUtils.getString(R.string.setting_item_rotate_auto),
                ResourceUtils.getString(R.string.setting_item_rotate_locked) });
        // A stored 2 selects the second option; any other value, including the default 1, selects
        // the first.
        selector.setSelectedIndex(AppSettings.getInstance().getInt("rotate", 1) == 2 ? 1 : 0);
        addView(selector);
    }

    @Override
    public void onItemSelected(int index) {
        // Option index 0 stores 1 and index 1 stores 2, the reverse of the mapping used when
        // reading.
        AppSettings.getInstance().setInt("rotate", index + 1);
        IRotateScreenManagerService rotateService = QBContext.getInstance().getService(IRotateScreenManagerService.class);
        // The service may be absent; the setting is saved either way.
        if (rotateService != null) {
            rotateService.notifySettingChanged();
        }
    }
}
