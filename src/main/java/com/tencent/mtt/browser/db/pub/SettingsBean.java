package com.tencent.mtt.browser.db.pub;

/**
 * Plain holder whose boxed fields allow null for each value; the full constructor takes arguments
 * in field order.
 */
public class SettingsBean {
    public Integer id;
    public String name;
    public String path;
    public String title;
    public String description;
    /**
     * Holds the array reference as given; neither constructor copies it.
     */
    public byte[] iconData;
    public Integer type;
    public Integer version;
    public Long timestamp;
    public Byte flags;
    public Integer status;
    public Boolean enabled;
    public Boolean visible;

    public SettingsBean() {
    }

    public SettingsBean(Integer id, String name, String path, String title, String description,
                       byte[] iconData, Integer type, Integer version, Long timestamp,
                       Byte flags, Integer status, Boolean enabled, Boolean visible) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.title = title;
        this.description = description;
        this.iconData = iconData;
        this.type = type;
        this.version = version;
        this.timestamp = timestamp;
        this.flags = flags;
        this.status = status;
        this.enabled = enabled;
        this.visible = visible;
    }

}
