/*
 * createAlbum puts the theme id into a bundle under album_theme_id and opens the album editor's
 * function window with it, without animation.
 */
package com.tencent.ipai.story.storyedit.album.creator;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.browser.window.FunctionWindowParams;

/**
 * Starts a new story album: opens the album editor with the theme to create it from.
 */
public class StoryAlbumCreator {
    private final Context context;

    public StoryAlbumCreator(Context context) {
        this.context = context;
    }

    public void createAlbum(int themeId, Bundle extras) {
        // A bundle passed in is changed in place, so the caller's extras gain the theme id.
        Bundle bundle = extras != null ? extras : new Bundle();
        bundle.putInt("album_theme_id", themeId);
        new FunctionWindowParams("function/ipai/storyalbum").setOpenMode(2).setExtras(bundle).setAnimated(false).load();
    }
}
