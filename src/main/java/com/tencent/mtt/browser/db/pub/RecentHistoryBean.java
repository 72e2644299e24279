package com.tencent.mtt.browser.db.pub;

public class RecentHistoryBean {
    public Integer id;
    public String url;
    public String title;
    public Integer time;
    public Long dateTime;
    public String dstUrl;
    public String extendText;
    public Integer extendInt;
    public String urlMd5;
    public Integer appId;
    public Integer fromWhere;

    public RecentHistoryBean() {
    }

    public RecentHistoryBean(
            Integer id,
            String url,
            String title,
            Integer time,
            Long dateTime,
            String dstUrl,
            String extendText,
            Integer extendInt,
            String urlMd5,
            Integer appId,
            Integer fromWhere) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.time = time;
        this.dateTime = dateTime;
        this.dstUrl = dstUrl;
        this.extendText = extendText;
        this.extendInt = extendInt;
        this.urlMd5 = urlMd5;
        this.appId = appId;
        this.fromWhere = fromWhere;
    }
}
