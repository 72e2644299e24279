package com.tencent.mtt.browser.download.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The icons that the download list and notifications show for a task, kept in the app's data
 * folder by the task's file.
 */
public class DownloadBusinessHelper {

    public static File getTaskIconFile(String fileName, String fileFolderPath) {
        File dir = new File(FileUtils.getDataDir(), "download_icons");
        return new File(dir, Integer.toHexString(new File(fileFolderPath, fileName).getAbsolutePath().hashCode()) + ".png");
    }

    /**
     * Fetches the icon at iconUrl in the background and keeps it for the task's file.
     */
    public static void saveTaskIcon(final String iconUrl, final String fileName, final String fileFolderPath) {
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(fileName)) {
            return;
        }
        BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(iconUrl).openConnection();
                    try {
                        InputStream in = connection.getInputStream();
                        Bitmap icon = BitmapFactory.decodeStream(in);
                        in.close();
                        if (icon != null) {
                            File file = getTaskIconFile(fileName, fileFolderPath);
                            file.getParentFile().mkdirs();
                            FileUtils.saveImage(file, icon, Bitmap.CompressFormat.PNG);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
