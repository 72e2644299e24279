/*
 * Pairs a url with an Integer state, and either one may be null.
 */
package com.tencent.mtt.browser.db.pub;

public class AdultPureModeBean {
    public String url;
    public Integer state;

    public AdultPureModeBean() {
    }

    public AdultPureModeBean(
            String url,
            Integer state) {
        this.url = url;
        this.state = state;
    }
}
