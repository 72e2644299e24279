/*
 * Drives the file manager through Robolectric on a mounted emulated card. Each test writes small
 * files under the storage root, starts the program with start(), and waits in await() for its
 * background scans before reading views. The other tests of this package reuse write, start and
 * await. These tests check category counts, that lists stop refreshing when icons or thumbnails
 * can't be made, that a saved favourite opens in the SDCardUI tab, and what happens with no card.
 */
package com.tencent.FileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Environment;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.tencent.FileManager.network.UpdateManager;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import start.LegacyHost;
import start.LegacyRunner;

@RunWith(LegacyRunner.class)
public class FileManagerTest {
    private File root;

    /**
     * Runs before every test, so each test starts with a mounted card; root is the directory the
     * files go under.
     */
    @Before
    public void card() throws Exception {
        LegacyHost.sandboxFlagOff();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Creates the parent folders, then writes the single byte "x", so every test file is one byte
     * long.
     */
    static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("x".getBytes("UTF-8"));
        }
    }

    /**
     * Starts the program from its launcher as a new process would: the singletons it makes once per process
     * (which Robolectric keeps from test to test) are made again.
     */
    public static FileManager start() {
        // These are cleared before the activity is built, so building it makes each of them again.
        for (Class<?> once : new Class<?>[] {DataManager.class, SafeBoxHandle.class, UpdateManager.class, Config.class}) {
            ReflectionHelpers.setStaticField(once, "instance", null);
        }
        // The activity is built from the launcher intent the package manager gives, so it sees the
        // same intent as a launch from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, resume and visible; the idle after it runs what those steps
        // posted to the main looper.
        FileManager manager = Robolectric.buildActivity(FileManager.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LegacyHost.currentActivity(manager);
        return manager;
    }

    /** Runs the main looper until the condition holds (the program's scans and transfers run on threads). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about five seconds. The main looper idles
        // each round, so work that background threads post back gets applied.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle, then the check: a condition still false fails the test instead of hanging
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void categoriesTabCountsFilesAndOpensACategory() throws Exception {
        // Two documents, one package, one picture and one song.
        write(new File(root, "docs/report.doc"));
        write(new File(root, "docs/notes.txt"));
        write(new File(root, "setup.apk"));
        write(new File(root, "DCIM/photo.jpg"));
        write(new File(root, "song.mp3"));
        FileManager manager = start();
        FileCategory category = (FileCategory) manager.getLocalActivityManager().getCurrentActivity();
        await(() -> category.scanned);
        ListView side = (ListView) category.findViewById(0x7f0b0017);
        // Music (0) and Pictures (1) are what the host's media index lists
        for (int i = 0; i < 2; i++) {
            // Each call builds a fresh row with no view to reuse.
            assertEquals("(1)", ((TextView) side.getAdapter().getView(i, null, side)
                    .findViewById(R.id.category_summary_count)).getText().toString());
        }
        // setup.apk is not counted among the documents, so row 3 shows 2 and not 3.
        View documents = side.getAdapter().getView(3, null, side);
        assertEquals("Documents", ((TextView) documents.findViewById(R.id.category_summary_name)).getText().toString());
        assertEquals("(2)", ((TextView) documents.findViewById(R.id.category_summary_count)).getText().toString());

        // Clicking the row switches the category to its list layout, which holds exactly the two
        // documents.
        side.performItemClick(documents, 3, 3);
        assertEquals(0x7f03000a, category.currentLayout);
        assertEquals(2, category.listView.getAdapter().getCount());
        assertEquals(View.GONE, category.findViewById(0x7f0b0024).getVisibility());
    }

    @Test
    public void aVideoWithNoThumbnailKeepsItsTypeIconAndTheListSettles() throws Exception {
        // No thumbnail can be made from a one-byte clip, so the row keeps its type icon.
        write(new File(root, "Movies/clip.mp4"));
        FileManager manager = start();
        FileCategory category = (FileCategory) manager.getLocalActivityManager().getCurrentActivity();
        await(() -> category.scanned);
        ListView side = (ListView) category.findViewById(0x7f0b0017);
        side.performItemClick(side.getAdapter().getView(2, null, side), 2, 2);
        await(() -> category.listView.getChildCount() == 1);
        // An array lets the anonymous observer count. It is registered only after the row is
        // shown, so only later refreshes are counted.
        int[] refreshes = {0};
        category.listView.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // About 250 ms more of looper work. A list that kept refreshing after the failed thumbnail
        // would raise the count above 0.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, refreshes[0]);
        ImageView icon = (ImageView) category.listView.getChildAt(0).findViewById(R.id.filecategory_image);
        // Drawables are compared by constant state, because separate getDrawable calls for one
        // resource may return separate instances.
        assertEquals(category.getResources().getDrawable(R.drawable.file_type_2).getConstantState(), icon.getDrawable().getConstantState());
    }

    @Test
    public void anApkWithNoIconKeepsItsTypeIconAndThePublicTabSettles() throws Exception {
        write(new File(root, "app.apk"));
        FileManager manager = start();
        ((TitleBar) manager.findViewById(R.id.tabs)).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        SDCardUI sd = (SDCardUI) manager.getLocalActivityManager().getCurrentActivity();
        await(() -> sd.listView.getChildCount() == 1);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // getTaskCount counts every task ever scheduled, so 1 means the lookup for app.apk was
        // submitted once and not again.
        assertEquals(1, ((ThreadPoolExecutor) sd.executor).getTaskCount());
        ImageView icon = (ImageView) sd.listView.getChildAt(0).findViewById(R.id.file_icon);
        assertEquals(sd.getResources().getDrawable(R.drawable.file_type_9).getConstantState(), icon.getDrawable().getConstantState());
    }

    @Test
    public void aFavouriteFolderOpensInThePublicTab() throws Exception {
        write(new File(root, "docs/report.doc"));
        // the favourites an earlier run saved: their count, then each path's length and bytes
        byte[] docs = new File(root, "docs").getAbsolutePath().getBytes("UTF-8");
        // The file name is appended to the files directory path with no separator.
        // DataOutputStream writes its ints big-endian.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "collection.rs"))) {
            out.writeInt(1);
            out.writeInt(docs.length);
            out.write(docs);
        }
        FileManager manager = start();
        FileCategory category = (FileCategory) manager.getLocalActivityManager().getCurrentActivity();
        await(() -> category.scanned);
        // Category 5 lists the saved favourites. Clicking row 0 opens the docs folder, which makes
        // SDCardUI the current activity after the idle.
        category.openCategory(5);
        category.listView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SDCardUI sd = (SDCardUI) manager.getLocalActivityManager().getCurrentActivity();
        // The path changes before the files are listed, so both are awaited.
        await(() -> sd.currentPath.toString().endsWith("/docs") && sd.files.size() == 1);
    }

    @Test
    public void noCardShowsItsViewUntilACardIsMounted() throws Exception {
        // With the card removed before start, the launcher activity finishes at once and starts
        // NoSdcardView.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FileManager manager = start();
        assertTrue(manager.isFinishing());
        NoSdcardView view = Robolectric.buildActivity(NoSdcardView.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        // The content's first child is the page, and the page's first child holds the message.
        ViewGroup page = (ViewGroup) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(view.getString(R.string.legacy_no_sdcard), ((TextView) page.getChildAt(0)).getText().toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The mount broadcast, carrying the card's file URI, is what makes the view finish and
        // start FileManager again.
        view.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(root)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isFinishing());
        assertEquals(FileManager.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }
}
