/*
 * Tallies files, directories and total file size as a FileFilter, and accepts only directories.
 */
package com.tencent.mtt.browser.file.clean;

import java.io.File;
import java.io.FileFilter;

/**
 * 统计文件
 *
 */
public class FileCounter implements FileFilter
{
    public long fileCount = 0;  // 文件个数
    public long dirCount = 0;  // 目录个数
    public long totalSize = 0;  // 总大小

    @Override
    public boolean accept(File pathname) {
        boolean isDir = pathname.isDirectory();
        if(isDir){
            dirCount ++;
        }else {
            fileCount ++;
            totalSize += pathname.length();
        }

        // Because only directories are accepted, listFiles(counter) returns the subfolders to walk
        // while plain files are merely counted.
        return isDir;
    }
}
