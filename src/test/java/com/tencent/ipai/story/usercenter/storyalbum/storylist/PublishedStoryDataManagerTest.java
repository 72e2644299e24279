/*
 * Checks PublishedStoryDataManager's local delete notification and the two UGCVideoUserWUPUtils
 * server calls while no user is signed in. A delete through the manager notifies registered
 * listeners at once. The server tasks are waited on and expected to fail with login-related
 * messages.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.common.task.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishedStoryDataManagerTest {

    /** A deleted story leaves the lists at once; the server delete fails, as nobody is signed in. */
    @Test
    public void deletingAStoryTellsListenersWhileTheServerDeleteFailsUnsignedIn() throws Exception {
        final List<String> deleted = new ArrayList<>();
        DeleteListener listener = new DeleteListener() {
            @Override
            public void onStoryDeleted(String id) {
                deleted.add(id);
            }
        };
        PublishedStoryDataManager manager = PublishedStoryDataManager.getInstance();
        // The same listener is added twice, yet only one post7 is recorded, so a duplicate
        // registration is not notified twice.
        manager.addListener(listener);
        manager.addListener(listener);
        manager.deletePost("circle1", "post7");
        // After this single removal the delete of post8 goes unheard, so one remove undoes both
        // adds.
        manager.removeListener(listener);
        manager.deletePost("circle1", "post8");
        assertEquals(List.of("post7"), deleted);

        TaskExecutor<UGCVideoUserWUPUtils.DelPostResult> task = UGCVideoUserWUPUtils.deletePost("circle1", "post7");
        // waitForCompletion blocks until the task has a result. The reason text is also passed as
        // the assertion message, so a failure shows it.
        task.waitForCompletion();
        assertFalse(task.getResult().success);
        assertTrue(task.getResult().reason, task.getResult().reason.contains("requestSession Failed"));
    }

    /** The user's published stories can't be listed without a circle session. */
    @Test
    public void listingPublishedStoriesFailsUnsignedIn() throws Exception {
        // Uses an empty parameter map. The call fails before any list comes back, so videos stays
        // null.
        TaskExecutor<UGCVideoUserWUPUtils.GetUserRecordResult> task = UGCVideoUserWUPUtils.getUserRecords(new HashMap<String, String>());
        task.waitForCompletion();
        assertFalse(task.getResult().success);
        assertNull(task.getResult().videos);
        assertTrue(task.getResult().errorMessage, task.getResult().errorMessage.contains("not login"));
    }
}
