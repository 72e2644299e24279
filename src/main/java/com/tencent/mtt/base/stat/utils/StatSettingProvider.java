/*
 * Stores two Beacon switches, direct upload and real-time log, as enable timestamps in the
 * statmanager_setting preferences. Enabling records the current time. Each check returns true only
 * within one day of that time, and writes -1 back once the day has passed.
 */
package com.tencent.mtt.base.stat.utils;

import android.content.Context;

import com.tencent.mtt.setting.SettingBase;

public class StatSettingProvider extends SettingBase
{
	private static final String SHARE_PREFERENCES_NAME = "statmanager_setting";

	private static final String KEY_ENABLE_BEACON_DIRECT_UPLOAD = "KEY_ENABLE_BEACON_DIRECT_UPLOAD";
	private static final String KEY_ENABLE_BEACON_REALTIME_LOG = "KEY_ENABLE_BEACON_REALTIME_LOG";
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private static final long ONE_DAY = 24 * 60 * 60 * 1000;
	
	private static StatSettingProvider sInstance = null;
	private static Object sLock = new Object();

	private StatSettingProvider()
	{
		super(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static StatSettingProvider getInstance()
	{
		if (sInstance == null)
		{
			synchronized (sLock)
			{
				if (sInstance == null)
					sInstance = new StatSettingProvider();
			}
		}
		return sInstance;
	}
	
	public void enableBeaconDirectUpload()
	{
		setLong(KEY_ENABLE_BEACON_DIRECT_UPLOAD, System.currentTimeMillis());
	}

	public void enableBeaconRealTimeLog()
	{
		setLong(KEY_ENABLE_BEACON_REALTIME_LOG, System.currentTimeMillis());
	}
	
	public boolean isBeaconDirectUploadEnabled()
	{
		boolean bResult = false;
		// A value below zero means never enabled or already expired. Example: if enabled at time
		// T, a check at T plus 25 hours exceeds ONE_DAY, writes -1 and returns false, while a
		// check at T plus 2 hours returns true.
		long lStartTime = getLong(KEY_ENABLE_BEACON_DIRECT_UPLOAD, -1);
		if(lStartTime >= 0)
		{
			if( (System.currentTimeMillis() - lStartTime) > ONE_DAY)
			{
				setLong(KEY_ENABLE_BEACON_DIRECT_UPLOAD, -1);
			}
			else
			{
				bResult = true;
			}
		}
		
		return bResult;
	}

	public boolean isBeaconRealTimeLogEnabled()
	{
		boolean bResult = false;
		// Uses the same one-day window as isBeaconDirectUploadEnabled, on its own key.
		long lStartTime = getLong(KEY_ENABLE_BEACON_REALTIME_LOG, -1);
		if(lStartTime >= 0)
		{
			if( (System.currentTimeMillis() - lStartTime) > ONE_DAY)
			{
				setLong(KEY_ENABLE_BEACON_REALTIME_LOG, -1);
			}
			else
			{
				bResult = true;
			}
		}
		return bResult;
	}
	
}
