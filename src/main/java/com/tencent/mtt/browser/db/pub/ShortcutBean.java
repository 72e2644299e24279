/*
 * Holds one shortcut entry: an id, a delete flag, app and display data, command source data, two
 * timestamps and four spare strings. Every field may be null. isDelete and isFromCmd are Integers
 * used as flags, so a caller must decide how to treat null.
 */
package com.tencent.mtt.browser.db.pub;

public class ShortcutBean {
    public Integer id;
    public Integer isDelete;
    public String appid;
    public String name;
    public String url;
    public Integer isFromCmd;
    public Integer cmdId;
    public Long datetime;
    public Long lastOpTime;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;

    public ShortcutBean() {
    }

    /**
     * Copies the thirteen arguments into the fields in declaration order; the four extra strings
     * come last.
     */
    public ShortcutBean(
            Integer id,
            Integer isDelete,
            String appid,
            String name,
            String url,
            Integer isFromCmd,
            Integer cmdId,
            Long datetime,
            Long lastOpTime,
            String extra1,
            String extra2,
            String extra3,
            String extra4) {
        this.id = id;
        this.isDelete = isDelete;
        this.appid = appid;
        this.name = name;
        this.url = url;
        this.isFromCmd = isFromCmd;
        this.cmdId = cmdId;
        this.datetime = datetime;
        this.lastOpTime = lastOpTime;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }
}
