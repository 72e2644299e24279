/*
 * Builds a page of two read-only rows with byte totals read from AppSettings, then two rows that
 * open the picture-quality and ad-blocking pages through the setting window. The totals are read
 * once, when the page is built; nothing here updates them while it is shown.
 */
package com.tencent.mtt.external.setting.flow;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.view.setting.SettingItemView;

import qb.basebusiness.R;

/**
 * The data the program has received and sent (as FlowStatsManager keeps it), and the pages that
 * save data: picture quality and ad blocking.
 */
public final class FlowManageSettingView extends SettingItemPage {

    public FlowManageSettingView(Context context, Bundle args, PageStackWindow window) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        addCountItem(R.string.flow_received, "key_flow_rx_bytes");
        addCountItem(R.string.flow_sent, "key_flow_tx_bytes");
        // 17 and 21 are the page ids handed to the setting window through openSubPage.
        addPageItem(ResourceUtils.getString(R.string.super_flow_image_quality), 17);
        addPageItem(ResourceUtils.getString(R.string.flow_block_ads_block), 21);
    }

    private void addCountItem(int titleId, String key) {
        SettingItemView item = new SettingItemView(getContext(), 101, itemStyle);
        // Disabled so the row is only a display and takes no tap.
        item.setEnabled(false);
        item.setMainText(ResourceUtils.getString(titleId));
        // A missing key counts as 0 bytes; StringUtils.getSizeString formats the long for display.
        item.setSecondaryText(StringUtils.getSizeString(AppSettings.getInstance().getLong(key, 0)));
        addView(item);
    }
}
