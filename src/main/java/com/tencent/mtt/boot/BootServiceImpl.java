/*
 * Implements the boot service as a lazily made singleton whose state lives in plain fields that
 * the modules set and read. Whether the program has started, is running or shows a window is
 * worked out each time from the activities FunctionWindowManager reports, with MainActivity
 * standing for the main screen. An intent with data that arrives before the main screen exists is
 * kept by handleBootIntent and sent on by doPendingTask once it does, so doPendingTask has effect
 * only after the main screen is made. The first-boot answer counts the run in SettingManager2 on
 * its first call and is then fixed for the process.
 */
package com.tencent.mtt.boot;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mtt.AppBootstrapListener;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.setting.SettingManager2;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.SplashActivity;
import com.zalrovia.openmaster.StartupTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's boot as the file module sees it: the start intent and the activities of the
 * program's own start (its splash, then the main screen), the main state with its listeners, and
 * the boot flags that the modules set and read.
 */
public class BootServiceImpl implements IBootService {
    /**
     * Settings key counting the runs that asked isFirstBoot; its value grows by one per process.
     */
    private static final String KEY_BOOT_COUNT = "key_boot_service_boot_count";
    /**
     * 3 GiB in bytes: 3 * 1024 * 1024 * 1024 = 3221225472. The 3L makes the product a long, since
     * it would overflow an int.
     */
    private static final long HIGH_END_MEMORY = 3L * 1024 * 1024 * 1024;

    private static BootServiceImpl sInstance = null;

    /**
     * Bound to the main looper, so postDelayed runs its runnables on the main thread whichever
     * thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both listener lists are guarded by locking the list itself, and each listener is kept at
     * most once.
     */
    private final List<BootStateListener> bootStateListeners = new ArrayList<BootStateListener>();
    private final List<MainStateListener> mainStateListeners = new ArrayList<MainStateListener>();
    private int startLevel = 0;
    private int shutType = 0;
    private int shutSource = 0;
    /**
     * 0 before any shut down, 1 while activities are being finished, 2 after that.
     */
    private int shutPhase = 0;
    private int mainState = 0;
    private int restartIntentType = 0;
    private Intent restartIntent = null;
    /**
     * An intent with data that came before the main screen existed, held until doPendingTask sends
     * it on.
     */
    private Intent pendingIntent = null;
    private boolean needUpdate = false;
    private boolean pnrRestart = false;
    private boolean needActiveHomePage = false;
    private boolean splashConfigEnable = true;
    private boolean recoverEnable = true;
    private boolean snapshotFlashEnable = false;
    /**
     * Null until the first isFirstBoot call, then that answer holds for the rest of the process.
     */
    private Boolean firstBoot = null;

    /**
     * Made lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized BootServiceImpl getInstance() {
        if (sInstance == null) {
            sInstance = new BootServiceImpl();
        }
        return sInstance;
    }

    /**
     * The work of this program's boot: the startup task that the main screen runs.
     */
    @Override
    public AppBootstrapListener createBootBusiness() {
        return new StartupTask(ContextHolder.getAppContext());
    }

    /**
     * The program's splash is showing while its splash activity is the current one.
     */
    @Override
    public boolean isSplashShowing() {
        return FunctionWindowManager.getInstance().getCurrentActivity() instanceof SplashActivity;
    }

    @Override
    public int getStartLevel() {
        return startLevel;
    }

    @Override
    public void resetStartLevel() {
        startLevel = 0;
    }

    /**
     * Closes the program's activities, in the phase after the shut type was set.
     */
    @Override
    public void shutDown() {
        // getShutPhase answers 1 while finishActivities runs and 2 once it returns.
        shutPhase = 1;
        FunctionWindowManager.getInstance().finishActivities();
        shutPhase = 2;
    }

    @Override
    public int getShutType() {
        return shutType;
    }

    /**
     * Sets the shut type and answers the one set before.
     */
    @Override
    public int setShutType(int type) {
        int old = shutType;
        shutType = type;
        return old;
    }

    /**
     * Closes the program and opens it again with the restart intent, else the start intent.
     */
    @Override
    public void restart() {
        Context context = ContextHolder.getAppContext();
        // The intent is chosen before shutDown runs. getLaunchIntentForPackage can answer null,
        // and then nothing is started.
        Intent intent = restartIntent != null ? restartIntent
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        shutDown();
        if (intent != null) {
            // The application context is not an activity, so starting one from it needs a new
            // task. The flag is added to the stored restart intent itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * This run is the first of the program: no run before it counted a boot.
     */
    @Override
    public synchronized boolean isFirstBoot() {
        if (firstBoot == null) {
            // Example: a fresh install reads 0, answers true and stores 1, and the next process
            // reads 1 and answers false.
            int count = SettingManager2.getInstance().getInt(KEY_BOOT_COUNT, 0);
            firstBoot = count == 0;
            // Counting happens only on the first call in a process, so a process that never calls
            // this adds nothing.
            SettingManager2.getInstance().setInt(KEY_BOOT_COUNT, count + 1);
        }
        return firstBoot;
    }

    /**
     * Installed fresh, not updated over an older version.
     */
    @Override
    public boolean isNewInstall() {
        Context context = ContextHolder.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The two times stay equal until an update replaces the package; a failed lookup
            // answers false.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Leaving the program goes back from its main screen, which closes it.
     */
    @Override
    public void showExitDialog() {
        Activity main = FunctionWindowManager.getInstance().getMainActivity();
        if (main != null) {
            main.finish();
        }
    }

    /**
     * Opens the download list, as the menu does.
     */
    @Override
    public void showDownloadDialog(Activity activity) {
        new FunctionWindowParams("qb://download").load();
    }

    @Override
    public void setNeedActiveHomePage(boolean need) {
        needActiveHomePage = need;
    }

    public boolean needActiveHomePage() {
        return needActiveHomePage;
    }

    @Override
    public boolean isPnrRestart() {
        return pnrRestart;
    }

    @Override
    public void setIsPnrRestart(boolean restart) {
        pnrRestart = restart;
    }

    @Override
    public void setRestartIntent(Intent intent) {
        restartIntent = intent;
    }

    @Override
    public void setRestartIntentType(int type) {
        restartIntentType = type;
    }

    @Override
    public int getRestartIntentType() {
        return restartIntentType;
    }

    @Override
    public void setNeedUpdate(boolean need) {
        needUpdate = need;
    }

    @Override
    public boolean needUpdate() {
        return needUpdate;
    }

    /**
     * The intent that started the program: that of its first activity.
     */
    @Override
    public Intent getStartIntent() {
        Activity first = FunctionWindowManager.getInstance().getMainActivity();
        return first == null ? null : first.getIntent();
    }

    /**
     * An intent with data is kept for the main screen while it is not up; answers whether it
     * carries data to open.
     */
    @Override
    public boolean handleBootIntent(Activity activity, Intent intent, String from) {
        // Example: an intent whose getDataString is null or empty answers false and is never kept.
        if (!hasValidData(intent)) {
            return false;
        }
        // Once the main screen exists, the intent is not kept but the answer is still true. A
        // later intent replaces an earlier kept one.
        if (!isStarted()) {
            pendingIntent = intent;
        }
        return true;
    }

    @Override
    public Intent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * Hands the kept intent to the main screen once it is up.
     */
    @Override
    public void doPendingTask() {
        Intent intent = pendingIntent;
        // Does nothing until the main screen exists, and leaves the kept intent in place for a
        // later call.
        if (intent == null || !isStarted()) {
            return;
        }
        // Cleared before starting, so a second call does not open the same intent twice.
        pendingIntent = null;
        Context context = ContextHolder.getAppContext();
        // A copy of the kept intent, with its data and extras, sent to MainActivity. It needs a
        // new task because the context is the application's.
        Intent open = new Intent(intent).setClass(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }

    @Override
    public void setShutSource(int source) {
        shutSource = source;
    }

    @Override
    public int getShutSource() {
        return shutSource;
    }

    @Override
    public void setMainState(int state) {
        // The state is stored before listeners are told, so a listener calling getMainState sees
        // the new value.
        mainState = state;
        List<MainStateListener> listeners;
        synchronized (mainStateListeners) {
            // Listeners are called on a copy outside the lock, on the caller's thread, so one may
            // add or remove listeners while being told.
            listeners = new ArrayList<MainStateListener>(mainStateListeners);
        }
        for (MainStateListener listener : listeners) {
            listener.onMainStateChanged(state);
        }
    }

    @Override
    public int getMainState() {
        return mainState;
    }

    /**
     * The main screen has been made.
     */
    @Override
    public boolean isStarted() {
        // True while MainActivity is current or is the first activity, even when another activity
        // is on top of it.
        return mainActivity() != null;
    }

    /**
     * The main screen is up and not closing.
     */
    @Override
    public boolean isRunning() {
        Activity main = mainActivity();
        // A main screen that is finishing counts as started but not as running.
        return main != null && !main.isFinishing();
    }

    @Override
    public int getShutPhase() {
        return shutPhase;
    }

    @Override
    public void addBootStateListener(BootStateListener listener) {
        synchronized (bootStateListeners) {
            // contains uses equals, so an equal listener added twice is kept once.
            if (!bootStateListeners.contains(listener)) {
                bootStateListeners.add(listener);
            }
        }
    }

    @Override
    public void addMainStateListener(MainStateListener listener) {
        synchronized (mainStateListeners) {
            if (!mainStateListeners.contains(listener)) {
                mainStateListeners.add(listener);
            }
        }
    }

    @Override
    public void removeMainStateListener(MainStateListener listener) {
        synchronized (mainStateListeners) {
            // Removing a listener that is not in the list does nothing.
            mainStateListeners.remove(listener);
        }
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        // Runs on the main thread after at least delayMillis; removeCallbacks drops it if it has
        // not run yet.
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * Open sources 5 and 6 are calls from a page's script.
     */
    @Override
    public boolean isFromJS(byte from) {
        return from == 5 || from == 6;
    }

    /**
     * Open source 1 is a call from another app.
     */
    @Override
    public boolean isFromTrdCall(byte from) {
        return from == 1;
    }

    @Override
    public void setSplashConfigEnable(boolean enable) {
        splashConfigEnable = enable;
    }

    @Override
    public boolean isSplashConfigEnable() {
        return splashConfigEnable;
    }

    @Override
    public void setRecoverEnable(boolean enable) {
        recoverEnable = enable;
    }

    @Override
    public boolean isRecoverEnable() {
        return recoverEnable;
    }

    @Override
    public void setSnapshotFlashEnable(boolean enable) {
        snapshotFlashEnable = enable;
    }

    @Override
    public boolean isSnapshotFlashEnable() {
        return snapshotFlashEnable;
    }

    /**
     * The patch agent is not part of this program, so there is no patch to ask the server for.
     */
    @Override
    public WUPRequest startPatchAgent(int from) {
        return null;
    }

    /**
     * With no patch agent, a patch url opens as any other url.
     */
    @Override
    public void processPatchUrl(String url) {
        // A null or empty url is ignored.
        if (!TextUtils.isEmpty(url)) {
            new FunctionWindowParams(url).load();
        }
    }

    /**
     * A device with 3 GB of memory or more.
     */
    @Override
    public boolean isHighEnd() {
        ActivityManager manager = (ActivityManager) ContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService can answer null, and then the device counts as not high end.
        if (manager == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Example: a totalMem of 4294967296 (4 GiB) is high end, and 2147483648 (2 GiB) is not.
        return info.totalMem >= HIGH_END_MEMORY;
    }

    @Override
    public boolean isGPUEnable() {
        ActivityManager manager = (ActivityManager) ContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 is OpenGL ES
        // 2.0, and 0x30000 for 3.0 also passes.
        return manager != null && manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * Drawing goes through the GPU when the activity's window is hardware accelerated.
     */
    @Override
    public boolean checkGPUEnable(Activity activity) {
        // A null activity or window answers false rather than throwing.
        return activity != null && activity.getWindow() != null
                && activity.getWindow().getDecorView().isHardwareAccelerated();
    }

    /**
     * The device runs an ARM code set, which the native parts are built for.
     */
    @Override
    public boolean getIsCpuMatched() {
        // Example: [arm64-v8a, armeabi-v7a] matches at the first entry, and a list of only x86 and
        // x86_64 answers false.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return true;
            }
        }
        return false;
    }

    /**
     * An intent with a url or file to open.
     */
    @Override
    public boolean hasValidData(Intent intent) {
        // A null intent, null data and an empty data string all answer false.
        return intent != null && !TextUtils.isEmpty(intent.getDataString());
    }

    /**
     * The main screen stands for the browser window: whether it is in front.
     */
    @Override
    public boolean isBrowserWindowShowing() {
        // Only the current activity counts here, unlike isStarted, which also accepts the first
        // activity.
        return FunctionWindowManager.getInstance().getCurrentActivity() instanceof MainActivity;
    }

    /**
     * A start with data to open is a call from another app; a plain start is normal.
     */
    @Override
    public int getStartIntentBootMode(Intent intent) {
        // Example: an intent viewing a url gives MODE_THIRED_CALL, while the plain launcher intent
        // has no data and gives MODE_NORMAL.
        return hasValidData(intent) ? MODE_THIRED_CALL : MODE_NORMAL;
    }

    /**
     * Brings the main screen in front.
     */
    @Override
    public void prepareBrowserWindow() {
        // Nothing is started when MainActivity is already current.
        if (!(FunctionWindowManager.getInstance().getCurrentActivity() instanceof MainActivity)) {
            Context context = ContextHolder.getAppContext();
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of making a second
            // one. It needs a new task because the context is the application's.
            context.startActivity(new Intent(context, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }

    /**
     * Opened again from the list of recent apps.
     */
    @Override
    public boolean isBackFromHistory(Intent intent) {
        // A null intent answers false, and the other flags on the intent do not matter.
        return intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    /**
     * Finds the main screen: the current activity if it is MainActivity, else the first activity
     * if that is one, else null. Example: while only SplashActivity exists the answer is null, so
     * isStarted is false.
     */
    private Activity mainActivity() {
        Activity current = FunctionWindowManager.getInstance().getCurrentActivity();
        if (current instanceof MainActivity) {
            return current;
        }
        Activity first = FunctionWindowManager.getInstance().getMainActivity();
        return first instanceof MainActivity ? first : null;
    }
}
