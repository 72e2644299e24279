/*
 * The callback passed to openFileChooser, startFilePicker or setCallback is the one the notify
 * methods answer; hasPendingCallback tells whether a callback still waits for a result.
 */
package com.tencent.mtt.browser.file.facade;

import com.tencent.common.chooser.FileChooser;
import com.tencent.common.data.FilePageParam;
import com.tencent.common.manifest.annotation.Service;

/**
 * Answers a pick of files: opens the chooser or the media picker and hands the file chosen to the
 * pending callback, once.
 */
@Service
public interface IFileChooserService {
    FilePageParam.Listener getPageParamListener();

    void setPageParamListener(FilePageParam.Listener listener);

    void setCallback(FileChooser.Callback cb);

    void openFileChooser(FileChooser.Callback cb, boolean singleMode, String mimeTypes);

    void startFilePicker(FileChooser.Callback cb, boolean singleMode, String mimeTypes, int selectedIndex);

    /**
     * Delivers one path in single mode; notifyFilesChosen delivers an array when several files are
     * chosen.
     */
    void notifyFileChosen(String filePath);

    void notifyFilesChosen(String[] filePaths);

    boolean hasPendingCallback();
}
