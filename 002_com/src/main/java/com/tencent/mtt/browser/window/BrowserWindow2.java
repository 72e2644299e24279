package com.tencent.mtt.browser.window;

/**
 * A browser window and the page business it runs (reading aloud, novel decoding).
 */
public interface BrowserWindow2 {

    BussinessProxy getBussinessProxy();

    interface BussinessProxy {

        void stopReadAloud();

        void closePirateNovelDecode();
    }
}
