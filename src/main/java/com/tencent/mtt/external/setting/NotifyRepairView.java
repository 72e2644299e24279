/*
 * Setting page that shows whether the system lets this app post notifications. A tap on the state
 * row opens the system notification settings for this package. refresh queries
 * NotificationManager, and it runs after building and again in onShow, so the row is current when
 * the user returns.
 */
package com.tencent.mtt.external.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.setting.SettingItemView;

import qb.basebusiness.R;

/**
 * Helps when notifications do not show: says whether the system lets the program post them, and
 * opens the system's notification settings of the program.
 */
final class NotifyRepairView extends SettingItemPage {

    private final SettingItemView stateItem;

    public NotifyRepairView(Context context, Bundle args, PageStackWindow window) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        addDescription(R.string.notification_repair_text_);

        // Created before refresh is called, since refresh writes its text.
        stateItem = new SettingItemView(context, 103, itemStyle);
        stateItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // Names this package so the system opens this app's own notification settings.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                // Needed because the page starts an activity from a view's context, which need not
                // be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        addView(stateItem);
        refresh();
    }

    /**
     * The state is read again when the window shows, as the user may come back from the system
     * settings.
     */
    @Override
    public void onShow() {
        refresh();
    }

    @Override
    public void refresh() {
        NotificationManager manager = (NotificationManager) getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Chooses the enabled or disabled label from the system's current answer.
        stateItem.setMainText(ResourceUtils.getString(manager.areNotificationsEnabled()
                ? R.string.notification_repair_enabled : R.string.notification_repair_disabled));
        super.refresh();
    }

    public ThemeColors getQBViewResourceManager() {
        return new ThemeColors(this);
    }
}
