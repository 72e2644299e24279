/*
 * Tells apart only the "txt" and "gif" extensions after lower-casing, so "A.GIF" gives
 * FILE_EXT_GIF and anything else, including no extension, gives FILE_EXT_UNKNOWN.
 */
package com.tencent.common.data.filetype;

import com.tencent.common.data.type.FileTypeChecker;

/**
 * The extension type (FileExtType) of a file name.
 */
public class FileCategoryChecker {

    public static byte getFileType(String fileName) {
        String ext = FileTypeChecker.getExt(fileName);
        if ("txt".equals(ext)) {
            return FileExtType.FILE_EXT_TXT;
        } else if ("gif".equals(ext)) {
            return FileExtType.FILE_EXT_GIF;
        }
        return FileExtType.FILE_EXT_UNKNOWN;
    }

    public static boolean isFileType(String fileName, byte type) {
        return getFileType(fileName) == type;
    }
}
