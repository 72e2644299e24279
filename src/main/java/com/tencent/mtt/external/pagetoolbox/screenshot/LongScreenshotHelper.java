/*
 * Renders the whole page into one bitmap by drawing the web view onto a canvas as tall as its
 * content. It then writes that bitmap as a PNG with a timestamp in its name, and frees the bitmap
 * either way.
 */
package com.tencent.mtt.external.pagetoolbox.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.browser.window.BrowserWindow;

import java.io.File;

/**
 * Saves the whole web page of a window, not only what the screen shows, as a picture in the
 * pictures folder.
 */
public class LongScreenshotHelper {

    /**
     * The saved picture, or null when there is no web page or it could not be drawn or saved.
     */
    public static File start(BrowserWindow window) {
        AdBlockWebView webView = window == null ? null : window.getQBWebView();
        if (webView == null || webView.getWidth() <= 0) {
            return null;
        }
        // Content height is scaled to pixels by screen density, and the view's own height wins if
        // it is larger; e.g. content 2000 at density 3 gives 6000 px.
        int height = Math.max(webView.getHeight(), (int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density));
        Bitmap bitmap;
        try {
            // RGB_565 uses two bytes per pixel, yet a 1080 by 6000 bitmap still needs about 13 MB,
            // so running out of memory returns null instead of crashing.
            bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            return null;
        }
        webView.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "page_" + System.currentTimeMillis() + ".png");
        boolean saved = (dir.isDirectory() || dir.mkdirs()) && FileUtils.saveImage(file, bitmap, Bitmap.CompressFormat.PNG);
        // The bitmap is recycled whether or not saving worked.
        bitmap.recycle();
        return saved ? file : null;
    }
}
