/*
 * Builds a status map for the status-protocol extension: the global push setting and the copy-url
 * setting (both default true), automatic account sync as "1" or "0", and whether the system allows
 * the app to post notifications. That last value is read by reflection on AppOpsManager. If the
 * check fails, the map stores the failure text in place of a boolean, so the Exception or Error
 * from it never leaves reportData.
 */
package com.tencent.mtt.browser.push.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;

import java.util.HashMap;
import java.util.Map;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IStatusProtocolExtension.class)
public class PushStatusProtocolExt implements IStatusProtocolExtension {

    /**
     * Looks up checkOpNoThrow and OP_POST_NOTIFICATION by reflection and checks the notification
     * op for this app's uid and package. A result of 0 (AppOpsManager.MODE_ALLOWED) means allowed.
     * The field is static, so the Integer.class argument to get is ignored. Below API 19 this
     * throws, and reflection failures also come out as exceptions.
     */
    public static boolean isNotificationOpAllowed(Context context) throws Exception {
        AppOpsManager manger = (AppOpsManager) context.getSystemService("appops");
        ApplicationInfo info = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = info.uid;
        Class appOpsClass = null;
        if (Build.VERSION.SDK_INT >= 19) {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
        }
        if (appOpsClass != null) {
            return ((Integer) appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(manger, new Object[]{Integer.valueOf(((Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(uid), pkg})).intValue() == 0;
        }
        throw new Exception("api版本太低");
    }

    @Override // com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension
    public Map<String, Object> reportData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("N1", Boolean.valueOf(SettingManager.getInstance().getBoolean("push_global", true)));
        map.put("AWNF011", Boolean.valueOf(SettingManager.getInstance().getBoolean("push_copy_url_enable", true)));
        map.put("BKN13", QBContext.getInstance().getService(IServiceManager.class).isMasterSyncAutomatically() ? "1" : "0");
        try {
            // Below API 19 a fixed text is stored in place of a boolean.
            if (Build.VERSION.SDK_INT >= 19) {
                map.put("CB001", Boolean.valueOf(isNotificationOpAllowed(ContextHolder.getAppContext())));
            } else {
                map.put("CB001", "API小于18,无法判断");
            }
        } catch (Exception e) {
            map.put("CB001", e.toString());
        } catch (Error error) {
            if (Build.VERSION.SDK_INT < 18) {
                map.put("CB001", "API小于18,无法判断");
            } else {
                map.put("CB001", error.toString());
            }
        }
        return map;
    }
}
