/*
 * A single static start hands the window's web view to Android's PrintManager as a print document
 * adapter. The system print dialog then writes the file, so start returns true before any PDF
 * exists and reports nothing of whether one was saved.
 */
package com.tencent.mtt.external.pagetoolbox.pdf;

import android.app.Activity;
import android.content.Context;
import android.print.PrintManager;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.browser.window.BrowserWindow;

/**
 * Saves the web page of a window as a PDF through the system's print service, whose "save as
 * PDF" writes the file.
 */
public class PdfSaveHelper {

    /**
     * False when there is no web page or no activity to print from.
     */
    public static boolean start(BrowserWindow window) {
        AdBlockWebView webView = window == null ? null : window.getQBWebView();
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        if (webView == null || activity == null) {
            return false;
        }
        // The job name falls back to the page url when the window has no title, and the same
        // string names both the print job and the adapter's document.
        String title = window.getPageTitle() != null ? window.getPageTitle() : webView.getUrl();
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(title, webView.createPrintDocumentAdapter(title), null);
        return true;
    }
}
