/*
 * Asks the file store for the files of the one category given at construction, passing it as both
 * type arguments and Integer.MAX_VALUE as the last argument.
 */
package com.tencent.mtt.file.pagecommon.data;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;

import java.util.ArrayList;

/**
 * The files of one category of the file store (the FileCategoryChecker values), newest first.
 */
public class CategoryFileQuery implements FileQuery {

    private final byte category;

    public CategoryFileQuery(byte category) {
        this.category = category;
    }

    @Override
    public ArrayList<FSFileInfo> query() {
        return FileStoreDBHelper.getInstance().getFilesByTypes(category, category, Integer.MAX_VALUE);
    }
}
