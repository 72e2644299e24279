package com.tencent.mtt.file.page.setting2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.file.FileProvider;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.external.imagefileinfo.ImageFileStats;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The hidden debug page, opened by its url, shows how many pictures the file store holds and
 * hands a copy of the file store's database to another app.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingPageTest {

    private File picture;

    private MttFunctionActivity openDebugPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("qb://filesdk/debug").load();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    @Test
    public void showsThePictureCount() throws Exception {
        int before = FileStoreDBHelper.getInstance().getFileCountByType((byte) 2);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        picture = new File(dcim, "debug_stats.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[1024]);
        out.close();
        final CountDownLatch scanned = new CountDownLatch(1);
        FileLocator.getInstance().scan(new CleanRuleManager(Environment.getExternalStorageDirectory()), new Runnable() {
            @Override
            public void run() {
                scanned.countDown();
            }
        });
        assertTrue(scanned.await(20, TimeUnit.SECONDS));

        MttFunctionActivity page = openDebugPage();

        assertNotNull(findText(page.findViewById(android.R.id.content), "图片总数：" + (before + 1)));
    }

    @Test
    public void sharesACopyOfTheFileStoreDatabase() {
        MttFunctionActivity page = openDebugPage();

        findText(page.findViewById(android.R.id.content), "分享数据库1").performClick();

        Application app = (Application) ContextHolder.getAppContext();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File copy = new File(new File(FileUtils.getQQBrowserDir(), "debug"), stream.getLastPathSegment());
        assertEquals(FileProvider.fromFile(copy), stream);
        assertTrue(copy.length() > 0);
    }

    @Test
    public void refreshesTheStatsAgainWhenShownAfterALongStop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("qb://filesdk/debug").load();
        ActivityController<MttFunctionActivity> page = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        String summary = ImageFileStats.getInstance().getSummary();
        TextView stats = (TextView) findText(page.get().findViewById(android.R.id.content), summary);

        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        stats.setText("");
        page.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(summary, stats.getText().toString());
    }

    /** The file store and the card outlive the test: the picture and the copies are taken out again. */
    @After
    public void tearDown() throws Exception {
        if (picture != null) {
            FileItem item = FileStoreDBHelper.getInstance().getFileByPath(picture.getAbsolutePath());
            if (item != null) {
                final CountDownLatch deleted = new CountDownLatch(1);
                FileStoreDBHelper.getInstance().deleteFileItems(Collections.singletonList(item), new Runnable() {
                    @Override
                    public void run() {
                        deleted.countDown();
                    }
                });
                assertTrue(deleted.await(20, TimeUnit.SECONDS));
            }
            picture.delete();
        }
        FileUtils.delete(new File(FileUtils.getQQBrowserDir(), "debug"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
