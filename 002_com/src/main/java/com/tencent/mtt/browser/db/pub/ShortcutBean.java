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

    public ShortcutBean() {
    }

    public ShortcutBean(
            Integer id,
            Integer isDelete,
            String appid,
            String name,
            String url,
            Integer isFromCmd,
            Integer cmdId,
            Long datetime,
            Long lastOpTime) {
        this.id = id;
        this.isDelete = isDelete;
        this.appid = appid;
        this.name = name;
        this.url = url;
        this.isFromCmd = isFromCmd;
        this.cmdId = cmdId;
        this.datetime = datetime;
        this.lastOpTime = lastOpTime;
    }
}
