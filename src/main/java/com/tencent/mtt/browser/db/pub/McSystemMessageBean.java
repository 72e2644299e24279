/*
 * Holds one system message with ids, display texts, a jump url and two extra strings, and every
 * field is boxed or a String, so any of them may be null. It can be built empty and filled, or
 * filled at once through the constructor.
 */
package com.tencent.mtt.browser.db.pub;

public class McSystemMessageBean {
    public Integer msgid;
    public Integer state;
    public Integer appid;
    public String icon;
    public String preview;
    public String title;
    public String content;
    public Long time;
    public String jumpurl;
    public String ext1;
    public String ext2;

    public McSystemMessageBean() {
    }

    /**
     * Assigns all eleven arguments in field order without checks, so nulls are stored as given.
     */
    public McSystemMessageBean(
            Integer msgid,
            Integer state,
            Integer appid,
            String icon,
            String preview,
            String title,
            String content,
            Long time,
            String jumpurl,
            String ext1,
            String ext2) {
        this.msgid = msgid;
        this.state = state;
        this.appid = appid;
        this.icon = icon;
        this.preview = preview;
        this.title = title;
        this.content = content;
        this.time = time;
        this.jumpurl = jumpurl;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }
}
