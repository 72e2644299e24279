package com.tencent.mtt.businesscenter.utils;

import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;

/**
 * Where the picture of a url is on this device.
 */
public class ImageFileUtils {

    /**
     * The file of a file:// url, or the finished download of a web url; null when there is none.
     */
    public static String getImageFilePath(String url) {
        if (url == null) {
            return null;
        }
        File file = null;
        if (url.startsWith("file://")) {
            file = new File(url.substring("file://".length()));
        } else {
            IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
            if (service != null) {
                file = service.getCompletedTaskFile(url);
            }
        }
        // A path is returned only if the file exists now, so a deleted download gives null.
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }
}
