package com.tencent.mtt.browser.window;

/**
 * Params for opening a url as a window of its own.
 */
public class UrlWindow extends FunctionWindowParams {

    public UrlWindow(String url) {
        super(url);
    }

    @Override
    public UrlWindow setOpenType(int openType) {
        super.setOpenType(openType);
        return this;
    }
}
