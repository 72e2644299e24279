/*
 * Checks that the file bubble service's boot loader clears the junk push notification when it runs
 * with the file tab open. The test opens the file tab through its url, posts the push through
 * JunkPushService and checks the shadow NotificationManager before and after the load. The @After
 * step nulls the static singletons the file tab and the two services leave behind. It also removes
 * both services from the app manifest's cached instances map, so later tests get new objects.
 */
package com.tencent.mtt.fileclean.singleton;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumDBHelper;
import com.tencent.ipai.browser.db.storyalbum.StoryDaoManager;
import com.tencent.ipai.story.StoryBusinessForPlugin;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.file.facade.IFileBubbleService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.homepage.selection.HomeTabSelector;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The file bubble service's boot step: run while the file tab is in front, it takes away the junk
 * push that is still showing, as the user has reached the junk card.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBubbleServiceTest {

    /** The file tab leaves its card selection and the story album store behind. */
    @After
    public void forget() throws Exception {
        // These setting keys are written while the file tab and its cards are shown, and they
        // would carry into later tests.
        SettingManager2.getInstance().remove("key_last_junk_business_show_time");
        SettingManager2.getInstance().remove("story_exposured_ids");
        reset(HomeTabSelector.class, "instance");
        reset(StoryBusinessForPlugin.class, "instance");
        reset(StoryAlbumDBHelper.class, "instance");
        reset(StoryDaoManager.class, "session");
        // Both services are cleared in two places, their static instance and the manifest cache
        // below; clearing only one would let the old object be handed out again.
        reset(FileBubbleService.class, "instance");
        reset(JunkPushService.class, "instance");
        Field f = AppManifest.class.getDeclaredField("mInstances");
        f.setAccessible(true);
        Map<?, ?> instances = (Map<?, ?>) f.get(AppManifest.getInstance());
        instances.remove(FileBubbleService.class.getName());
        instances.remove(JunkPushService.class.getName());
    }

    /**
     * Nulls a static field by name. The field name differs between classes, such as instance and
     * session.
     */
    private static void reset(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void bootOnTheFileTabTakesAwayTheJunkPush() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the file tab as an MttFunctionActivity started from MainActivity, so the boot step
        // below runs with the tab in front.
        new FunctionWindowParams("qb://tab/file").load();
        Intent started = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(MttFunctionActivity.class, started).setup();

        JunkPushService.getInstance().showNotification("发现2GB垃圾，立即清理提速>>", "Nimbus垃圾清理服务提醒您");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The push is posted under tag junk_push and id 1111, and the assertion after the load
        // looks under that same pair.
        assertNotNull(shadowOf(nm).getNotification("junk_push", 1111));

        // The service is fetched through QBContext, and its boot loader's load is the step under
        // test. It runs on this thread, so the notification is checked right after.
        QBContext.getInstance().getService(IFileBubbleService.class).getQBBootLoader().load();
        assertNull(shadowOf(nm).getNotification("junk_push", 1111));
    }
}
