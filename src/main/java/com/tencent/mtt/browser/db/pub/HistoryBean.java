/*
 * Holds one history row, an id, name, url and Long datetime, all nullable.
 */
package com.tencent.mtt.browser.db.pub;

public class HistoryBean {
    public Integer id;
    public String name;
    public String url;
    public Long datetime;

    public HistoryBean() {
    }

    public HistoryBean(
            Integer id,
            String name,
            String url,
            Long datetime) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.datetime = datetime;
    }
}
