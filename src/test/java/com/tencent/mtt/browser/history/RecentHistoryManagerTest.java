package com.tencent.mtt.browser.history;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentHistoryManagerTest {

    /** A page saved now keeps its visit time in milliseconds. */
    @Test
    public void savedPageKeepsItsVisitTime() {
        RecentHistoryManager manager = new RecentHistoryManager();
        long now = System.currentTimeMillis();
        manager.saveHistory(new History("A", "http://a.example/", now), false);

        assertEquals(now, manager.queryTop(1).get(0).dateTime);
    }
}
