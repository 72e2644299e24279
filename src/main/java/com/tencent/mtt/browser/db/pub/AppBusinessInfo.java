/*
 * Holds one app entry: its numeric _id, appid, title, url and icon_url, all nullable.
 */
package com.tencent.mtt.browser.db.pub;

public class AppBusinessInfo {
    public Integer _id;
    public String appid;
    public String title;
    public String url;
    public String icon_url;

    public AppBusinessInfo() {
    }

    public AppBusinessInfo(
            Integer _id,
            String appid,
            String title,
            String url,
            String icon_url) {
        this._id = _id;
        this.appid = appid;
        this.title = title;
        this.url = url;
        this.icon_url = icon_url;
    }
}
