package com.tencent.ipai.story.storyedit.musicpicker;

import com.tencent.ipai.browser.db.storyalbum.StoryAlbumMusicTabBean;

/**
 * A tab of the music picker, stored as its StoryMusicTab row.
 */
public class MusicTabInfo extends StoryAlbumMusicTabBean {
}
