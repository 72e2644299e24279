/*
 * Looks up the url extension registered for jsstoryalbum and checks that it claims album urls
 * without starting any activity.
 */
package com.tencent.ipai.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryAlbumQBUrlProcessorTest {

    /** Album urls are taken, but the album editor opens only from the story plugin, which this program can't get. */
    @Test
    public void takesAlbumUrlsButOpensNothingWithoutTheStoryPlugin() {
        IQBUrlProcessExtension handler = AppManifest.getInstance().queryExtension(IQBUrlProcessExtension.class, "jsstoryalbum");
        assertTrue(handler instanceof StoryAlbumQBUrlProcessor);

        // Both the edit url, with theme and source, and the plain tab url are reported as handled,
        // with null as the second argument.
        assertTrue(handler.processUrl("qb://jsstoryalbum/edit?themeId=3&from=05", null));
        assertTrue(handler.processUrl("qb://jsstoryalbum?tabid=2", null));
        // No activity was started from the application, even though both urls returned true.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
