/*
 * Turns a file-type byte into its folder name through one switch; the names are fixed strings that
 * depend on no state or locale.
 */
package com.tencent.common.data;

/**
 * Names of the folders that the app's main directory keeps for each file type: 1 apk,
 * 2 picture, 3 video, 4 music, 5 document, 6 archive, 7 web page, any other type goes with 8.
 */
public class FileDirNames {
    public static String getDirName(byte fileType) {
        switch (fileType) {
            case 1:
                return "Apps";
            case 2:
                return "Pictures";
            case 3:
                return "Video";
            case 4:
                return "Music";
            case 5:
                return "Documents";
            case 6:
                return "Compressed";
            case 7:
                return "Web";
            // Besides 8, a byte such as 0 or -1 also reaches this branch.
            default:
                return "Other";
        }
    }
}
