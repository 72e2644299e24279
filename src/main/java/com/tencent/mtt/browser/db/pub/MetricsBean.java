/*
 * Holds one metrics row: an id, a date string, a session id, an apn string, and a numeric type and
 * value, all nullable.
 */
package com.tencent.mtt.browser.db.pub;

public class MetricsBean {
    public Integer id;
    public String date;
    public Long sessionid;
    public String apn;
    public Long type;
    public Long value;

    public MetricsBean() {
    }

    /**
     * Stores the six arguments in field order, with no validation.
     */
    public MetricsBean(
            Integer id,
            String date,
            Long sessionid,
            String apn,
            Long type,
            Long value) {
        this.id = id;
        this.date = date;
        this.sessionid = sessionid;
        this.apn = apn;
        this.type = type;
        this.value = value;
    }
}
