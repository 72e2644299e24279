/*
 * Declares the boot service that other modules obtain through the service lookup, as the splash
 * page does with getService(IBootService.class). It covers startup mode constants, first-boot and
 * new-install queries, and shutdown and restart control. It also handles the start, restart and
 * pending intents, main-state and boot-state listeners, and delayed task posting. Splash, recovery
 * and snapshot switches, patch handling and device capability checks complete it.
 */
package com.tencent.mtt.boot.facade;

import android.app.Activity;
import android.content.Intent;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.AppBootstrapListener;
import com.tencent.mtt.base.wup.WUPRequest;

@Service
public abstract interface IBootService
{
    /**
     * Seven entry-mode codes, 0 through 6, naming start paths from a normal launch to the file
     * manager.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_THIRED_CALL = 1;
    public static final int MODE_DEEP_READ = 2;
    public static final int MODE_NATIVE_WND = 3;
    public static final int MODE_VIDEO_WND = 4;
    public static final int MODE_ANIMATION = 5;
    public static final int MODE_FILE_MANAGER = 6;
    /**
     * User-type codes: 0 for an existing user, 1 for a new one.
     */
    public static final int NOT_NEW_USER = 0;
    public static final int NEW_USER = 1;

    public abstract AppBootstrapListener createBootBusiness();

    public abstract boolean isSplashShowing();

    public abstract int getStartLevel();

    public abstract void resetStartLevel();

    public abstract void shutDown();

    public abstract int getShutType();

    /**
     * Unlike the other setters here, this one returns an int.
     */
    public abstract int setShutType(int paramInt);

    public abstract void restart();

    /**
     * The splash page builds its agreement bar only when both isFirstBoot and isNewInstall return
     * true.
     */
    public abstract boolean isFirstBoot();

    public abstract boolean isNewInstall();

    public abstract void showExitDialog();

    public abstract void showDownloadDialog(Activity paramActivity);

    public abstract void setNeedActiveHomePage(boolean paramBoolean);

    public abstract boolean isPnrRestart();

    public abstract void setIsPnrRestart(boolean paramBoolean);

    public abstract void setRestartIntent(Intent paramIntent);

    public abstract void setRestartIntentType(int paramInt);

    public abstract void setNeedUpdate(boolean paramBoolean);

    public abstract Intent getStartIntent();

    public abstract boolean handleBootIntent(Activity paramActivity, Intent paramIntent, String paramString);

    public abstract Intent getPendingIntent();

    public abstract void doPendingTask();

    public abstract void setShutSource(int paramInt);

    public abstract int getShutSource();

    public abstract void setMainState(int paramInt);

    public abstract int getMainState();

    public abstract boolean isStarted();

    public abstract boolean isRunning();

    public abstract int getShutPhase();

    /**
     * Listeners for boot start and finish and for main-state changes; only main-state listeners
     * have a remove method.
     */
    public abstract void addBootStateListener(BootStateListener paramBootStateListener);

    public abstract void addMainStateListener(MainStateListener paramMainStateListener);

    public abstract void removeMainStateListener(MainStateListener paramMainStateListener);

    public abstract void postDelayed(Runnable paramRunnable, long paramLong);

    public abstract void removeCallbacks(Runnable paramRunnable);

    /**
     * isFromJS and isFromTrdCall each test a single byte value.
     */
    public abstract boolean isFromJS(byte paramByte);

    public abstract boolean isFromTrdCall(byte paramByte);

    public abstract void setSplashConfigEnable(boolean paramBoolean);

    public abstract boolean isSplashConfigEnable();

    public abstract void setRecoverEnable(boolean paramBoolean);

    public abstract boolean isRecoverEnable();

    public abstract void setSnapshotFlashEnable(boolean paramBoolean);

    public abstract boolean isSnapshotFlashEnable();

    public abstract WUPRequest startPatchAgent(int paramInt);

    public abstract void processPatchUrl(String paramString);

    public abstract int getRestartIntentType();

    public abstract boolean isHighEnd();

    public abstract boolean isGPUEnable();

    public abstract boolean checkGPUEnable(Activity paramActivity);

    public abstract boolean getIsCpuMatched();

    public abstract boolean needUpdate();

    /**
     * Both callbacks receive the boot intent together with a boolean flag, one at the start and
     * one at the finish of a boot.
     */
    public interface BootStateListener
    {
        void onBootStarted(Intent paramIntent, boolean paramBoolean);

        void onBootFinished(Intent paramIntent, boolean paramBoolean);
    }

    public abstract boolean hasValidData(Intent paramIntent);

    public abstract boolean isBrowserWindowShowing();

    public abstract int getStartIntentBootMode(Intent paramIntent);

    public abstract void prepareBrowserWindow();

    public abstract boolean isBackFromHistory(Intent paramIntent);

    /**
     * Marker interfaces with no members; a class implements them only to carry the type.
     */
    public static abstract interface BootTaskMarker {}

    public static abstract interface BootStateMarker {}

    public static abstract interface BootHookMarker {}

    public static abstract interface BootFlagMarker {}

    public static abstract interface BootEventMarker {}

    public static abstract interface BootOptionMarker {}

    /**
     * Receives an int state, the same type that setMainState takes and getMainState returns.
     */
    public static abstract interface MainStateListener
    {
        void onMainStateChanged(int paramInt);
    }
}
