/*
 * fromBean copies a StoryThemeBean field by field into a new StoryTheme. A field added to the bean
 * stays at its default here until it is copied too, and the bean passed in must not be null.
 */
package com.tencent.ipai.story.model;

import com.tencent.ipai.browser.db.storyalbum.StoryThemeBean;

/**
 * An album theme as the story pages use it, read from its StoryTheme row.
 */
public class StoryTheme extends StoryThemeBean {

    public static StoryTheme fromBean(StoryThemeBean bean) {
        StoryTheme theme = new StoryTheme();
        theme.id = bean.id;
        theme.name = bean.name;
        theme.downloadUrl = bean.downloadUrl;
        theme.iconUrl = bean.iconUrl;
        theme.musicId = bean.musicId;
        theme.version = bean.version;
        theme.state = bean.state;
        theme.updateFlag = bean.updateFlag;
        theme.exposure = bean.exposure;
        theme.width = bean.width;
        theme.height = bean.height;
        return theme;
    }
}
