/*
 * A Robolectric test, run with native graphics, of SkinPreviewView. It writes a solid PNG into the
 * app's files directory and opens the preview on it. It then drains the short-task looper and the
 * main looper until the decoded bitmap is in place. Next it finds the apply button by walking up
 * from its label and clicks it. It expects QbsFileManager to report a custom skin and the preview
 * to be detached. After each test, reflection clears the QbsFileManager singleton, so the next
 * test reads the skin state fresh.
 */
package com.tencent.mtt.external.setting.preview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinPreviewViewTest {

    /**
     * Depth-first search that returns the first TextView, in child order, whose whole text equals
     * text, or null if there is none.
     */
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

    private static void settle() {
        // The background looper is idled first, so anything it posts to the main looper is queued
        // before the main looper runs. One second of fake time also lets posts delayed within that
        // span run.
        shadowOf(BrowserExecutorSupplier.getLooperForRunShortTime()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The skin manager read the skin in use once; the next test's program starts with its own.
     */
    @After
    public void forgetTheSkinInUse() throws Exception {
        // Reads a private static field by name; if the field is renamed, this throws
        // NoSuchFieldException.
        java.lang.reflect.Field instance = QbsFileManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The field is static, so the target object passed is null.
        instance.set(null, null);
    }

    /**
     * The chosen picture is previewed, and applying it keeps it as the custom skin in use.
     */
    @Test
    public void applyingThePreviewKeepsItAsTheSkin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File picture = new File(main.getFilesDir(), "skin.png");
        // A 40 by 60 bitmap filled with blue; native graphics mode is what lets it be drawn and
        // saved as a real PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileUtils.saveImage(picture, bitmap, Bitmap.CompressFormat.PNG);
        // Baseline check, so the later true result can only come from the apply click.
        assertFalse(QbsFileManager.getInstance().isCustomSkin());

        SkinPreviewView preview = new SkinPreviewView(main, picture.getAbsolutePath());
        preview.showInWindow();
        settle();
        assertTrue(preview.previewBitmap != null);

        ViewGroup applyButton = null;
        // The label found is an inner TextView, so the loop climbs parents up to the
        // QBImageTextView that handles the click. If none is found, applyButton stays null and
        // performClick throws.
        for (View v = findText(preview, main.getString(qb.common.Strings.applyButtonText)); v != null; v = (View) v.getParent()) {
            if (v instanceof com.tencent.mtt.view.common.QBImageTextView) {
                applyButton = (ViewGroup) v;
                break;
            }
        }
        applyButton.performClick();
        settle();
        assertTrue(QbsFileManager.getInstance().isCustomSkin());
        // A null parent shows that the preview removed itself from its window after applying.
        assertNull(preview.getParent());
    }
}
