/*
 * Tests ZoomImageView with native graphics, so bitmaps really encode and decode. One test loads a
 * JPEG written to a temporary folder alongside a missing file, then zooms the loaded page. The
 * other drags a fitted picture downward and expects a dismiss event. The open helper wires a
 * failure-recording callback before starting the load. Both tests lay out the page and its inner
 * image view at 480 by 800 by hand, since zoom and gestures depend on real bounds.
 */
package com.tencent.ipai.story.reader.image.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.ipai.story.reader.image.controller.callback.ImageLoadListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomImageViewTest {

    /**
     * Gives each test a fresh directory, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An album picture loads into the zoomable page, which zooms; a missing one reports the failure. */
    @Test
    public void showsThePictureAndZoomsIt() throws Exception {
        File picture = folder.newFile("hill.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // The 120 pixel width is what the assertions below read back from both the bitmap and the
        // drawable.
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        final ArrayList<String> failed = new ArrayList<String>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ZoomImageView page = open(root, picture.toURI().toString(), failed);
        // A file url in the same folder that was never written, so its load must fail and reach
        // the failed list.
        ZoomImageView missing = open(root, new File(folder.getRoot(), "gone.jpg").toURI().toString(), failed);

        // Waits up to 100 rounds of 50 ms until both outcomes are in: the good page has a drawable
        // and the missing one has reported. Idling the main looper lets the loaders' posted
        // results land.
        for (int i = 0; i < 100 && (page.imageView.getDrawable() == null || failed.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(120, page.getBitmap().getWidth());
        assertEquals(120, page.imageView.getDrawable().getIntrinsicWidth());
        assertEquals(missing.getUrl(), failed.get(0));

        // Layout gives the views nonzero bounds. Zooming to 2 about the centre point (240, 400) of
        // the 480 by 800 area must then leave the page reporting that it is zoomed.
        page.layout(0, 0, 480, 800);
        page.imageView.layout(0, 0, 480, 800);
        page.imageView.zoomTo(2f, 240, 400);
        assertTrue(page.isZoomed());
    }

    /** A picture at its fitted size dragged down past the threshold slides out and tells its page. */
    @Test
    public void dragDownClosesThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<Integer> events = new ArrayList<Integer>();
        // The anonymous subclass captures every extra event the page raises, so the test can check
        // that the dismissal was the only one.
        ZoomImageView page = new ZoomImageView(activity) {
            @Override
            public void onExtraEvent(int extra, Object value) {
                events.add(extra);
            }
        };
        activity.setContentView(page);
        page.layout(0, 0, 480, 800);
        page.imageView.layout(0, 0, 480, 800);
        // Twenty pixels beyond the threshold, moved in five equal steps, so the drag clearly
        // crosses it. With a threshold of 100, for example, each step is 24 pixels and the drag
        // ends at 120.
        float distance = ZoomImageView.swipeThreshold + 20;
        long now = SystemClock.uptimeMillis();
        page.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int i = 1; i <= 5; i++) {
            page.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, 200, 100 + distance * i / 5, 0));
        }
        // The page follows the finger while dragging; the 20 pixel tolerance leaves room for any
        // part of the drag the page does not follow.
        assertEquals(distance, page.getOffsetY(), 20f);
        page.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 200, 100 + distance, 0));
        // One second of looper time lets the slide-out animation finish before the event list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(PageGestureHandler.EXTRA_DISMISS), events);
    }

    /**
     * The callback is set before loadImage, so a failure reported by the load finds it; only
     * failures are recorded.
     */
    private static ZoomImageView open(FrameLayout root, String url, final ArrayList<String> failed) {
        ZoomImageView page = new ZoomImageView(root.getContext());
        page.setUrl(url);
        page.imageCallback = new ImageLoadListener() {
            @Override
            public void onLoadStarted(String url) {
            }

            @Override
            public void onLoadFinished(Bitmap bitmap) {
            }

            @Override
            public void onLoadFailed(String url) {
                failed.add(url);
            }
        };
        root.addView(page);
        page.loadImage();
        return page;
    }
}
