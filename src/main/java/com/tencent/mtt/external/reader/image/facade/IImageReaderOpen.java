/*
 * Declares the ways to open the picture reader: on a list of local files, or on web pictures given
 * by url, either as ordered items or as a map from url to thumbnail. Callers pass an
 * ImageReaderParams to choose buttons and behaviour. getJavaScriptString supplies a script whose
 * JSON answer lists a page's picture urls, which can then feed the url-based calls.
 */
package com.tencent.mtt.external.reader.image.facade;

import android.graphics.Bitmap;

import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Opens the picture reader on files or on pictures of a page.
 */
public interface IImageReaderOpen {

    /**
     * index chooses the file shown first; showToolbar and showDelete are passed beside params
     * rather than inside it.
     */
    void showImageListOld(ArrayList<FSFileInfo> files, int index, boolean showToolbar, boolean showDelete, ImageReaderParams params);

    /**
     * Opens the one picture of the url; refer is the page it comes from.
     */
    void showImgUrlsWithThumpImgsWithDefault(String url, String refer);

    /**
     * items are in display order and index picks the one shown first; pageUrl and refer name the
     * page the pictures come from.
     */
    void showImgUrlsWithThumpImgs(LinkedList<ImageItem> items, int index, ImageReaderParams params, String pageUrl, String refer, boolean fromStory);

    /**
     * The pictures by url, each with its thumbnail when there is one.
     */
    void showImgUrlsWithThumpImgs(HashMap<String, Bitmap> pictures, int index, ImageReaderParams params, String pageUrl);

    /**
     * The script that, run on a page, answers the urls of its pictures as JSON.
     */
    String getJavaScriptString();
}
