/*
 * Tells whether usage-stats access is granted to this app, by checking the app-ops mode for its
 * own uid and package.
 */
package com.zalrovia.openmaster.engine.feature;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.tencent.mtt.ContextHolder;

/**
 * Whether the app may read other apps' sizes: the user has given it usage access.
 */
public class FeatureSwitch {

    public static boolean isEnabled() {
        Context context = ContextHolder.getAppContext();
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts. A default, ignored or errored mode all read as false, and the
        // NoThrow variant returns a mode where the plain check would throw.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
