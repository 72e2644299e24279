/*
 * A Robolectric test that places two 16-byte files on emulated external storage, one under
 * tencent/MicroMsg/WeiXin and one under Movies. It starts the third-call activity with a bare MAIN
 * intent and follows the intent that activity fires into FunctionActivity. It then waits on that
 * window's list until it fills, and checks that only the file under the app folder is shown.
 */
package com.zalrovia.openmaster.thirdcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WxVideoThirdCallActivityTest {

    /**
     * Creates any missing parent directories, then writes 16 zero bytes so the file exists and is
     * not empty. It returns the same File so the caller can compare it with the list items later.
     */
    private static File write(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[16]);
        }
        return f;
    }

    /**
     * The entry started with no file, as the manifest's entry may be: the call closes and opens
     * the WeChat videos window, which lists the videos in WeChat's folder and none from elsewhere
     * on the card.
     */
    @Test
    public void weChatVideoCallWithoutAFileListsTheVideosInWeChatsFolder() throws Exception {
        File clip = write(new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/WeiXin/clip.mp4"));
        // This file sits outside the app folder; a listing that scanned the whole card would show
        // 2 items instead of 1.
        write(new File(Environment.getExternalStorageDirectory(), "Movies/home.mp4"));
        WxVideoThirdCallActivity call = Robolectric.buildActivity(WxVideoThirdCallActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(call.isFinishing());

        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
        FunctionActivity page = Robolectric.buildActivity(FunctionActivity.class, next).setup().get();
        assertEquals("WeChat videos", page.getTitle().toString());
        ListView list = page.findViewById(R.id.category_file_list);
        // The list fills asynchronously, so each pass sleeps and drains the main looper so that
        // posted results reach the adapter. After 10 seconds the loop gives up, and an empty list
        // then fails the count check instead of hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        // assertEquals uses File.equals, which compares path names, so the item must be a File
        // with the same path as the planted clip.
        assertEquals(clip, list.getAdapter().getItem(0));
    }
}
