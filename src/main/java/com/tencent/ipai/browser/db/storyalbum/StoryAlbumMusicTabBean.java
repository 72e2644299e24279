/*
 * Plain data holder for one music picker tab row, with public fields that are set directly or all
 * at once through the full constructor.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * A tab of the music picker.
 */
public class StoryAlbumMusicTabBean {

    /**
     * Boxed, so unlike the primitive fields it can be null, as it is on a bean made with the empty
     * constructor.
     */
    public Integer id;
    public int tabId;
    public String tabName;
    public int updateFlag;
    public int scene;
    public String icon;

    public StoryAlbumMusicTabBean() {
    }

    public StoryAlbumMusicTabBean(Integer id, int tabId, String tabName, int updateFlag, int scene,
            String icon) {
        this.id = id;
        this.tabId = tabId;
        this.tabName = tabName;
        this.updateFlag = updateFlag;
        this.scene = scene;
        this.icon = icon;
    }
}
