/*
 * openFile takes either a full path or a directory, file name and extra together with the caller's
 * Context and a Bundle. openFileBySystem passes the path, MIME type and extension out of the app.
 */
package com.tencent.mtt.browser.file.facade;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a file in the app's readers, or hands it to another app.
 */
public interface IFileOpenManager {

    void openFile(String filePath, int from);

    void openFile(String dir, String fileName, String extra, int from, Context context, Bundle bundle);

    void openFileBySystem(String filePath, String mimeType, String fileExt, boolean showChooser, int from);

    boolean canShowOtherApps(String fileExt, Context context);
}
