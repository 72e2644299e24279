/*
 * Abstract base holding the context and the WindowContainerCallback host given at construction,
 * both exposed by getters; subclasses supply buildEntryPage, which turns the open params into the
 * first page.
 */
package com.tencent.mtt.browser.window.templayer;

import android.content.Context;

import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;

/**
 * A layer of pages that a page extension builds for a url: it picks the page to show first.
 */
public abstract class TempLayerContainer {
    private final Context context;
    private final WindowContainerCallback host;

    public TempLayerContainer(Context context, WindowContainerCallback host) {
        this.context = context;
        this.host = host;
    }

    public Context getContext() {
        return context;
    }

    public WindowContainerCallback getHost() {
        // The same host that was passed to the constructor; it is never replaced.
        return host;
    }

    /**
     * The page the url opens, or null when the url names none.
     */
    public abstract BrowserWindow buildEntryPage(FunctionWindowParams params);
}
