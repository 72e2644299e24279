/*
 * Answers app info questions by id: registered providers are asked in turn and the first non-null
 * answer wins; otherwise channel ids and the version name come from the package, and every other
 * id yields an empty string.
 */
package com.tencent.mtt;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.utils.ChannelUtils;

/**
 * App facts by id: asks the registered {@link IAppInfoProvider}s first, then reads the channel
 * and version from the package.
 */
public class AppInfoHolder {

    public enum AppInfoID {
        APP_INFO_QUA,
        APP_INFO_QUA2_3,
        APP_INFO_QIMEI,
        APP_INFO_LC,
        APP_INFO_VERSION_FULLNAME,
        APP_INFO_CURRENT_CHANNEL_ID,
        APP_INFO_ACTIVE_CHANNEL_ID,
        APP_INFO_FACTORY_CHANNEL_ID
    }

    public interface IAppInfoProvider {
        String getAppInfoByID(AppInfoID id);
    }

    public static String getAppInfoByID(AppInfoID id) {
        for (IAppInfoProvider provider : AppManifest.getInstance().queryExtensions(IAppInfoProvider.class)) {
            // Only null passes the question on to the next provider.
            String value = provider.getAppInfoByID(id);
            if (value != null) {
                return value;
            }
        }
        Context context = ContextHolder.getAppContext();
        switch (id) {
            // In the fallback, all three channel ids get the same channel from ChannelUtils.
            case APP_INFO_CURRENT_CHANNEL_ID:
            case APP_INFO_ACTIVE_CHANNEL_ID:
            case APP_INFO_FACTORY_CHANNEL_ID:
                return ChannelUtils.getChannel(context);
            case APP_INFO_VERSION_FULLNAME:
                try {
                    // versionName of the app's own package; NameNotFoundException is checked, so
                    // it must be caught.
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return "";
                }
            default:
                return "";
        }
    }
}
