/*
 * A singleton that keeps the last login details in memory, seeded from SettingManager2 when the
 * class first loads. Values saved by an earlier run are therefore what getLoginPosID and
 * getLoginChannelID return until new ones arrive. The setters change memory only; save writes
 * channel, position and login type back and can also send them as a beacon event. The start time
 * and message are never stored, so after a restart they are 0 and absent.
 */
package com.tencent.mtt.base.stat;

import com.tencent.mtt.base.stat.interfaces.ILoginInfoReporter;
import com.tencent.mtt.setting.SettingManager2;

import java.util.HashMap;

/**
 * Login information: how the app was started (login type), by which caller app (channel) from
 * which position, and when the user started it. A login of the app itself has the channel "qb"
 * at position 0. save keeps it across restarts and, when asked, reports it at once.
 */
public class LoginInfoReporter implements ILoginInfoReporter {
    private static final String DEFAULT_CHANNEL = "qb";
    private static final LoginInfoReporter sInstance = new LoginInfoReporter();

    private long userStartTime;
    private int loginType;
    private String channelId;
    private int posId;
    private String loginMsg;

    /**
     * With nothing saved, the channel is "qb", and the position and login type are 0.
     */
    private LoginInfoReporter() {
        SettingManager2 settings = SettingManager2.getInstance();
        channelId = settings.getString("key_stat_login_channel", DEFAULT_CHANNEL);
        posId = settings.getInt("key_stat_login_pos", 0);
        loginType = settings.getInt("key_stat_login_type", 0);
    }

    public static LoginInfoReporter getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void setUserStartTime(long startTime) {
        userStartTime = startTime;
    }

    @Override
    public synchronized void setLoginType(int typeLogin) {
        loginType = typeLogin;
    }

    @Override
    public synchronized void statCallerAppInfo(String appName, int login_type, String login_msg) {
        channelId = appName;
        posId = login_type;
        loginMsg = login_msg;
    }

    @Override
    public void save(boolean bReportImmediately) {
        // The settings and the report are filled from one snapshot under the lock. The beacon is
        // sent after the lock is released.
        HashMap<String, String> params = new HashMap<String, String>();
        synchronized (this) {
            SettingManager2 settings = SettingManager2.getInstance();
            settings.setString("key_stat_login_channel", channelId);
            settings.setInt("key_stat_login_pos", posId);
            settings.setInt("key_stat_login_type", loginType);
            // A null channel is reported as an empty string.
            params.put("channel", channelId == null ? "" : channelId);
            params.put("pos", String.valueOf(posId));
            params.put("login_type", String.valueOf(loginType));
            params.put("start_time", String.valueOf(userStartTime));
            if (loginMsg != null) {
                params.put("msg", loginMsg);
            }
        }
        if (bReportImmediately) {
            StatManager.getInstance().statWithBeacon("MTT_STAT_LOGIN_INFO", params);
        }
    }

    /**
     * A login of the app itself always gets the fixed values. With posId 5 stored,
     * getLoginPosID(true) is 0 and getLoginPosID(false) is 5.
     */
    public synchronized int getLoginPosID(boolean isMttLogin) {
        return isMttLogin ? 0 : posId;
    }

    public synchronized String getLoginChannelID(boolean isMttLogin) {
        return isMttLogin ? DEFAULT_CHANNEL : channelId;
    }
}
