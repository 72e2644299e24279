package com.tencent.ipai.story.reader.image.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomImageViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An album picture loads into the zoomable page, which zooms; a missing one reports the failure. */
    @Test
    public void showsThePictureAndZoomsIt() throws Exception {
        File picture = folder.newFile("hill.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        final ArrayList<String> failed = new ArrayList<String>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ZoomImageView page = open(root, picture.toURI().toString(), failed);
        ZoomImageView missing = open(root, new File(folder.getRoot(), "gone.jpg").toURI().toString(), failed);

        for (int i = 0; i < 100 && (page.imageView.getDrawable() == null || failed.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(120, page.getBitmap().getWidth());
        assertEquals(120, page.imageView.getDrawable().getIntrinsicWidth());
        assertEquals(missing.getUrl(), failed.get(0));

        page.layout(0, 0, 480, 800);
        page.imageView.layout(0, 0, 480, 800);
        page.imageView.zoomTo(2f, 240, 400);
        assertTrue(page.isZoomed());
    }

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
