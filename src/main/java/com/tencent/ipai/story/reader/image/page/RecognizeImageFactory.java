/*
 * One shared instance builds a new RecognizeImagePage on each call and starts its load at once
 * from params.url, so the returned window already shows a status line. Null params pass a null url
 * on.
 */
package com.tencent.ipai.story.reader.image.page;

import android.content.Context;

import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;

/**
 * Builds the page of qb://recognizeimage: the picture that the url names and what the server
 * recognizes in it.
 */
public class RecognizeImageFactory {
    private static final RecognizeImageFactory instance = new RecognizeImageFactory();

    public static RecognizeImageFactory getInstance() {
        return instance;
    }

    public BrowserWindow createPageWindow(Context context, WindowContainerCallback host, FunctionWindowParams params) {
        RecognizeImagePage page = new RecognizeImagePage(context);
        page.loadUrl(params != null ? params.url : null);
        return page;
    }
}
