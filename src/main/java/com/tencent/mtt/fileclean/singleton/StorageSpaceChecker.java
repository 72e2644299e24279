/*
 * Runs a tiered storage check off the main thread and reports at most one finding to a
 * SpaceCallback on the main thread. The single shared instance is created lazily with
 * double-checked locking, and it keeps the application context and a main-looper Handler. A
 * cleanable-size result saved in settings within the last five days is reused; otherwise the code
 * checks low free SD card space, then the getMemoryUsage ratio, then a fresh cleanable-size scan,
 * stopping at the first that passes. Statistics events are logged only when source is 0.
 */
package com.tencent.mtt.fileclean.singleton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.fileclean.utils.FileCleanUtils;
import com.tencent.mtt.fileclean.utils.JunkSizeUtils;
import com.tencent.mtt.setting.SettingManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageSpaceChecker {

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile StorageSpaceChecker sInstance;

    private Context context = ContextHolder.getAppContext();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static StorageSpaceChecker getInstance() {
        if (sInstance == null) {
            synchronized (StorageSpaceChecker.class) {
                if (sInstance == null) {
                    sInstance = new StorageSpaceChecker();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns at once; the check runs on the background executor and any callback arrives later on
     * the main thread.
     */
    public void checkStorageInBackground(final SpaceCallback callback, final int source) {
        BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                doCheckStorage(callback, source);
            }
        });
    }

    /**
     * Every callback is posted through mainHandler, so callers can touch UI in it; the callback
     * may also never be invoked.
     */
    private void doCheckStorage(@NonNull final SpaceCallback callback, final int source) {
        if (source == 0) {
            StatManager.getInstance().userBehaviorStatistics("BMMPB009");
        }

        //最近5天扫描过
        if (System.currentTimeMillis() - SettingManager2.getInstance().getLong("key_last_scan_done_time", 0L) <= 1000 * 60 * 60 * 24 * 5) {
            // The five-day window is 432,000,000 ms, which still fits in an int; a missing time
            // reads as 0 and so counts as expired.
            final long lastSize = SettingManager2.getInstance().getLong("key_last_scan_done_size", 0L);
            // A cached size above zero ends the check even when it is below 1 GiB, in which case
            // no callback is made; a cached 0 falls through to the fresh checks.
            if (lastSize > 0) {
                if (lastSize >= 1024f * 1024 * 1024) {//上次扫描大小不小于1G
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (source == 0) {
                                StatManager.getInstance().userBehaviorStatistics("BMMPB010");
                            }
                            callback.onCleanableSize(lastSize);
                        }
                    });
                }
                return;
            }
        }

        if (source == 0) {
            StatManager.getInstance().userBehaviorStatistics("BMMPB011");
        }
        List<File> sdcardList = SdCardInfo.Utils.getAvailableSDcardDirs(context);
        ArrayList<String> pathList = new ArrayList<>();
        for (File file : sdcardList) {
            pathList.add(file.getAbsolutePath());
        }

        final SdCardInfo.SdcardSizeInfo sizeInfo = SdCardInfo.Utils.getSdcardSpace(pathList);
        // Example: 2 GiB free of 64 GiB gives 0.03125, which is at most 0.05, so onSpaceInfo
        // fires. If total is 0 the ratio is NaN or infinity, the test fails and the memory check
        // runs instead.
        if (sizeInfo != null && sizeInfo.rest * 1.0 / sizeInfo.total <= 0.05) {//剩余空间不超过5%
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (source == 0) {
                        StatManager.getInstance().userBehaviorStatistics("BMMPB012");
                    }
                    callback.onSpaceInfo(sizeInfo.rest, sizeInfo.total);
                }
            });
        } else {
            if (source == 0) {
                StatManager.getInstance().userBehaviorStatistics("BMMPB013");
            }
            // The value passed on as freeRatio is whatever getMemoryUsage returns; it is reported
            // only at 0.85 or higher.
            final float freeRatio = JunkSizeUtils.getMemoryUsage(context);
            if (freeRatio >= 0.85) {//比例不低于85%时回调
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (source == 0) {
                            StatManager.getInstance().userBehaviorStatistics("BMMPB014");
                        }
                        callback.onFreeRatio(freeRatio);
                    }
                });
            } else {
                if (source == 0) {
                    StatManager.getInstance().userBehaviorStatistics("BMMPB015");
                }
                // Runs only when both earlier thresholds failed; results under 1 GiB
                // (1,073,741,824 bytes) produce no callback.
                final long cleanableSize = FileCleanUtils.getCleanableSize(context);
                if (cleanableSize >= 1024f * 1024 * 1024) {//可清理空间不小于1G
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (source == 0) {
                                StatManager.getInstance().userBehaviorStatistics("BMMPB016");
                            }
                            callback.onCleanableSize(cleanableSize);
                        }
                    });
                }
            }
        }
    }

    /**
     * The check invokes at most one of these methods per run.
     */
    public interface SpaceCallback {

        void onFreeRatio(float freeRatio);

        void onCleanableSize(long size);

        void onSpaceInfo(long rest, long total);

    }

}
