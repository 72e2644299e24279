/*
 * On devices below API 21, this prepares and installs secondary dex files during application
 * startup. onBaseContextAttached asks needDealMultidex whether the extracted dex files are missing
 * or stale. If they are, and the top task's base activity belongs to this package and process, it
 * creates a marker file, starts DexActivity in a new task and blocks until the marker disappears.
 * It then calls MultiDex.install. If installation throws, it deletes the dex directory, zeroes the
 * stored APK info and runs the sequence once more. misDexProcess caches whether the current
 * process is the ":dex" one.
 */
package com.tencent.mtt.multidex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mobileqq.dalvik.DalvikReplacer;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class MultiDexHelper {

	/**
	 * Deletes any existing marker and creates it empty. The name is appended to the files
	 * directory path with no separator, so existTempFile must build the path in exactly the same
	 * way to find it.
	 */
	private static void createTempFile(Application application)
			throws IOException {
		File file = new File(application.getFilesDir() + TEMP_FILE_NAME);
		if (file.exists())
			file.delete();
		file.createNewFile();
	}

	/**
	 * Blocks the calling thread until the marker is removed. If creating the marker throws, the
	 * exception is swallowed and no wait happens.
	 */
	private static void doInstallBeforeLollipop(Application application) {
		if (Build.VERSION.SDK_INT >= 21)
			return;

		try {
			createTempFile(application);
			startDexProcess(application);
			int i = 0;
			// Wait while the marker file exists; after 400 polls give up once the dex process is gone.
			while (true) {
				if (existTempFile(application)) {
					try {
						Thread.sleep(50);
						i++;
						// 400 polls of 50 ms give about 20 seconds. After that, the loop keeps
						// waiting only while a process named package + ":dex" is running.
						if (i < 400)
							continue;
						boolean running = isRunningDexProcess(application);
						if (running)
							continue;
						return;
					} catch (InterruptedException e) {
						// An interrupted sleep skips the counter increment, so interruptions do
						// not shorten the 400-poll grace period.
						continue;
					}
				}
				return;
			}
		} catch (IOException e) {

		}
	}

	private static boolean existTempFile(Application application) {
		String path = application.getFilesDir() + TEMP_FILE_NAME;
		boolean exists = new File(path).exists();
		return exists;
	}

	/**
	 * The first non-null value wins: once it is set, here or by isDexProcess, later calls are
	 * ignored. Any name containing ":dex" counts, on any API level.
	 */
	public static void hintProcessName(String processName) {
		if (misDexProcess != null) {
			return;
		}
		if (processName.contains(":dex")) {
			misDexProcess = Boolean.valueOf(true);
			return;
		}
		misDexProcess = Boolean.valueOf(false);
	}

	/**
	 * Computes the answer once and caches it. On API 21 and above it answers false unless
	 * hintProcessName filled the cache first.
	 */
	public static boolean isDexProcess(Application application) {
		if (misDexProcess == null) {
			if (Build.VERSION.SDK_INT < 21) {
				misDexProcess = Boolean.valueOf(isDexProcessInt(application));
			} else {
				misDexProcess = Boolean.valueOf(false);
			}
		}
		return misDexProcess.booleanValue();
	}

	private static boolean isDexProcessInt(Application application) {
	    boolean isDex = false;
	    int myPid = android.os.Process.myPid();
	    ActivityManager activityManager = (ActivityManager)application.getSystemService("activity");
	    List processes = activityManager.getRunningAppProcesses();
	    if (processes != null) {
	      Iterator iterator = processes.iterator();
	      do
	      {
	        if (!iterator.hasNext())
	          return isDex;
	        ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)iterator.next();
	        // Entries for other pids are skipped. The loop stops at the first entry with this pid
	        // whose name contains ":dex"; otherwise it returns false when the list ends.
	        if (myPid != processInfo.pid)
	          continue;
	        if (processInfo.processName.contains(":dex"))
	          isDex = true;
	        else
	          isDex = false;
	      }
	      while (!isDex);
	      return isDex;
	    }
	    // A null process list is treated as not being the dex process.
	    return false;
	}

	private static boolean isRunningDexProcess(Application application) {
		boolean running = false;
		ActivityManager activityManager = (ActivityManager) application.getSystemService("activity");
		Iterator iterator = activityManager.getRunningAppProcesses().iterator();
		while (true) {
			if (iterator.hasNext()) {
				String packageName = application.getPackageName();
				String dexProcessName = packageName + ":dex";
				String processName = ((ActivityManager.RunningAppProcessInfo) iterator.next()).processName;
				// This needs an exact name match, unlike the contains check in isDexProcessInt.
				// The first match returns true.
				if (!TextUtils.equals(dexProcessName, processName))
					continue;
				running = true;
			}
			return running;
		}
	}

	/**
	 * True only when the top task's base activity comes from this package and the current pid's
	 * process name equals that activity's declared process. Any exception yields false.
	 */
	private static boolean isStartActivity(Context context,
			Application application) {
		boolean bool = false;

		try {

			ActivityManager activityManager = (ActivityManager) context
					.getSystemService("activity");
			// Only the top task is examined.
			List tasks = activityManager.getRunningTasks(1);

			if ((tasks == null) || (tasks.size() == 0)) {
				return bool;

			}

			ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) tasks
					.get(0);

			try {
				ActivityInfo activityInfo = context
						.getPackageManager().getActivityInfo(
								taskInfo.baseActivity, 1);
				if (activityInfo.packageName
						.equals(context.getPackageName())) {
					boolean sameProcess = true;
					int myPid = android.os.Process.myPid();
					List processes = ((ActivityManager) application
							.getSystemService("activity"))
							.getRunningAppProcesses();
					Iterator iterator = processes.iterator();
					while (true) {
						if (iterator.hasNext()) {
							ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator
									.next();
							// One entry with this pid but a different name clears sameProcess.
							// Entries with other pids are ignored.
							if ((myPid == processInfo.pid)
									&& (!TextUtils.equals(
											activityInfo.processName,
											processInfo.processName)))
								sameProcess = false;
							continue;
						}

						bool = sameProcess;
						break;
					}

				}
			} catch (PackageManager.NameNotFoundException e) {
				
			}
		} catch (Exception e) {
			
		}
		return bool;
	}

	/**
	 * Returns false (no work needed) only when the dex directory exists, is a non-empty directory,
	 * holds at least the stored dex.number entries, and the APK CRC check reports no change. For
	 * example, dex.number 3 with 2 files returns true. Any throwable also yields true.
	 */
	private static boolean needDealMultidex(Context context) {
		boolean bool = true;
		try {
			ApplicationInfo applicationInfo = MultiDex.getApplicationInfo(context);
			File dexDir = MultiDex.getDexDir(context, applicationInfo);
			SharedPreferences preferences = MultiDexExtractor.getMultiDexPreferences(context);
			if (dexDir.exists()) {
				if (dexDir.isDirectory()) {
					if (dexDir.list().length != 0) {
						int dexFileCount = dexDir.list().length;
						int dexNumber = preferences.getInt("dex.number", 0);
						if (dexFileCount >= dexNumber) {
							File sourceApk = new File(applicationInfo.sourceDir);
							boolean modified = MultiDexExtractor.isModified(context, sourceApk, MultiDexExtractor.getZipCrc(sourceApk));
							if (!modified) {
								bool = false;
							}
						}
					}
				}
			}
		} catch (Throwable e) {
		}
		return bool;

	}

	public static void onBaseContextAttached(Context context,
			Application application) {
		boolean atLeastLollipop = Build.VERSION.SDK_INT >= 21;
		if (!atLeastLollipop) {
			// Computed before the try, so the retry path does not consult it and waits whenever
			// the launch check passes.
			boolean needDeal = needDealMultidex(context);
			try {
				if ((needDeal)
						&& (isStartActivity(context, application))) {
					doInstallBeforeLollipop(application);
				}

				MultiDex.install(context);
			} catch (Throwable e) {
				try {
					ApplicationInfo applicationInfo = MultiDex
							.getApplicationInfo(context);
					File dexDir = MultiDex.getDexDir(context,
							applicationInfo);
					if (dexDir.exists()) {
						dexDir.delete();
					}
					// The stored APK info is reset to zeros before the second install attempt.
					MultiDexExtractor.putStoredApkInfo(context, 0L, 0L, 0);
					if (isStartActivity(context, application)) {
						doInstallBeforeLollipop(application);
					}
					MultiDex.install(context);
				} catch (Exception e1) {
					// Only failures during the retry path propagate. As on the first try, the dex
					// process is used only when the launch check passes; the install always runs.
					throw new RuntimeException(e1);
				}
			}
		}
	}

	/**
	 * Below API 21, starts a background thread at priority 10 (Thread.MAX_PRIORITY) that calls
	 * DalvikReplacer.dvmHack and discards anything it throws. onCreate itself returns without
	 * waiting for it.
	 */
	public static void onCreate(Application application) {
		boolean atLeastLollipop = Build.VERSION.SDK_INT >= 21;
		if (!atLeastLollipop) {
			try {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							DalvikReplacer.dvmHack(application, 16777216, true);
						} catch (Throwable e) {

						}

					}
				});
				thread.setPriority(10);
				thread.start();
				return;
			} catch (Throwable e) {
				return;
			}
		}
	}

	private static void startDexProcess(Application application) {
		Intent intent = new Intent(application, DexActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		application.startActivity(intent);
	}

	/**
	 * Name appended to getFilesDir(). While this file exists, doInstallBeforeLollipop keeps
	 * waiting.
	 */
	private static final String TEMP_FILE_NAME = "multidex_check.rc";
	/**
	 * Null until first set by hintProcessName or isDexProcess. It is package-visible, so other
	 * classes in this package can read or reset it.
	 */
	static Boolean misDexProcess = null;

}
