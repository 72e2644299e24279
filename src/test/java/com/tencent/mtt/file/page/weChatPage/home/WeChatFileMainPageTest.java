/*
 * Checks the WeChat and QQ file pages against real files written to shared storage, opened through
 * FunctionWindowParams as the app opens them and replayed from the Intent MainActivity starts. The
 * pages fill in after a scan, so waitFor, openFirstPicture and the paging loop poll. Each round
 * runs 500 ms of main looper time and sleeps 50 ms of real time, for up to 40 rounds. Each test
 * records the files it wrote in received or stored, and tearDown deletes their file store rows so
 * later tests start without them. Each click is verified through the Intent the page starts next.
 */
package com.tencent.mtt.file.page.weChatPage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.thirdcall.ThirdCallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The WeChat file page, opened by its url, lists the files received in WeChat's download folder
 * once its scan has found them and opens one on a click; a click on the pictures of its category header opens the picture
 * grid, titled with WeChat's pictures, which shows a received picture and opens it on a click. The QQ picture grid shows what QQ received.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatFileMainPageTest {

    /**
     * The one file a single-file test wrote, or null; tearDown adds it to stored.
     */
    private File received;
    /**
     * Files whose file store rows tearDown deletes; the paging test fills it directly.
     */
    private final ArrayList<File> stored = new ArrayList<>();

    @Test
    public void listsAndOpensFilesOfTheWeChatDownloadFolder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File download = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        download.mkdirs();
        received = new File(download, "report.docx");
        // An empty docx is enough, because the test checks listing and opening, not content.
        new FileOutputStream(received).close();

        new FunctionWindowParams("qb://filesdk/wechat").load();
        Intent started = shadowOf(main).getNextStartedActivity();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        // Polls until a row shows this name, which happens only after the scan has picked the file
        // up.
        TextView row = waitFor(page, "report.docx");
        AbsListView list = findList(page.findViewById(android.R.id.content));
        // getPositionForView maps the found text view to its adapter position. Subtracting the
        // first visible position turns that into the child index that performItemClick needs.
        int position = list.getPositionForView(row);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);

        Intent reader = shadowOf(page).getNextStartedActivity();
        // Opening the file goes through ThirdCallActivity, with the file's path as the Intent
        // data.
        assertEquals(ThirdCallActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(received.getAbsolutePath(), reader.getData().getPath());
    }

    @Test
    public void picturesCategoryListsAndOpensAReceivedPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File download = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        download.mkdirs();
        received = new File(download, "holiday.jpg");
        FileOutputStream out = new FileOutputStream(received);
        // Writes a real 4x4 JPEG, so anything that decodes the picture gets a valid image instead
        // of an empty file.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        new FunctionWindowParams("qb://filesdk/wechat").load();
        Activity home = Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The home page must have listed the picture before the category is opened, so the grid
        // has something to show.
        waitFor(home, "holiday.jpg");
        // findText also matches a label whose first line is this text, so a header label with more
        // lines below it still counts.
        findText(home.findViewById(android.R.id.content), "图片").performClick();

        // The category click starts a new function window rather than changing the current page.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        Activity grid = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        // The grid must show its title label.
        assertNotNull(findText(grid.findViewById(android.R.id.content), "微信图片"));
        assertEquals(received.getAbsolutePath(), openFirstPicture(grid));
    }

    /** The page loads 40 files at a time: scrolled to its last row, it lists all 45 received documents. */
    @Test
    public void listsAllFilesWhenScrolledToTheEnd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File download = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        download.mkdirs();
        // 45 files are more than one 40-file load, so the last five appear only after a further
        // load.
        for (int i = 1; i <= 45; i++) {
            stored.add(new File(download, "doc" + i + ".docx"));
            new FileOutputStream(stored.get(i - 1)).close();
        }

        new FunctionWindowParams("qb://filesdk/wechat").load();
        Activity page = Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AbsListView list = findList(page.findViewById(android.R.id.content));
        int files = 0;
        // Up to 40 rounds. Each round lets pending work run, jumps to the last row to bring on the
        // next load, lets that run, then counts the rows that are file items, so header or other
        // rows are not counted. The loop stops once 45 have been seen.
        for (int i = 0; i < 40 && files < 45; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Recounted from zero each round, because the whole list is read again.
            files = 0;
            for (int row = 0; row < list.getCount(); row++) {
                // Written out in full because the FileItem import names the store's row type.
                files += list.getItemAtPosition(row) instanceof com.tencent.mtt.file.pagecommon.items.FileItem ? 1 : 0;
            }
        }
        // Exactly 45: fewer means the further load never came, and more means a file was listed
        // twice.
        assertEquals(45, files);
    }

    /** The QQ picture grid, opened by its url, lists the pictures received in QQ's folder. */
    @Test
    public void qqPicturesListAPictureReceivedInQq() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File recv = new File(Environment.getExternalStorageDirectory(), "tencent/QQfile_recv");
        recv.mkdirs();
        received = new File(recv, "photo.jpg");
        FileOutputStream out = new FileOutputStream(received);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        // This url opens the QQ picture grid directly, without going through a home page.
        new FunctionWindowParams("qb://filesdk/qq/images").load();
        Activity grid = Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(received.getAbsolutePath(), openFirstPicture(grid));
    }

    /** Waits for the picture grid's first picture, clicks it and gives the file that the reader opens. */
    private static String openFirstPicture(Activity grid) throws Exception {
        AbsListView list = null;
        // Keeps polling while the list is missing, has no laid-out children, or still shows the
        // empty placeholder text. After 40 rounds it stops, and a list that is still null fails on
        // the click below.
        for (int i = 0; i < 40 && (list == null || list.getChildCount() == 0 || findText(list, "没有图片") != null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            list = findList(grid.findViewById(android.R.id.content));
        }
        // Clicks the first laid-out child as position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent reader = shadowOf(grid).getNextStartedActivity();
        ArrayList<FSFileInfo> files = reader.getParcelableArrayListExtra(ImageReaderController.KEY_FILES);
        // The reader receives the whole list of pictures plus an index, and the file at that index
        // is the one it opens. A missing index gives -1, which makes get throw.
        return files.get(reader.getIntExtra(ImageReaderController.KEY_INDEX, -1)).filePath;
    }

    /**
     * Returns the matching view. After 40 rounds, about 20 seconds of looper time, the assertion
     * fails the test.
     */
    private static TextView waitFor(Activity activity, String text) throws Exception {
        TextView found = null;
        for (int i = 0; i < 40 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            found = findText(activity.findViewById(android.R.id.content), text);
        }
        assertNotNull(found);
        return found;
    }

    /** The file store lives as long as the process: the received files are taken out of it again. */
    @After
    public void tearDown() throws Exception {
        if (received != null) {
            // Merged into stored so that one pass covers every file the test wrote.
            stored.add(received);
        }
        ArrayList<FileItem> items = new ArrayList<>();
        for (File file : stored) {
            // Files the store never recorded, for example when a test failed before its scan
            // ended, have no row and are skipped.
            FileItem item = FileStoreDBHelper.getInstance().getFileByPath(file.getAbsolutePath());
            if (item != null) {
                items.add(item);
            }
        }
        // deleteFileItems is called only with a non-empty list, and its callback is awaited the
        // same way as a scan.
        if (!items.isEmpty()) {
            final CountDownLatch deleted = new CountDownLatch(1);
            FileStoreDBHelper.getInstance().deleteFileItems(items, new Runnable() {
                @Override
                public void run() {
                    deleted.countDown();
                }
            });
            assertTrue(deleted.await(20, TimeUnit.SECONDS));
        }
    }

    /**
     * First AbsListView in depth-first order, which covers both the plain list and the picture
     * grid.
     */
    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view whose text is the given text, or starts with it on a line of its own. */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            // The newline form matches a label that shows the name on its first line and more
            // below it. For example, "holiday.jpg\nmore" matches holiday.jpg, while
            // "holiday.jpg.bak" does not.
            if (shown.equals(text) || shown.startsWith(text + "\n")) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
