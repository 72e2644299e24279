/*
 * A lazily created singleton gathers named step results through record and turns them into text in
 * getSummary. The summary starts with the image count read live from the file store, and then
 * lists the records one per line. Both methods lock the instance, so records can be written and
 * read from different threads.
 */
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

    /**
     * Insertion order is kept, so the summary lists steps in the order they first reported; a
     * repeated key overwrites its value but keeps its place.
     */
    private final java.util.LinkedHashMap<String, String> records = new java.util.LinkedHashMap<String, String>();

    /**
     * Keeps the last value of each step of the picture info work, shown in the summary.
     */
    public synchronized void record(String key, String value) {
        records.put(key, value);
    }

    public synchronized String getSummary() {
        StringBuilder sb = new StringBuilder("图片总数：" + FileStoreDBHelper.getInstance().getFileCountByType(FILE_TYPE_IMAGE));
        for (java.util.Map.Entry<String, String> e : records.entrySet()) {
            sb.append("\n").append(e.getKey()).append("：").append(e.getValue());
        }
        return sb.toString();
    }
}
