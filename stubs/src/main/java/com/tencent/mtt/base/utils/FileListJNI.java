// Stands in for the native directory listing library: lists a folder's entry names with java.io.File.
package com.tencent.mtt.base.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileListJNI {
    public static ArrayList<String> securityFileList(String dirPath) {
        String[] names = new File(dirPath).list();
        if (names == null) {
            return null;
        }
        return new ArrayList<String>(Arrays.asList(names));
    }
}
