/*
 * Starts the Bugly crash reporter once per process and sends caught exceptions to it.
 * initBuglyIfNeed builds a UserStrategy from the current channel, sets the user id from WupManager
 * and installs a crash callback. Only then does it set the shared volatile inited flag. The
 * singleton constructor, handleCatchException and testNativeCrash all go through that synchronized
 * method, and its re-check of inited keeps setup to a single run.
 */
package com.tencent.mtt.bugly;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.CrashReport.CrashHandleCallback;
import com.tencent.bugly.crashreport.CrashReport.UserStrategy;
import com.tencent.common.crash.CrashLogger;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.WupManager;
import com.tencent.mtt.crash.report.BuglyLogger;

import java.util.HashMap;
import java.util.Map;

public class BuglyManager implements Handler.Callback, CrashLogger, BuglyLogger {

	private static BuglyManager instance;

	/**
	 * Volatile so that the unlocked read in handleCatchException sees the value written inside the
	 * synchronized initBuglyIfNeed.
	 */
	private static volatile boolean inited = false;

	private BuglyManager() {
		initBuglyIfNeed();
	}

	/**
	 * Returns null when the telephony service is missing or when any Throwable is raised, for
	 * example a SecurityException from getDeviceId.
	 */
	public static String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) ContextHolder
					.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

			if (tm != null) {
				return tm.getDeviceId();
			}
		} catch (Throwable t) {
		}

		return null;
	}

	public static synchronized BuglyManager getInstance() {

		if (instance == null) {
			instance = new BuglyManager();
		}

		return instance;
	}

	/**
	 * Posts the exception, initialising Bugly first when it was not yet initialised.
	 */
	public static void handleCatchException(Thread thread, Throwable e) {
		// A cheap check without the lock. initBuglyIfNeed repeats the check under the class lock,
		// so a race costs only an extra lock acquisition.
		if (!inited) {
			initBuglyIfNeed();
		}
		CrashReport.postCatchedException(e, thread);
	}

	public static synchronized void initBuglyIfNeed() {
		if (!inited) {
			Context context = ContextHolder.getAppContext();

			UserStrategy strategy = new UserStrategy(context);
			String channel = AppInfoHolder
					.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_CURRENT_CHANNEL_ID);
			String user = WupManager.getInstance().getUserId();

			strategy.setAppChannel(channel);
			CrashReport.setUserId(context, user);

			strategy.setEnableUserInfo(false);
			strategy.setRecordUserInfoOnceADay(true); // 设置用户信息每天最多采集一次
			// For every crash the callback returns a new map with one extra entry, and null for
			// the binary extra data.
			strategy.setCrashHandleCallback(new CrashHandleCallback() {
				@Override
				public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
						String errorMessage, String errorStack) {
					Map<String, String> m = new HashMap<String, String>();
					m.put("extraMessage", "extramessa lz");
					return m;
				}
				
				@Override
				public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
						String errorMessage, String errorStack) {
					return null;
				}
			});

			CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

			// Set only after initCrashReport returns. If an earlier step throws, the flag stays
			// false and the next call tries again.
			inited = true;
		}
	}

	public static boolean isBuglyInited() {
		return inited;
	}

	public static void testNativeCrash(String tag) {
		initBuglyIfNeed();
		CrashReport.testNativeCrash();
	}

	public void testJavaCrash() {
		CrashReport.testJavaCrash();
	}

	@Override
	public void addSoFile(String arg0) {

	}

	@Override
	public void addUserAction(int arg0) {

	}

	@Override
	public boolean handleMessage(Message arg0) {
		return false;
	}

	@Override
	public void load() {

	}

	@Override
	public void rqdLog(String arg0, String arg1) {

	}
}
