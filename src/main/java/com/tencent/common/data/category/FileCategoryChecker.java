/*
 * Classifies a file name by running the type tests of FileTypeChecker in a fixed order and
 * returning the first that matches. Each is* helper runs the full classification and compares the
 * result.
 */
package com.tencent.common.data.category;

import com.tencent.common.data.type.FileTypeChecker;

/**
 * The file store's category of a file name: 1 apk, 2 picture, 3 video, 4 music, 5 document,
 * 6 archive, 7 web page, 8 other (the FILE_TYPE values of the file store).
 */
public class FileCategoryChecker {

    public static byte getFileType(String fileName) {
        // The extension is read once for the tests that take an extension; the first three tests
        // take the name itself.
        String ext = FileTypeChecker.getExt(fileName);
        // The first match wins; e.g. "Notes.EPUB" fails the apk, image, video and audio tests and
        // gives 5 through isOtherDocument.
        if (FileTypeChecker.isApkFile(fileName)) {
            return 1;
        } else if (FileTypeChecker.isImageFile(fileName, null)) {
            return 2;
        } else if (FileTypeChecker.isVideoFile(fileName, null)) {
            return 3;
        } else if (FileTypeChecker.isAudio(ext)) {
            return 4;
        } else if (FileTypeChecker.isDocument(ext) || FileTypeChecker.isOtherDocument(ext)) {
            return 5;
        } else if (FileTypeChecker.isArchive(ext)) {
            return 6;
        } else if (FileTypeChecker.isWeb(ext)) {
            return 7;
        }
        // This is also the result for a null, empty or extensionless name.
        return 8;
    }

    public static boolean isApk(String fileName) {
        return getFileType(fileName) == 1;
    }

    public static boolean isApkFile(String fileName) {
        return getFileType(fileName) == 1;
    }

    public static boolean isImage(String fileName) {
        return getFileType(fileName) == 2;
    }

    public static boolean isVideo(String fileName) {
        return getFileType(fileName) == 3;
    }

    public static boolean isMusic(String fileName) {
        return getFileType(fileName) == 4;
    }

    public static boolean isDocument(String fileName) {
        return getFileType(fileName) == 5;
    }
}
