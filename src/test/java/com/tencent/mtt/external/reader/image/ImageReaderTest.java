/*
 * Opens PNGs in the picture reader from the app's file browser and from its Pictures category,
 * then checks what the reader shows. Before each test, two blank PNGs of opposite shapes (200x100
 * and 100x200) and an empty text file are written into a pics folder on external storage. The two
 * pictures are told apart by the decoded bitmap's width over its height. Each test clicks list
 * rows by file name and takes the started intent from the shadow activity to build the reader. It
 * polls with waitFor because decoding and deletion finish off the main thread.
 */
package com.tencent.mtt.external.reader.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.external.reader.image.adapter.ImageReaderAdapter;
import com.tencent.mtt.external.reader.image.ui.ImageItemView;
import com.tencent.mtt.zoomimage.TileBitmapDrawable;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageReaderTest {

    /**
     * Folder the pictures are written into; the delete test checks it directly to see when a.png
     * has gone from disk.
     */
    private File pics;

    /**
     * Writes a blank RGB PNG of w by h pixels; only its size matters, since the tests recognise
     * each picture by its decoded width-to-height ratio.
     */
    private static void picture(File f, int w, int h) throws Exception {
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
    }

    @Before
    public void pictures() throws Exception {
        pics = new File(Environment.getExternalStorageDirectory(), "pics");
        // Creates the folder so ImageIO.write has somewhere to write; the result is ignored
        // because the folder may already exist.
        pics.mkdirs();
        picture(new File(pics, "a.png"), 200, 100);
        picture(new File(pics, "b.png"), 100, 200);
        // An empty non-picture file in the same folder; the first test expects the reader's pager
        // to count only the two pictures.
        new FileOutputStream(new File(pics, "notes.txt")).close();
    }

    /**
     * Polls cond up to 500 times, each round moving the paused main looper on 10 ms and then
     * sleeping 10 ms of real time, so work posted from background threads can land; after that it
     * fails with an AssertionError.
     */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first search for the first ViewPager in the tree, or null if there is none; the
     * reader's window is searched this way instead of by id.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a shown TextView whose text equals text exactly; isShown skips labels
     * on hidden bars, so only visible text counts.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown picture's width over its height, 0 before it is decoded. */
    private static float shownShape(ViewPager pager) {
        ImageItemView item = ((ImageReaderAdapter) pager.getAdapter()).getCurrentView();
        // Gives 0 both when no page is current and when the drawable is not yet a
        // TileBitmapDrawable, so waitFor keeps polling until decoding has finished.
        if (item == null || !(item.zoomView.getDrawable() instanceof TileBitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((TileBitmapDrawable) item.zoomView.getDrawable()).getBitmap();
        // a.png gives 200/100 = 2f and b.png gives 100/200 = 0.5f; both are exact in float, so the
        // tests can compare with ==.
        return b.getWidth() / (float) b.getHeight();
    }

    /**
     * Dispatches one event of the given action at the view's centre, with down time and event time
     * equal; callers space the times so two down/up pairs form a double tap.
     */
    private static void tap(View v, long time, int action) {
        MotionEvent e = MotionEvent.obtain(time, time, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A picture tapped in the phone's file list opens in the reader, which swipes to the next picture of its folder and zooms. */
    @Test
    public void opensPictureFromFileListSwipesAndZooms() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FileMainPage page = (FileMainPage) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Switching the main page's pager to item 1 brings the storage list into use before it is
        // looked up by id.
        page.getPager().setCurrentItem(1);
        ListView list = main.findViewById(R.id.sdcard_list);
        // Opening the folder refills the same list with its files, so a.png can then be found by
        // name.
        clickFile(list, "pics");
        clickFile(list, "a.png");

        // Robolectric does not start the activity itself; the intent is taken from the shadow and
        // the reader is built from it by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MttFunctionActivity.class.getName(), next.getComponent().getClassName());
        MttFunctionActivity reader = Robolectric.buildActivity(MttFunctionActivity.class, next).setup().get();
        final View decor = reader.getWindow().getDecorView();
        final ViewPager pager = findPager(decor);
        // Two pages only: notes.txt is not counted among the folder's pictures.
        assertEquals(2, pager.getAdapter().getCount());
        // Waits for both the decoded wide picture and a header holding index, count and name.
        waitFor(() -> shownShape(pager) == 2f && findText(decor, "1/2  a.png") != null);

        // Dragging left by 70% of the pager's width passes the halfway point, so ending the drag
        // settles on the next page.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        waitFor(() -> shownShape(pager) == 0.5f && findText(decor, "2/2  b.png") != null);
        assertEquals(1, pager.getCurrentItem());

        ImageItemView item = ((ImageReaderAdapter) pager.getAdapter()).getCurrentView();
        // Two down/up pairs, each 50 ms long and starting 150 ms apart, form a double tap on the
        // zoom view; the zoom is then expected to be 2 within 0.01.
        long t = SystemClock.uptimeMillis();
        tap(item.zoomView, t, MotionEvent.ACTION_DOWN);
        tap(item.zoomView, t + 50, MotionEvent.ACTION_UP);
        tap(item.zoomView, t + 150, MotionEvent.ACTION_DOWN);
        tap(item.zoomView, t + 200, MotionEvent.ACTION_UP);
        assertEquals(2f, item.getZoom(), 0.01f);
    }

    /**
     * A picture tapped in the main screen's Pictures list opens in the reader, which decodes it
     * with the platform's own decoder (as the start command draws).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensPictureFromCategoryList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.category_grid);
        // Position 0 of the category grid opens the Pictures list in a FunctionActivity.
        grid.performItemClick(null, 0, 0);
        FunctionActivity pictures = Robolectric.buildActivity(FunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = pictures.findViewById(R.id.category_file_list);
        // The category list fills in asynchronously; up to 100 rounds of 100 ms looper time plus a
        // 50 ms sleep are allowed, and clickFile then fails if a.png is still missing.
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        clickFile(list, "a.png");

        Intent next = shadowOf(pictures).getNextStartedActivity();
        MttFunctionActivity reader = Robolectric.buildActivity(MttFunctionActivity.class, next).setup().get();
        final ViewPager pager = findPager(reader.getWindow().getDecorView());
        // Only the shape of the decoded bitmap is checked here, under native graphics.
        waitFor(() -> shownShape(pager) == 2f);
    }

    /**
     * A picture deleted in the reader opened from the Pictures list leaves that list and the main
     * screen's Pictures count.
     */
    @Test
    public void deleteInReaderLeavesPicturesListAndCount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = main.getWindow().getDecorView();
        // The home grid's Pictures label carries the count on a second line; waiting for 2 makes
        // sure the count has loaded before the deletion changes it.
        waitFor(() -> findText(home, "Pictures\n(2)") != null);
        ((GridView) main.findViewById(R.id.category_grid)).performItemClick(null, 0, 0);
        FunctionActivity pictures = Robolectric.buildActivity(FunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = pictures.findViewById(R.id.category_file_list);
        waitFor(() -> list.getCount() == 2);
        clickFile(list, "a.png");

        MttFunctionActivity reader = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(pictures).getNextStartedActivity()).setup().get();
        ((View) findText(reader.getWindow().getDecorView(), "删除").getParent()).performClick();
        // The latest dialog is the confirmation opened by the delete button; its view with id 100
        // is clicked to confirm.
        ShadowDialog.getLatestDialog().findViewById(100).performClick();
        // the reader deletes on a thread of its own, then posts its pages' reload
        for (int i = 0; i < 500 && new File(pics, "a.png").exists(); i++) {
            Thread.sleep(10);
        }
        // A short extra sleep after the file disappears gives the reload that follows the deletion
        // time to be posted before the looper is idled.
        Thread.sleep(50);
        waitFor(() -> list.getCount() == 1 && findText(home, "Pictures\n(1)") != null);
        // The one remaining row is b.png; the list's items are File objects.
        assertEquals("b.png", ((File) list.getItemAtPosition(0)).getName());
    }

    /**
     * Clicks the first row whose File name equals name, passing the index as both position and id.
     * It fails if no row matches, which also covers a list that has not filled yet.
     */
    private static void clickFile(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((File) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
