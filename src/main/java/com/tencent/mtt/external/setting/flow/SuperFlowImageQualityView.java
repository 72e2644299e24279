/*
 * Shows three quality options bound by index to one key in SettingManager2, then a description
 * line.
 */
package com.tencent.mtt.external.setting.flow;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;

import qb.basebusiness.R;

/**
 * The quality of the pictures loaded: 0 standard, 1 high, 2 low.
 */
public final class SuperFlowImageQualityView extends SettingItemPage {

    public SuperFlowImageQualityView(Context context) {
        super(context);
        // The strings are listed in index order, so a never-written key selects the first one;
        // inserting an option here shifts the meaning of stored values.
        addIndexSelector(SettingManager2.getInstance(), "key_super_flow_image_quality", 0,
                ResourceUtils.getString(R.string.super_flow_image_quality_default),
                ResourceUtils.getString(R.string.super_flow_image_quality_high),
                ResourceUtils.getString(R.string.super_flow_image_quality_low));
        addDescription(R.string.flow_image_quality_desc);
    }
}
