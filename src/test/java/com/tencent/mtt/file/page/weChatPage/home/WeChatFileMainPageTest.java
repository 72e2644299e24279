package com.tencent.mtt.file.page.weChatPage.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The WeChat file page, opened by its url, lists the files received in WeChat's download folder
 * once its scan has found them.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatFileMainPageTest {

    private File received;

    @Test
    public void listsFilesOfTheWeChatDownloadFolder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File download = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        download.mkdirs();
        received = new File(download, "report.docx");
        new FileOutputStream(received).close();

        new FunctionWindowParams("qb://filesdk/wechat").load();
        Intent started = shadowOf(main).getNextStartedActivity();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        boolean listed = false;
        for (int i = 0; i < 40 && !listed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            listed = showsText(page.findViewById(android.R.id.content), "report.docx");
        }
        assertTrue(listed);
    }

    /** The file store lives as long as the process: the document is taken out of it again. */
    @After
    public void tearDown() throws Exception {
        FileItem item = received != null ? FileStoreDBHelper.getInstance().getFileByPath(received.getAbsolutePath()) : null;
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
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
