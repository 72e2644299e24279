/*
 * A plain clipboard record whose fields are boxed, so each one may be null.
 */
package com.tencent.mtt.browser.db.clipboard;

public class ClipboardBean {
    public Integer id;
    public String content;
    public Integer type;
    public String matchUrl;
    public Long datatime;
    public String extendInt;
    public String extendText;

    public ClipboardBean() {
    }

    /**
     * Sets every field in the order declared above; extendInt is typed String, so it takes text.
     */
    public ClipboardBean(
            Integer id,
            String content,
            Integer type,
            String matchUrl,
            Long datatime,
            String extendInt,
            String extendText) {
        this.id = id;
        this.content = content;
        this.type = type;
        this.matchUrl = matchUrl;
        this.datatime = datatime;
        this.extendInt = extendInt;
        this.extendText = extendText;
    }
}
