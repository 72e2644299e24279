/*
 * Static helpers for the clean feature. One sums app junk sizes from the size loader on the
 * calling thread. The other reads volume space on a background pool and returns it to the main
 * thread through a callback. A shared volatile flag marks when the junk card is being built.
 */
package com.tencent.mtt.fileclean.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.fileclean.listener.SizeCallback;
import com.tencent.mtt.fileclean.size.AppJunkSizeLoader;

import java.io.File;
import java.util.ArrayList;

public class FileCleanUtils {
    /**
     * Set while the junk card of the file home is built.
     */
    public static volatile boolean junkCardShowing = false;

    /**
     * The size of the WeChat and QQ folders on every volume, summed on the calling thread.
     */
    public static long getCleanableSize(Context context) {
        AppJunkSizeLoader loader = AppJunkSizeLoader.getInstance();
        loader.loadSizes();
        // The fields are read only after loadSizes returns, so the sum reflects that load.
        return loader.wxSize + loader.qqSize;
    }

    /**
     * Reads the free and total space of the storage volumes in the background and hands them to
     * the callback on the main thread.
     */
    public static void fetchSize(final Context context, final SizeCallback callback) {
        BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> paths = new ArrayList<String>();
                for (File file : SdCardInfo.Utils.getAvailableSDcardDirs(context)) {
                    paths.add(file.getAbsolutePath());
                }
                // One SdcardSizeInfo comes back for the whole path list, and its rest and total go
                // to the callback.
                final SdCardInfo.SdcardSizeInfo info = SdCardInfo.Utils.getSdcardSpace(paths);
                // Posting to a handler on the main looper makes onSizeChanged run on the UI
                // thread, so the callback can touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSizeChanged(info.rest, info.total);
                    }
                });
            }
        });
    }
}
