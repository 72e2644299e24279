/*
 * A feature call from another app goes through the business controller, which must start
 * ThirdCallFeatureActivity with the call's extras. Each test takes that started intent and builds
 * the activity from it. The page feature must lead to a FunctionActivity start carrying the
 * category page param, and the activity must then finish. The move feature must carry the file in
 * the list into secret_box under the app's files dir. It must skip a path that does not exist,
 * finish, and set an isSuccess result extra.
 */
package com.tencent.mtt.browser.file.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.tencent.mtt.browser.file.facade.IBussinessController;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Another app's call to a feature: the business controller starts ThirdCallFeatureActivity with
 * the call, which opens the page the feature names (documents: the app's documents window), or
 * moves the named files into the secret box.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdCallFeatureActivityTest {
    /**
     * The started activities of the controller's calls are read from this activity's shadow, so it
     * must be set up before any call.
     */
    private Activity main;

    @Before
    public void grant() {
        // Storage permissions are granted before MainActivity is built, so reading and writing the
        // shared storage does not stop at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Hands the feature intent to the controller and takes the next activity started from main.
     * That take consumes the recorded start. It checks the start targets ThirdCallFeatureActivity
     * and returns its intent, so the test can build that activity with the exact extras the
     * controller put on it.
     */
    private Intent call(Intent feature) {
        QBContext.getInstance().getService(IBussinessController.class).startThirdCall(feature);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ThirdCallFeatureActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void featureOpensItsPage() {
        Intent started = call(new Intent().putExtra("feature", ThirdCallFeatureActivity.FEATURE_OPEN_DOC_PAGE));
        ThirdCallFeatureActivity activity = Robolectric.buildActivity(ThirdCallFeatureActivity.class, started).setup().get();
        // Runs the work the activity posted to the main looper, which is where the page start is
        // expected to happen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips started activities until one targets FunctionActivity. If none does, page ends up
        // null and the next assertion fails with an exception.
        while (page != null && !FunctionActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The 0 default makes a missing windowId extra fail the comparison.
        assertEquals(FunctionActivity.WINDOW_CATEGORY, page.getIntExtra("windowId", 0));
        assertEquals(8, ((FilePageParam) page.getParcelableExtra("normalPageParams")).category);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filesMoveIntoTheSecretBox() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "diary.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2});
        out.close();
        ArrayList<String> files = new ArrayList<String>();
        files.add(file.getAbsolutePath());
        // gone.txt is never created, so the list holds one real path and one missing path.
        files.add(new File(Environment.getExternalStorageDirectory(), "gone.txt").getAbsolutePath());
        Intent started = call(new Intent().putExtra("feature", ThirdCallFeatureActivity.FEATURE_MOVE_TO_CRYPT)
                .putStringArrayListExtra("file_list", files));
        ThirdCallFeatureActivity activity = Robolectric.buildActivity(ThirdCallFeatureActivity.class, started).setup().get();
        // Waits up to 100 rounds, each a 50 ms sleep plus 50 ms of main looper time, for the
        // activity to finish itself once the move completes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(activity.isFinishing());
        // The file keeps its name inside secret_box, and the next line checks that the original is
        // gone rather than copied.
        assertTrue(new File(new File(activity.getFilesDir(), "secret_box"), "diary.txt").exists());
        assertTrue(!file.exists());
        // The 0 default makes a missing isSuccess extra fail, so the extra must be present with -1
        // even though one path did not exist.
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("isSuccess", 0));
    }
}
