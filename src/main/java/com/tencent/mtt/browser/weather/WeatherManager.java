/*
 * Checks the last success time in SettingManager2, builds a getWeather request carrying the GUID,
 * QUA and source, and sends it with this object as callback. Only a success stores the new time,
 * so failures don't start the hour.
 */
package com.tencent.mtt.browser.weather;

import MTT.WeatherReq;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.setting.SettingManager2;

/**
 * Asks the server for the weather; without force at most once an hour.
 */
public class WeatherManager implements IWUPRequestCallBack {
    private static final String KEY_LAST_WEATHER_TIME = "key_last_weather_req_time";
    /**
     * One hour, 3,600,000 ms.
     */
    private static final long MIN_INTERVAL = 60 * 60 * 1000L;

    private static final WeatherManager sInstance = new WeatherManager();

    public static WeatherManager getInstance() {
        return sInstance;
    }

    public boolean requestWeather(boolean force, byte source, Object bindObject) {
        long last = SettingManager2.getInstance().getLong(KEY_LAST_WEATHER_TIME, 0L);
        // With a last success at 10:00, an unforced call at 10:40 returns false without sending
        // and one at 11:00 sends; the default 0 lets the first call through.
        if (!force && System.currentTimeMillis() - last < MIN_INTERVAL) {
            return false;
        }
        WUPRequestBase request = new WUPRequestBase("weather", "getWeather", this);
        WeatherReq req = new WeatherReq();
        req.sGUID = GUIDManager.getInstance().getStrGuid();
        req.sQUA = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA);
        req.cSource = source;
        request.put("req", req);
        request.setBindObject(bindObject);
        // Returns what the proxy's send reports; until a success arrives, later calls are not held
        // back.
        return WUPTaskProxy.send(request);
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        SettingManager2.getInstance().setLong(KEY_LAST_WEATHER_TIME, System.currentTimeMillis());
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
    }
}
