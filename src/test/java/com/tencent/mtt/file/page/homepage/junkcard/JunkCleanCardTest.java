/*
 * Builds the junk card against a 12 MB log file and checks the size it shows. It also checks that
 * a clean started from the clean page updates the card without counting as a new scan. Singletons
 * and stored settings carry scan state across tests, so freshScanner and forget null the scanner
 * singletons by reflection. forget also removes the stored scan keys, resets the boot setting's
 * last scan time and unregisters the card's listeners. buildCard is shared by both tests and
 * leaves the view and the folder in fields for that cleanup.
 */
package com.tencent.mtt.file.page.homepage.junkcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.boot.browser.BootSettings;
import com.tencent.mtt.browser.file.fileclean.JunkScanner;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageNavigator;
import com.tencent.mtt.setting.SettingManager2;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The junk card of the file home scans the storage when it is built and shows the junk size it
 * found, with the button that opens the clean page.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanCardTest {

    /**
     * Stored setting keys that are removed after every test, so that no earlier result carries
     * over.
     */
    private static final String[] KEYS = {
            "key_last_clean_done_time", "key_last_scan_done_time", "key_last_scan_done_size",
            "key_last_junk_business_show_time",
    };

    /**
     * Set by buildCard; forget deletes the folder with its log when set.
     */
    private File notes;
    private JunkCleanView view;

    /**
     * Also runs before each test, so a scanner left by an earlier test class is not reused.
     */
    @Before
    public void freshScanner() throws Exception {
        forgetScanner();
    }

    @After
    public void forget() throws Exception {
        // Listeners are unregistered before forgetScanner drops the singletons.
        if (view != null) {
            view.unregisterListeners();
        }
        if (notes != null) {
            FileUtils.delete(notes);
        }
        for (String key : KEYS) {
            SettingManager2.getInstance().remove(key);
        }
        // Zero resets the stored last scan time.
        BootSettings.setLastJunkScanTime(0);
        forgetScanner();
    }

    private static void forgetScanner() throws Exception {
        reset(JunkScanner.class, "instance");
        reset(JunkScanManager.class, "instance");
        reset(JunkDataManager.class, "instance");
    }

    /**
     * Nulls a private static field by reflection; a missing field throws and fails the test.
     */
    private static void reset(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    private JunkCleanView buildCard(Activity activity) throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The storage root is marked mounted for the scan.
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        notes = new File(root, "Notes");
        notes.mkdirs();
        // setLength extends the file to 12 × 1024 × 1024 = 12,582,912 bytes without writing any
        // data.
        RandomAccessFile log = new RandomAccessFile(new File(notes, "app.log"), "rw");
        log.setLength(12L * 1024 * 1024);
        log.close();

        PageContext page = new PageContext(activity, new PageNavigator() {
            @Override
            public void open(FunctionWindowParams params) {
            }

            @Override
            public void back() {
            }
        });
        JunkCleanCard card = new JunkCleanCard();
        card.setHost(page);
        view = (JunkCleanView) card.createView(activity);
        activity.setContentView(view);

        // Up to 100 rounds of 50 ms of real sleep and 100 ms of looper time; the action button
        // turning visible marks the end of the scan.
        for (int i = 0; i < 100 && view.action_button.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return view;
    }

    @Test
    public void showsTheJunkSizeTheScanFound() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        buildCard(activity);
        assertEquals(View.VISIBLE, view.action_button.getVisibility());
        // 12,582,912 bytes are shown as 12.0 with the unit MB.
        assertEquals("12.0", view.num_text.getText().toString());
        assertEquals("MB", view.unit_text.getText().toString());
        assertEquals("垃圾待清理", view.title_text.getText().toString());
    }

    /** The clean page deleting the junk the card found is no new scan for the card: it reads cleaned. */
    @Test
    public void aCleanIsNoScanForTheCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        buildCard(main);

        // The clean page starts from the main activity, which buildCard also used as the card's
        // host.
        new FunctionWindowParams("qb://filesdk/clean/clean").load();
        Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        File log = new File(notes, "app.log");
        // Waits while the log still exists or the scan manager reports that a clean is in
        // progress.
        for (int i = 0; i < 100 && (log.exists() || JunkScanManager.getInstance().isCleaning); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(log.exists());
        // The card must not have gone back into scanning after the clean.
        assertFalse(view.mIsScaning);
        assertEquals("垃圾已清理", view.title_text.getText().toString());
        // The size still reads 12.0 after the clean.
        assertEquals("12.0", view.num_text.getText().toString());
    }
}
