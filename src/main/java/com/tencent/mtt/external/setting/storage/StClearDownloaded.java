/*
 * Handles the two downloaded-file categories. A key maps to media type codes, each code maps to a
 * folder name, and every name is joined with every storage root to give the folders to work on.
 * Files still tied to download tasks are gathered first and passed to FileSizeCalculator as
 * exclusions, both when clearing and when estimating. The per-folder sizes are then summed.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.utils.ExternalDataDir;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.DLMediaFileType;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@ExtensionImpl(extension = IStorageClear.class, createMethod = CreateMethod.NEW,
        filters = {"downloadedFilesVideo", "downloadedFilesOther"})
public class StClearDownloaded extends IStorageClear.StorageClearBase {

    // Returns 0 for a null, missing or non-directory root. It also returns 0 when anything thrown
    // while collecting or measuring is caught and logged.
    private static long clearDirectory(File rootDir, boolean keepDownloading) {
        Logger.d("StClearDownloaded", "clearCacheFiles: " + rootDir + "|" + keepDownloading);
        long size = 0;
        if (rootDir != null && rootDir.exists() && rootDir.isDirectory()) {
            try {
                Set<File> keepFiles = keepDownloading ? collectKeepFiles(rootDir) : null;
                size = FileSizeCalculator.getSize(rootDir, keepFiles, false);
                Logger.d("StClearDownloaded", "clearCacheFiles: " + rootDir + " -> " + StringUtils.getSizeString(size));
            } catch (Throwable EE) {
                Logger.error("StClearDownloaded", EE);
            }
        }
        return size;
    }

    // Names go through a set so each distinct name is joined once. For example, two names and
    // three storage roots give six folders, and an empty type list gives none.
    private static Collection<File> getDownloadDirs(byte... fileTypes) {
        File[] sdcardRoots = ExternalDataDir.getDefault().getAllPossibleStorageDirs(ContextHolder.getAppContext());
        Logger.d("StClearDownloaded", "sdcardDirs=" + Arrays.deepToString(sdcardRoots));
        Set<String> dirNames = new HashSet<String>();
        for (byte fileType : fileTypes) {
            dirNames.add(DLMediaFileType.getDownloadDir(fileType));
        }
        Set<File> dirs = new HashSet<File>();
        for (String dirName : dirNames) {
            for (File sdcardRoot : sdcardRoots) {
                File dirMain = new File(sdcardRoot, ExternalDataDir.DEFAULT_DIR_EXT_MAIN);
                dirs.add(new File(dirMain, dirName));
            }
        }
        return dirs;
    }

    // files of known download tasks (finished, temporary and m3u8 parts) that must not be removed
    private static Set<File> collectKeepFiles(File root) {
        Set<File> keepFiles = new HashSet<File>();
        String rootPath = root.getAbsolutePath();
        IBussinessDownloadService downloadService = QBContext.getInstance().getService(IBussinessDownloadService.class);
        List<DownloadTask> allTasks = downloadService.getAllTaskList(false);
        // Tasks from both list calls, with the flag false and true, are merged into the list
        // returned first.
        allTasks.addAll(downloadService.getAllTaskList(true));
        for (DownloadTask task : allTasks) {
            File taskFile = new File(task.getFullFilePath());
            if (taskFile.getAbsolutePath().startsWith(rootPath)) {
                boolean collected = false;
                if (taskFile.exists()) {
                    collected = true;
                    keepFiles.add(taskFile);
                    Logger.d("StClearDownloaded", "collectKeepFiles: " + taskFile);
                }
                // The temporary sibling is kept even when the task file itself is gone.
                File tempKeep = new File(taskFile.getAbsolutePath() + ".qbdltmp");
                if (tempKeep.exists()) {
                    collected = true;
                    keepFiles.add(tempKeep);
                    Logger.d("StClearDownloaded", "collectKeepFiles: " + tempKeep);
                }
                // Child files of an m3u8 task are listed only when its own file or its temporary
                // file exists.
                if (collected && taskFile.getName().toLowerCase().endsWith(".m3u8")) {
                    List<File> m3u8Files = downloadService.getM3U8ChildFileList(taskFile.getParent(), taskFile.getName());
                    keepFiles.addAll(m3u8Files);
                    Logger.d("StClearDownloaded", "collectKeepFiles: " + m3u8Files);
                }
            }
        }
        return keepFiles;
    }

    // Video maps to the single code 3 and other files to six codes. An unknown key gets an empty
    // array, which leads to no folders and a size of 0.
    private static byte[] getFileTypes(String key) {
        byte[] fileTypes;
        switch (key) {
            case "downloadedFilesVideo":
                fileTypes = new byte[]{3};
                break;
            case "downloadedFilesOther":
                fileTypes = new byte[]{1, 2, 4, 5, 6, 7};
                break;
            default:
                fileTypes = new byte[]{};
        }
        return fileTypes;
    }

    @Override
    public long clearStorage(String categoryKey) {
        byte[] fileTypes = getFileTypes(categoryKey);
        long cleanedSize = 0;
        Collection<File> downloadDirs = getDownloadDirs(fileTypes);
        for (File dir : downloadDirs) {
            // Clearing always keeps the files of download tasks.
            cleanedSize += clearDirectory(dir, true);
        }
        return cleanedSize;
    }

    @Override
    public long promising(String categoryKey) {
        byte[] fileTypes = getFileTypes(categoryKey);
        long promisingSize = 0;
        Collection<File> downloadDirs = getDownloadDirs(fileTypes);
        for (File dir : downloadDirs) {
            Set<File> excludeFiles = collectKeepFiles(dir);
            // Uses the same exclusions as clearing, through the overload that takes 0L instead of
            // the false flag.
            long size = FileSizeCalculator.getSize(dir, excludeFiles, 0L);
            Logger.d("StClearDownloaded", "scanFileSize: " + dir + " -> " + StringUtils.getSizeString(size));
            promisingSize += size;
        }
        return promisingSize;
    }
}
