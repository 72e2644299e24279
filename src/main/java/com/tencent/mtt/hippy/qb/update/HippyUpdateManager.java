/*
 * Limits the update check to once per 24 hours using a timestamp stored in SettingManager2. The
 * builder returns null while the last success is recent. The singleton is itself the request's
 * callback and saves the new time only on success, so a failed check is tried again on the next
 * start.
 */
package com.tencent.mtt.hippy.qb.update;

import MTT.HippyUpdateReq;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.setting.SettingManager2;

/**
 * Builds the check for page-module updates sent with the start requests, once a day.
 */
public class HippyUpdateManager implements IWUPRequestCallBack {
    private static final String KEY_LAST_CHECK_TIME = "key_hippy_update_check_time";
    private static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    private static final HippyUpdateManager sInstance = new HippyUpdateManager();

    public static HippyUpdateManager getInstance() {
        return sInstance;
    }

    public WUPRequestBase buildUpdateRequestForStart() {
        long last = SettingManager2.getInstance().getLong(KEY_LAST_CHECK_TIME, 0L);
        // Example: a check saved 23 hours ago leaves a gap under CHECK_INTERVAL, so null is
        // returned and no request is sent. The default of 0 always passes. A clock set back before
        // the saved time gives a negative gap and also returns null.
        if (System.currentTimeMillis() - last < CHECK_INTERVAL) {
            return null;
        }
        WUPRequestBase request = new WUPRequestBase("hippyUpdate", "checkUpdate", this);
        HippyUpdateReq req = new HippyUpdateReq();
        req.sGUID = GUIDManager.getInstance().getStrGuid();
        req.sQUA = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA);
        req.lLastCheckTime = last;
        request.put("req", req);
        return request;
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        SettingManager2.getInstance().setLong(KEY_LAST_CHECK_TIME, System.currentTimeMillis());
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
    }
}
