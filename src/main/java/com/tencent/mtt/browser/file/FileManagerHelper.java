/*
 * Lazily creates one FileChangeNotifier and one FileOperator for the module. Both getters lock the
 * class, so concurrent first calls still share a single instance.
 */
package com.tencent.mtt.browser.file;

import com.tencent.common.utils.FileChangeNotifier;
import com.tencent.common.utils.FileOperator;

/**
 * The file module's shared helpers.
 */
public class FileManagerHelper {

    private static FileChangeNotifier changeNotifier;
    private static FileOperator fileOperator;

    public static synchronized FileChangeNotifier getChangeNotifier() {
        if (changeNotifier == null) {
            changeNotifier = new FileChangeNotifier();
        }
        return changeNotifier;
    }

    public static synchronized FileOperator getFileOperator() {
        if (fileOperator == null) {
            fileOperator = new FileOperator();
        }
        return fileOperator;
    }
}
