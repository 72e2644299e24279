/*
 * A StoryAlbum built with 0 that may also carry a list of guide images.
 */
package com.tencent.ipai.browser.db.storyalbum;

import java.util.ArrayList;

public class GuideFakeStoryAlbum extends StoryAlbum{
    public ArrayList<ImageFileInfo> guideImages = null;

    public GuideFakeStoryAlbum() {
        super(0);
    }
}
