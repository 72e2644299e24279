/*
 * A contract for the host's file work: media folders by category, path lookup from a uri, name
 * checks, apk icons, cached web images and the saveImage family. In HostService each save method
 * calls scanAndShowNotify after a successful write.
 */
package com.tencent.mtt.businesscenter.facade;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * File services of the host: media folders, saving web and reader images, file names and icons.
 */
public interface IHostFileServer {

    File getMediaDir(int type);

    /**
     * The folder that a downloaded file of this name goes to.
     */
    String getDownloadFilePath(String fileName);

    String getFilePathFromUri(String column, Uri uri);

    boolean isValidExtensionFileName(String fileName);

    Bitmap getDownloadTypeIcon(String fileName, String dir);

    byte[] getWebCachedBitmapBytes(String url);

    File generateImageFile(String url, boolean isBase64);

    String saveWebImage(String url);

    boolean saveImage(String url, boolean showToast, boolean scan);

    boolean saveImage(File file, Bitmap bitmap, boolean scan);

    boolean saveImage(File file, byte[] data, boolean scan);

    boolean saveBase64Image(Bitmap bitmap, String url, boolean scan);

    void scanAndShowNotify(File file, boolean scan, boolean notify);
}
