/*
 * Byte codes for extension types, with 0 for any extension that no test matches.
 */
package com.tencent.common.data.filetype;

/**
 * Types of a file by its extension, as FileCategoryChecker.getFileType gives them.
 */
public class FileExtType {
    public static final byte FILE_EXT_UNKNOWN = 0;
    public static final byte FILE_EXT_TXT = 1;
    public static final byte FILE_EXT_GIF = 2;
}
