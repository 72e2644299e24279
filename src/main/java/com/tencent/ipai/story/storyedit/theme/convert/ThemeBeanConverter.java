/*
 * Copies a theme's fields into a storage row object in one constructor call.
 */
package com.tencent.ipai.story.storyedit.theme.convert;

import com.tencent.ipai.browser.db.storyalbum.StoryThemeBean;
import com.tencent.ipai.story.model.StoryTheme;

public class ThemeBeanConverter {

    /**
     * The row to store for a theme.
     */
    public static StoryThemeBean toBean(StoryTheme theme) {
        // Arguments go in the constructor's parameter order, which the compiler checks only by
        // type; a null theme throws.
        return new StoryThemeBean(theme.id, theme.name, theme.downloadUrl, theme.iconUrl, theme.musicId,
                theme.version, theme.state, theme.updateFlag, theme.exposure, theme.width, theme.height);
    }
}
