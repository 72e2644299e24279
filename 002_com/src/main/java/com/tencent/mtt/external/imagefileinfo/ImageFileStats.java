package com.tencent.mtt.external.imagefileinfo;

import com.tencent.mtt.browser.file.store.FileStoreDBHelper;

/**
 * How many pictures the file store holds, for the debug setting page.
 */
public class ImageFileStats {
    // file type of pictures in the file store
    private static final byte FILE_TYPE_IMAGE = 2;

    private static ImageFileStats sInstance = null;

    public static synchronized ImageFileStats getInstance() {
        if (sInstance == null) {
            sInstance = new ImageFileStats();
        }
        return sInstance;
    }

    public String getSummary() {
        return "图片总数：" + FileStoreDBHelper.getInstance().getFileCountByType(FILE_TYPE_IMAGE);
    }
}
