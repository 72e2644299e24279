/*
 * Shows a disabled row saying whether web links resolve to this program, and a row that opens the
 * system default apps screen. The constructor builds both rows and fills the state through
 * refresh. It then consumes the one-shot requested flag in SettingRouteManager to jump straight to
 * the system screen. Each onShow, and each SettingRouteManager.dispatchInfo on return, calls
 * refresh again so the state text follows what the user chose there.
 */
package com.tencent.mtt.external.setting.defaultbrowser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.view.setting.SettingItemView;

import qb.basebusiness.R;

/**
 * Says whether this program opens web links, and sends the user to the system's default apps
 * settings to change it; when the route manager asked for it, it goes there as soon as it opens.
 */
public final class DefaultBrowserSettingView extends SettingItemPage {

    private final SettingItemView stateItem;

    public DefaultBrowserSettingView(Context context, Bundle args) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        // Disabled so it only reports the state; its text is set by refresh, not here.
        stateItem = new SettingItemView(context, 100, itemStyle);
        stateItem.setEnabled(false);
        addView(stateItem);

        SettingItemView setItem = new SettingItemView(context, 102, itemStyle);
        setItem.setMainText(ResourceUtils.getString(R.string.setting_default_item_start_set));
        setItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDefaultAppsSettings();
            }
        });
        addView(setItem);
        // Sets the state text before the page is first shown.
        refresh();

        // Cleared before opening, so one request causes one jump and a later instance of this page
        // does not jump again.
        if (SettingRouteManager.getInstance().requested) {
            SettingRouteManager.getInstance().requested = false;
            openDefaultAppsSettings();
        }
    }

    void openDefaultAppsSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        // NEW_TASK lets the start work from a Context that need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * True when the system hands web links to this program without asking.
     */
    boolean isDefault() {
        // A bare http URI stands for any web link. With MATCH_DEFAULT_ONLY, when several apps can
        // open it and none is the default, the system returns its own chooser, whose package is
        // not ours, so the result is false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && getContext().getPackageName().equals(info.activityInfo.packageName);
    }

    @Override
    public void onShow() {
        refresh();
    }

    @Override
    public void refresh() {
        stateItem.setMainText(ResourceUtils.getString(isDefault() ? R.string.setting_default_item_has_default_text
                : R.string.setting_default_item_no_default_text));
        // The new text is set first, so the base relayout measures the new string.
        super.refresh();
    }
}
