/*
 * Lists one folder's plain files of one category as FSFileInfo entries, with each entry filled
 * from its File.
 */
package com.tencent.mtt.browser.file.export;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads files from the storage for the pages that show a folder's content.
 */
public class FileExportHelper {

    /**
     * Computed once, at class load, from the SD card directory.
     */
    public static String cameraDir = new File(FileUtils.getSDcardDir(), "DCIM" + File.separator + "Camera").getAbsolutePath();

    /**
     * Lists the files of the folder given as "folderPath" whose type is the "fileType" byte.
     */
    public static ArrayList<FSFileInfo> queryFiles(byte queryType, Bundle args) {
        ArrayList<FSFileInfo> result = new ArrayList<>();
        // Bundle.getByte gives 0 when the key is missing, so a missing type matches files of
        // category 0.
        byte fileType = args.getByte("fileType");
        File[] files = new File(args.getString("folderPath", "")).listFiles();
        // listFiles gives null when the path is not a readable directory, for example the default
        // empty "folderPath"; the list is then empty.
        if (files == null) {
            return result;
        }
        for (File file : files) {
            // Subfolders are skipped and not searched, so only the folder's direct files count.
            if (file.isFile() && FileCategoryChecker.getFileType(file.getName()) == fileType) {
                FSFileInfo info = new FSFileInfo();
                info.fileName = file.getName();
                info.filePath = file.getAbsolutePath();
                info.fileSize = file.length();
                info.modifiedDate = file.lastModified();
                info.fileType = fileType;
                result.add(info);
            }
        }
        return result;
    }
}
