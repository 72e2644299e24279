/*
 * Plain row object for a filter: the string fields start empty rather than null and state starts
 * at 1, but the full constructor overwrites them with whatever it is given, null included.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * A picture filter that albums can use, and where to download it.
 */
public class StoryFilterBean {

    /**
     * Boxed, so it may be null where the primitive fields may not.
     */
    public Integer id;
    public String name = "";
    public String downloadUrl = "";
    public String iconUrl = "";
    public int version;
    public int state = 1;
    public int flag;
    public int exposure;

    public StoryFilterBean() {
    }

    public StoryFilterBean(Integer id, String name, String downloadUrl, String iconUrl, int version,
            int state, int flag, int exposure) {
        this.id = id;
        this.name = name;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.version = version;
        this.state = state;
        this.flag = flag;
        this.exposure = exposure;
    }
}
