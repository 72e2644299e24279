/*
 * Carries three extra settings on top of every FilePageParam field; a new instance starts with
 * both flags false and pageType 0.
 */
package com.tencent.common.data;

/**
 * The parameters of a story album file page: a file page that can also list folders and let the
 * user change the order.
 */
public class StoryAlbumFilePageParam extends FilePageParam {

    public boolean showFolders;
    public boolean sortable;
    public int pageType;

    public StoryAlbumFilePageParam(byte category) {
        super(category);
    }
}
