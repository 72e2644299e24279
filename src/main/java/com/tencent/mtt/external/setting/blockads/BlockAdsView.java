/*
 * Builds a one-row page: a switch row bound to a key in SettingManager2, then a description line
 * under it, padded from the top by the shared section spacing.
 */
package com.tencent.mtt.external.setting.blockads;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;

import qb.basebusiness.R;

/**
 * Whether ads on web pages are blocked, kept as "key_block_ads" (on unless set).
 */
public final class BlockAdsView extends SettingItemPage {

    public BlockAdsView(Context context, Bundle args) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        // The switch reads its start state from the key, true when it was never written, and
        // writes each toggle back at once, so the page needs no save step.
        addSwitchItem(SettingManager2.getInstance(), ResourceUtils.getString(R.string.flow_block_ads_block),
                "key_block_ads", true);
        addDescription(R.string.flow_block_ads_block_desc);
    }
}
