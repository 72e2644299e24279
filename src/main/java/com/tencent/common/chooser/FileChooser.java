/*
 * Holds only Callback, which has one method for a single chosen path and one for several.
 */
package com.tencent.common.chooser;

/**
 * A pick of files asked by a web page or another app: the callback hears the file chosen, or null
 * when the pick is cancelled.
 */
public class FileChooser {
    public interface Callback {
        void onFileChosen(String filePath);

        void onFilesChosen(String[] filePaths);
    }
}
