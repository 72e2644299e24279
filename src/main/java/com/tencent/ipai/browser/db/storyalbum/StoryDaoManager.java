/*
 * Builds the story database session lazily on the first request and returns that same instance
 * afterwards; the synchronized getter keeps two concurrent first calls from opening it twice.
 */
package com.tencent.ipai.browser.db.storyalbum;

import com.tencent.mtt.ContextHolder;

/**
 * Opens the story album database "storyalbum.db" once and hands out its one session.
 */
public class StoryDaoManager {

    /**
     * Stays null until the first getSession call, and nothing here ever resets it.
     */
    private static StoryDaoSession session = null;

    public static synchronized StoryDaoSession getSession() {
        if (session == null) {
            StoryDaoMaster.StoryDbUpgradeHelper helper = new StoryDaoMaster.StoryDbUpgradeHelper(ContextHolder.getAppContext(), "storyalbum.db", null);
            session = new StoryDaoMaster(helper).createSession();
        }
        return session;
    }
}
