/*
 * Mutable holder of display settings for a bookmark list: row height read from resources, a view
 * mode, a target bookmark, a state byte and three visibility flags, all public with defaults.
 */
package com.tencent.mtt.browser.bookmark.engine;

import com.tencent.mtt.base.resources.ResourceUtils;

public class BookmarkOptions {



    public int itemHeight = ResourceUtils.getDimensionPixelSize(qb.common.Dimens.listItemHeight);

    public int viewMode = 2;

    public Bookmark bookmark;

    public byte state = -1;

    public boolean showIcon = true;

    public boolean showTitle = true;

    public boolean showFolder = true;


}
