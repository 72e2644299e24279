/*
 * A plain holder with no constructor, so objects start with null references and zero numbers;
 * StoryAlbumMusicDao reads and writes every field by its column index.
 */
package com.tencent.ipai.browser.db.storyalbum;

import java.util.Date;

/**
 * A piece of album music: where to download it, the part played, its file, cover and state.
 */
public class StoryAlbumMusicBean {

    public Integer id;
    public String name;
    public String downloadUrl;
    public long startOffset;
    public long endOffset;
    public long duration;
    public long fileSize;
    public String path;
    public String coverImgUrl;
    public String coverImgPath;
    public Integer status;
    public Integer priority;
    public Date modifyDate;
    public int updateFlag;
    public int exposure;
}
