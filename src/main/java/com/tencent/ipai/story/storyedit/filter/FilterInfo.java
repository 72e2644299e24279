/*
 * fromBean copies a StoryFilterBean field by field into a new FilterInfo. A field added to the
 * bean stays at its default here until it is copied, and a null bean fails.
 */
package com.tencent.ipai.story.storyedit.filter;

import com.tencent.ipai.browser.db.storyalbum.StoryFilterBean;

/**
 * A picture filter offered when editing an album, stored as its StoryFilter row.
 */
public class FilterInfo extends StoryFilterBean {

    public static FilterInfo fromBean(StoryFilterBean bean) {
        FilterInfo info = new FilterInfo();
        info.id = bean.id;
        info.name = bean.name;
        info.downloadUrl = bean.downloadUrl;
        info.iconUrl = bean.iconUrl;
        info.version = bean.version;
        info.state = bean.state;
        info.flag = bean.flag;
        info.exposure = bean.exposure;
        return info;
    }
}
