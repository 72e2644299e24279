/*
 * The file path is built fresh on every call, in the same folder as the task store. A file only
 * counts as ready when it exists with at least one byte.
 */
package com.tencent.mtt.operation.res;

import com.tencent.common.utils.FileUtils;

import java.io.File;

/**
 * One file of an operation task (image, video), fetched from mUrl into the operation folder
 * under mFileName.
 */
public class Res {
    public int mType;
    public String mUrl;
    public String mFileName;

    public File getResFile() {
        return new File(FileUtils.createDir(FileUtils.getDataDir(), "operation"), mFileName);
    }

    /**
     * An existing but empty file, for example a partial fetch, is not ready.
     */
    public boolean isReady() {
        File file = getResFile();
        return file.exists() && file.length() > 0;
    }
}
