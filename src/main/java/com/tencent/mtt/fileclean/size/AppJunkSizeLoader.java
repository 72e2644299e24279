/*
 * Walks the WeChat and QQ folders under each available storage root and stores the two totals in
 * public fields. This happens either synchronously through loadSizes or on an IO thread through
 * load, which then hands the totals to a callback on the main thread. Every folder is walked with
 * a FileCounter, and its totalSize is taken as the folder's size.
 */
package com.tencent.mtt.fileclean.size;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.clean.FileCounter;
import com.tencent.mtt.browser.file.clean.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sums the size of the WeChat and QQ folders on every storage volume, in the background; the
 * sizes are kept for the next page.
 */
public class AppJunkSizeLoader {
    public interface Callback {
        void onLoaded(long wxSize, long qqSize);
    }

    /**
     * Paths relative to each storage root; the QQ paths come from StoragePaths.qqPaths, placed
     * under tencent/.
     */
    private static final String[] WX_DIRS = new String[] { "tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg" };

    private static AppJunkSizeLoader instance;

    /**
     * Written together at the end of loadSizes, from whatever thread runs it, and read later from
     * others.
     */
    public volatile long wxSize;
    public volatile long qqSize;

    public static synchronized AppJunkSizeLoader getInstance() {
        if (instance == null) {
            instance = new AppJunkSizeLoader();
        }
        return instance;
    }

    public void load(final Callback callback) {
        BrowserExecutorSupplier.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                loadSizes();
                // Copied before posting so the callback gets this load's totals even if another
                // load changes the fields first.
                final long wxLoaded = wxSize;
                final long qqLoaded = qqSize;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(wxLoaded, qqLoaded);
                    }
                });
            }
        });
    }

    /**
     * Sums the folders on the calling thread and keeps the sizes.
     */
    public void loadSizes() {
        long wx = 0;
        long qq = 0;
        for (File root : SdCardInfo.Utils.getAvailableSDcardDirs(ContextHolder.getAppContext())) {
            for (String dir : WX_DIRS) {
                wx += sizeOf(new File(root, dir));
            }
            for (String dir : StoragePaths.qqPaths) {
                qq += sizeOf(new File(root, "tencent/" + dir));
            }
        }
        wxSize = wx;
        qqSize = qq;
    }

    private static long sizeOf(File dir) {
        FileCounter counter = new FileCounter();
        List<File> dirs = new ArrayList<File>();
        dirs.add(dir);
        // Depth-first walk with the list as a stack: every file the counter accepts from a listing
        // is pushed and listed in turn. A listing that returns null, as for a plain file or a
        // missing folder, adds nothing, so a missing folder counts 0.
        while (!dirs.isEmpty()) {
            File[] subdirs = dirs.remove(dirs.size() - 1).listFiles(counter);
            if (subdirs != null) {
                dirs.addAll(Arrays.asList(subdirs));
            }
        }
        return counter.totalSize;
    }
}
