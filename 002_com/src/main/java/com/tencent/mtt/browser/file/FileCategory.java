package com.tencent.mtt.browser.file;

import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.external.imagefileinfo.model.ImageClassifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The image classes found in the file store and how many images each holds.
 */
public class FileCategory {

    public static class Category {
        public final String name;
        public final int count;

        public Category(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    public static List<Category> getCategoryStats() {
        List<Category> stats = new ArrayList<>();
        for (ImageClassifyInfo info : FileStoreDBHelper.getInstance().getClassifyCounts()) {
            stats.add(new Category("CLASSIFY_" + info.classifyId, info.count));
        }
        return stats;
    }
}
