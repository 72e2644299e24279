/*
 * Checks CyvoFen the way the reader panel drives it. Each test copies a CHM fixture from the test
 * resources into a temporary folder, opens it through open(), and reads the single callback 19:
 * its second element is the extracted page path or null, and its third is 0 or StatusCode.ERROR.
 * Afterwards the reader's chmParser is probed for the home, index and topic files written under
 * cache. LocalParamParser is tested on its own.
 */
package com.CyvoFen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.mtt.external.reader.IReaderCallbackListener;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CyvoFenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The extraction target sits one level below tmp/cache, so a path escaping it would land in
     * cache's parent, which the traversal test inspects.
     */
    private File cache;
    private CyvoFen reader;
    /**
     * Every callbackAction is stored as {actionType, arg1, arg2}. The list is not cleared between
     * opens, so a second open in one test needs clear() first, or open's size check fails.
     */
    private final ArrayList<Object[]> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Makes AsyncTask background work run on the calling thread, so after openBook only the
        // main looper has to be idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        cache = new File(tmp.getRoot(), "cache/chm");
    }

    /**
     * The resource is looked up relative to this class's package. A missing resource gives
     * Files.copy a null stream and a NullPointerException, and copying the same name twice throws
     * because the target exists.
     */
    private File fixture(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (InputStream in = getClass().getResourceAsStream(name)) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /**
     * Expected bytes of an extracted page, read from the pages/ resources.
     */
    private byte[] page(String name) throws Exception {
        try (InputStream in = getClass().getResourceAsStream("pages/" + name)) {
            return in.readAllBytes();
        }
    }

    /** Opens the file the way the reader panel does and returns the one event 19. */
    private Object[] open(String path) {
        // A fresh activity and reader for each call; the field is reassigned so tests can inspect
        // reader.chmParser afterwards.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reader = new CyvoFen();
        reader.setLibsPath(tmp.getRoot().getPath(), cache.getPath());
        reader.setActivity(activity);
        reader.setListener(new Listener());
        reader.setRootView(new FrameLayout(activity));
        reader.openBook(path, "chm");
        // Delivers the work posted to the main looper, where the callback is expected to arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(19, events.get(0)[0]);
        return events.get(0);
    }

    @Test
    public void openBookExtractsTheFirstTopicIntoTheCache() throws Exception {
        Object[] event = open(fixture("sample.chm").getPath());

        File first = new File(cache, "page2.html");
        assertEquals(first.getPath(), event[1]);
        // 0 is the success status, as opposed to StatusCode.ERROR in the failure tests.
        assertEquals(0, event[2]);
        assertArrayEquals(page("page2.html"), Files.readAllBytes(first.toPath()));
        assertTrue(reader.chmParser.hasTocFile());
    }

    @Test
    public void openBookWithoutTopicsTakesTheFirstHtmlEntry() throws Exception {
        // With no table of contents, the first HTML entry, here index.html, is the page reported.
        Object[] event = open(fixture("notoc.chm").getPath());

        assertEquals(new File(cache, "index.html").getPath(), event[1]);
        assertFalse(reader.chmParser.hasTocFile());
        assertFalse(reader.chmParser.hasIndexFile());
    }

    @Test
    public void homeAndIndexPagesAreExtracted() throws Exception {
        open(fixture("sample.chm").getPath());

        assertEquals("/index.html", reader.chmParser.getHomePage());
        assertArrayEquals(page("index.html"), Files.readAllBytes(new File(cache, "index.html").toPath()));
        assertTrue(reader.chmParser.hasIndexFile());
        assertEquals("/index.hhk", reader.chmParser.getIndexPage());
        // The index file is decoded as GBK before its Local params are parsed; paths come back
        // with a leading slash.
        String index = new String(Files.readAllBytes(new File(cache, "index.hhk").toPath()), "GBK");
        assertEquals(Arrays.asList("/index.html"), LocalParamParser.parseLocalPaths(index));
    }

    @Test
    public void brokenOrMissingFileReportsError() throws Exception {
        File sample = fixture("sample.chm");
        File broken = new File(tmp.getRoot(), "broken.chm");
        byte[] data = Files.readAllBytes(sample.toPath());
        // Keeps only the first third of a valid file, for example 3000 of 9000 bytes, giving a
        // truncated archive.
        Files.write(broken.toPath(), Arrays.copyOf(data, data.length / 3));

        Object[] event = open(broken.getPath());
        assertNull(event[1]);
        assertEquals(StatusCode.ERROR, event[2]);

        // open asserts a single event, so the first open's event must go.
        events.clear();
        event = open(new File(tmp.getRoot(), "missing.chm").getPath());
        assertNull(event[1]);
        assertEquals(StatusCode.ERROR, event[2]);
    }

    @Test
    public void entryLeavingTheCacheIsRefused() throws Exception {
        // evil.chm holds "/../evil.html" (its first HTML entry) and "/index.html", and no topics.
        Object[] event = open(fixture("evil.chm").getPath());

        assertNull(event[1]);
        assertEquals(StatusCode.ERROR, event[2]);
        // An entry whose path climbs out of the cache gives null and writes nothing beside cache,
        // while a normal entry still extracts.
        assertNull(reader.chmParser.extractEntry("/../evil.html"));
        assertFalse(new File(cache.getParentFile(), "evil.html").exists());
        assertEquals(new File(cache, "index.html").getPath(), reader.chmParser.extractEntry("/index.html"));
    }

    @Test
    public void localParamParserDecodesPathsInOrder() {
        // One OBJECT with four Local params: a %20 escape, an empty value, two escaped bytes, and
        // a percent sign not followed by two hex digits.
        String toc = "<OBJECT type=\"text/sitemap\">"
                + "<param name=\"Local\" value=\"a%20b.htm\">"
                + "<param name=\"Local\" value=\"\">"
                + "<param name=\"Local\" value=\"%D6%D0.htm\">"
                + "<param name=\"Local\" value=\"100%.htm\"></OBJECT>";

        // Expected: escapes decoded, the empty value dropped, %D6%D0 read as one two-byte
        // character, the stray % kept as is, order kept, and each path given a leading slash.
        assertEquals(Arrays.asList("/a b.htm", "/\u4e2d.htm", "/100%.htm"), LocalParamParser.parseLocalPaths(toc));
    }

    /**
     * Records only callbackAction; gesture callbacks and openBookFailed are ignored, so failures
     * show only through event 19's status.
     */
    private class Listener implements IReaderCallbackListener {
        @Override
        public void callbackAction(int actionType, Object arg1, Object arg2) {
            events.add(new Object[]{actionType, arg1, arg2});
        }

        @Override
        public void onSingleTap(int x, int y) {
        }

        @Override
        public void onScrollBegin(float value) {
        }

        @Override
        public void onScroll(float value) {
        }

        @Override
        public void onScrollEnd(float value) {
        }

        @Override
        public void onScaleBegin(float value) {
        }

        @Override
        public void onScaleEnd(float value) {
        }

        @Override
        public void notifyScrollThumbRatio(float ratio) {
        }

        @Override
        public void openBookFailed() {
        }
    }
}
