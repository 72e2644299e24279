/*
 * Clears the general categories: the catch-all key, browsing history, buffer, cookie and video.
 * For buffer it totals a fixed set of app cache folders, plus package folders found under the
 * external data dir, through FileSizeCalculator, then asks several other components to drop their
 * caches. Each of the other categories calls one or two components' clear methods. promising
 * estimates buffer from the same folders and passes every other key to the base class.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.basesupport.PackageInfo;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.utils.ExternalDataDir;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.FileOpenRecorder;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.external.wegame.facade.IWeGameService;
import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.AppComponents;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

@ExtensionImpl(extension = IStorageClear.class, createMethod = CreateMethod.NEW,
        filters = {IMonStorage.CATEGORY_WHATEVER, IMonStorage.CATEGORY_BROWSING_HISTORY, IMonStorage.CATEGORY_BUFFER, IMonStorage.CATEGORY_COOKIE, IMonStorage.CATEGORY_VIDEO})
public class StClearDefault extends IStorageClear.StorageClearBase {

    // Sums over getCacheDirs with the two-argument getSize and false, while promising uses the
    // one-argument overload.
    private static long sumCacheDirs() {
        long total = 0;
        for (File dir : getCacheDirs()) {
            total += FileSizeCalculator.getSize(dir, false);
        }
        return total;
    }

    // number of days files under this directory are kept
    private static long getCleanWeight(File dir) {
        // Both sides are lowercased, so the match ignores case: a path containing the marker
        // anywhere gives 7, and any other path gives 1.
        return dir.getAbsolutePath().toLowerCase().contains("Pangolin".toLowerCase()) ? 7 : 1;
    }

    private static Collection<File> getCacheDirs() {
        // A HashSet, so when both card roots resolve to the same path, their subfolders appear
        // only once.
        HashSet<File> dirs = new HashSet<File>();
        dirs.addAll(Arrays.asList(new File[]{
                ContextHolder.getAppContext().getCacheDir(),
                ContextHolder.getAppContext().getExternalCacheDir(),
        }));
        dirs.add(new File(FileUtils.getFilesDir(ContextHolder.getAppContext()), "data/.ZipTemp"));
        dirs.add(new File(FileUtils.getFilesDir(ContextHolder.getAppContext()), "data/.TempShare"));
        // Each of these two roots gets the same four subfolders, giving up to eight entries on top
        // of the four app-private ones.
        File[] sdcards = new File[]{
                ExternalDataDir.getDefault().getAvailableDataDir(0L),
                FileUtils.getSDcardDir()
        };
        for (File sdcard : sdcards) {
            dirs.add(new File(sdcard, ".cache"));
            dirs.add(new File(sdcard, ".VideoPics"));
            dirs.add(new File(sdcard, "data/.ZipTemp"));
            dirs.add(new File(sdcard, ".TempShare"));
        }
        return dirs;
    }

    // Depth-first search for folders whose name equals the app package name, ignoring case. A
    // match is collected and not descended into, so root/x/<pkg> is found and root/<pkg>/<pkg>
    // yields only the outer folder. A missing, non-directory or unlistable root gives an empty
    // set.
    private static Collection<File> findPackageDirs(File rootDir) {
        HashSet<File> result = new HashSet<File>();
        if (rootDir != null && rootDir.exists() && rootDir.isDirectory()) {
            File[] files = rootDir.listFiles();
            if (files != null) {
                for (File nextDir : files) {
                    if (nextDir.isDirectory()) {
                        if (nextDir.getName().equalsIgnoreCase(PackageInfo.PKGNAME())) {
                            result.add(nextDir);
                        } else {
                            result.addAll(findPackageDirs(nextDir));
                        }
                    }
                }
            }
        }
        return result;
    }

    private static long sumExpiredDataFiles() {
        long total = 0;
        for (File dir : getDataDirs()) {
            // The limit works out to weight × 86400, because ×1000 and /1000 cancel: 1 gives 86400
            // and 7 gives 604800, the seconds in one and seven days.
            total += FileSizeCalculator.getSize(dir, null, false, getCleanWeight(dir) * 24 * 60 * 60 * 1000 / 1000);
        }
        return total;
    }

    private static Collection<File> getDataDirs() {
        HashSet<File> result = new HashSet<File>();
        File sdcard = ExternalDataDir.getDefault().getAvailableDataDir(0L);
        result.addAll(findPackageDirs(new File(sdcard, "tencent")));
        result.addAll(findPackageDirs(new File(sdcard, "VideoCache")));
        return result;
    }

    @Override
    public long clearStorage(String categoryKey) {
        long cleanedSize = 0;
        // A switch on a String, so categoryKey must not be null.
        switch (categoryKey) {
            case IMonStorage.CATEGORY_WHATEVER:
                QBHippyEngineManager.getInstance().broadcastQBNativeEvent("clearCache");
                break;
            case IMonStorage.CATEGORY_BROWSING_HISTORY:
                FileOpenRecorder.getInstance().clearRecords();
                break;
            case IMonStorage.CATEGORY_BUFFER:
                // Both sums run before the cache clearers below, and only these two make up the
                // returned size.
                cleanedSize += sumCacheDirs();
                cleanedSize += sumExpiredDataFiles();

                QImageFetcher.getInstance().clearAllCachesL2();
                QBContext.getInstance().getService(IWeGameService.class).clearCache();
                AppComponents.getCacheCleaner(ContextHolder.getAppContext()).start(ContextHolder.getAppContext());
                break;
            case IMonStorage.CATEGORY_COOKIE:
                QBContext.getInstance().getService(IServiceManager.class).cleanPushMsgWithUid();
                QBContext.getInstance().getService(IPushTokenSerivce.class).clearAllUids();
                break;
            case IMonStorage.CATEGORY_VIDEO:
                FileOpenRecorder.getInstance().clearRecords();
                break;
            // Any key not listed makes no call and returns 0.
            default:
        }
        return cleanedSize;
    }

    @Override
    public long promising(String categoryKey) {
        long size = 0;
        switch (categoryKey) {
            case IMonStorage.CATEGORY_BUFFER:
                for (File cacheDir : getCacheDirs()) {
                    size += FileSizeCalculator.getSize(cacheDir);
                }
                for (File dataDir : getDataDirs()) {
                    // Uses the same per-folder seconds limit as sumExpiredDataFiles, through the
                    // three-argument overload.
                    size += FileSizeCalculator.getSize(dataDir, null, getCleanWeight(dataDir) * 24 * 60 * 60 * 1000 / 1000);
                }
                break;
            default:
                // Every key other than buffer, the catch-all included, takes the base class
                // estimate.
                size = super.promising(categoryKey);
                break;
        }
        return size;
    }
}
