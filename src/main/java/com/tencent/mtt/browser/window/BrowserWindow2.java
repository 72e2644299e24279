package com.tencent.mtt.browser.window;

import com.tencent.mtt.base.webview.BrowserWebView;
import com.tencent.mtt.browser.bra.business.PageBusinessInfo;

/**
 * A browser window and the page business it runs (reading aloud, novel decoding).
 */
public interface BrowserWindow2 {

    BussinessProxy getBussinessProxy();

    BrowserWebView getCurrentWebView();

    interface BussinessProxy {

        void stopReadAloud();

        void closePirateNovelDecode();

        PageBusinessInfo getBusinessInfo();
    }
}
