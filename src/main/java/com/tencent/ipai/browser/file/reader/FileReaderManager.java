/*
 * Process-wide singleton that holds at most one reader controller: set replaces whatever was held,
 * get may return null, and remove clears the field only on an identity match.
 */
package com.tencent.ipai.browser.file.reader;

import com.tencent.mtt.external.reader.dex.proxy.FileReaderController;

/**
 * Knows the reader that is open now: a reader controller registers itself while it shows a file.
 */
public class FileReaderManager {

    private static FileReaderManager instance;

    private FileReaderController readerController;

    public static synchronized FileReaderManager getInstance() {
        if (instance == null) {
            instance = new FileReaderManager();
        }
        return instance;
    }

    public FileReaderController getReaderController() {
        return readerController;
    }

    public void setReaderController(FileReaderController controller) {
        readerController = controller;
    }

    /**
     * Forgets the controller only when it is the one held, so a reader closing late does not clear
     * the one opened after it.
     */
    public void removeReaderController(FileReaderController controller) {
        // Compares references, not equals.
        if (readerController == controller) {
            readerController = null;
        }
    }
}
