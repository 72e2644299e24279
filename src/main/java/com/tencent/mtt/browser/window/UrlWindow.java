/*
 * A FunctionWindowParams whose overridden setters narrow their return type to UrlWindow, so a
 * chain started on it keeps that type; each override only calls the parent setter.
 */
package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.os.Bundle;

/**
 * Params for opening a url as a window of its own.
 */
public class UrlWindow extends FunctionWindowParams {

    public UrlWindow(String url) {
        super(url);
    }

    /**
     * Setters not overridden here, such as setFlags, return FunctionWindowParams, so a chain that
     * passes through them loses the UrlWindow type.
     */
    @Override
    public UrlWindow setOpenType(int openType) {
        super.setOpenType(openType);
        return this;
    }

    @Override
    public UrlWindow setLoadType(int loadType) {
        super.setLoadType(loadType);
        return this;
    }

    @Override
    public UrlWindow setExtras(Bundle extras) {
        super.setExtras(extras);
        return this;
    }

    @Override
    public UrlWindow setAddToRecent(boolean addToRecent) {
        super.setAddToRecent(addToRecent);
        return this;
    }

    @Override
    public UrlWindow setPageType(int pageType) {
        super.setPageType(pageType);
        return this;
    }

    @Override
    public UrlWindow setActivityClass(Class<? extends Activity> activityClass) {
        super.setActivityClass(activityClass);
        return this;
    }
}
