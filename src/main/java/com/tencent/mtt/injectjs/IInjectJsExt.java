/*
 * Every call takes the page url: one filters pages, one supplies the script, and one receives the
 * string value from the page.
 */
package com.tencent.mtt.injectjs;

/**
 * An extension point that injects its own script into the pages it cares about.
 */
public interface IInjectJsExt {

    boolean cares(String url);

    // Bit mask of the injection points: 1 page finished, 2 first sub-resource loaded.
    int injectWhen();

    String queryInjectJs(String url);

    void receiveJsValue(String url, String jsStringValue);
}
