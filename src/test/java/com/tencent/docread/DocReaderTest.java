/*
 * Drives the document reader end to end under Robolectric with native graphics. Each test writes
 * or copies a Word file, opens it through open(), and then watches the callbacks the reader sends
 * to listener, which turns each call into a short string in events. waitFor polls that list while
 * draining the main looper, so callbacks posted there are delivered. Tests then check the order of
 * events, the page bitmap, the laid-out page elements, or answer a password request through
 * doAction. The @After hook finishes any reader a test left open.
 */
package com.tencent.docread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.layout.ShapeElement;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One string per callback, guarded by its own lock because waitFor reads the list while
     * callbacks append to it.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Set by open() so finish() can close it; a test that finishes the reader itself sets it to
     * null first.
     */
    private DocReader reader;

    /**
     * Id 1 is logged as "1:" plus cur_page and page_count from the Bundle in arg1, so page 1 of 3
     * gives "1:1/3". Any other id is logged as the number alone, followed by ":" and arg2 when
     * arg2 is an Integer, so id 19 with 0 gives "19:0" and id 12 with a non-Integer gives "12".
     */
    private final IReaderCallbackListener listener = new IReaderCallbackListener() {
        public void callbackAction(int id, Object arg1, Object arg2) {
            // For id 312 the reader passes a Bundle in arg2, and encrypt_support is set to true in
            // it before the call is logged.
            if (id == 312 && arg2 instanceof Bundle) {
                ((Bundle) arg2).putBoolean("encrypt_support", true);
            }
            synchronized (events) {
                events.add(id == 1 ? "1:" + ((Bundle) arg1).getInt("cur_page") + "/" + ((Bundle) arg1).getInt("page_count")
                        : id + (arg2 instanceof Integer ? ":" + arg2 : ""));
            }
        }
        // The touch, scroll, scale and failure hooks are no-ops; the tests look only at action
        // callbacks.
        public void onSingleTap(int x, int y) {}
        public void onScrollBegin(float v) {}
        public void onScroll(float v) {}
        public void onScrollEnd(float v) {}
        public void onScaleBegin(float v) {}
        public void onScaleEnd(float v) {}
        public void notifyScrollThumbRatio(float ratio) {}
        public void openBookFailed() {}
    };

    @After
    public void finish() {
        // Skips tests that finished the reader themselves and cleared the field, so toFinish is
        // not called twice.
        if (reader != null) {
            reader.toFinish();
        }
    }

    /**
     * Writes a one-paragraph .docx holding the given text in a single run at font size 28, and
     * returns the file.
     */
    private File docx(String text) throws Exception {
        XWPFDocument doc = new XWPFDocument();
        XWPFRun run = doc.createParagraph().createRun();
        run.setText(text);
        run.setFontSize(28);
        // The nanoTime suffix gives each call its own name, since TemporaryFolder.newFile fails if
        // the file already exists.
        File file = folder.newFile("doc" + System.nanoTime() + ".docx");
        OutputStream out = new FileOutputStream(file);
        doc.write(out);
        out.close();
        doc.close();
        return file;
    }

    /**
     * Sets up the reader on a fresh activity whose content is an empty FrameLayout, in this order:
     * libs path, activity, listener, root view, action 3 with a 480 by 800 view size, and only
     * then openBook. The reader is also stored in the field.
     */
    private DocReader open(File file) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        reader = new DocReader();
        // The second argument is a new folder inside the temporary folder.
        reader.setLibsPath("", folder.newFolder().getAbsolutePath());
        reader.setActivity(activity);
        reader.setListener(listener);
        reader.setRootView(root);
        Bundle size = new Bundle();
        size.putInt("view_width", 480);
        size.putInt("view_height", 800);
        reader.doAction(3, size, null);
        // The type argument is "docx" for every file these tests open, the Word 97 and encrypted
        // ones included.
        reader.openBook(file.getAbsolutePath(), "docx");
        return reader;
    }

    /**
     * Waits up to 30 seconds for an exact entry in events. Each round runs whatever is queued on
     * the main looper, checks the list under its lock and sleeps 20 ms. On time-out it fails,
     * naming the missing entry and the whole log.
     */
    private void waitFor(String event) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                if (events.contains(event)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + event + " in " + events);
    }

    @Test
    public void opensDocxAndDrawsTheFirstPage() throws Exception {
        open(docx("Hello reader"));
        waitFor("12");
        // The first callback must be 19 with 0 and the second 12, and the single page is reported
        // as 1 of 1.
        assertEquals("19:0", events.get(0));
        assertEquals("12", events.get(1));
        assertTrue(events.contains("1:1/1"));

        DocPageView view = reader.pageView;
        // Drawing the view once onto an off-screen 480 by 800 canvas starts the page bitmap; the
        // loop below polls for it for up to 30 seconds.
        view.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        long end = System.currentTimeMillis() + 30000;
        while (view.getPageBitmap(0) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Bitmap page = view.getPageBitmap(0);
        assertNotNull(page);
        // The page bitmap is 24 pixels narrower than the 480 wide view, so 456.
        assertEquals(480 - 24, page.getWidth());
        // the text line, right of the corner marks of the content area
        boolean ink = false;
        // Scans the top quarter of the page between 15 and 80 percent of its width, which is x
        // from 68 to 363 for a 456 wide page. A pixel counts as ink when it is not fully
        // transparent and its red channel is below 128, and both loops stop at the first hit.
        for (int y = 0; y < page.getHeight() / 4 && !ink; y++) {
            for (int x = page.getWidth() * 15 / 100; x < page.getWidth() * 80 / 100 && !ink; x++) {
                int p = page.getPixel(x, y);
                ink = Color.alpha(p) > 0 && Color.red(p) < 128;
            }
        }
        assertTrue("no text drawn on the first page", ink);

        // Finishing must set the reader's static stopped flag; reader is then cleared so finish()
        // does not finish it again.
        reader.toFinish();
        assertTrue(DocReader.isStoped());
        reader = null;
    }

    @Test
    public void opensBinaryDocThroughTheConverter() throws Exception {
        // two paragraphs of 14 pt bold text on an A4 page, written by hand as a Word 97 file
        File file = folder.newFile("plain.doc");
        // The file comes from a test resource next to this class and is copied into the temporary
        // folder so it has a real path to open.
        InputStream in = getClass().getResourceAsStream("plain.doc");
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();
        open(file);
        waitFor("12");
        assertEquals("19:0", events.get(0));
        assertTrue(events.contains("1:1/1"));
        // the page of the document's section, in pixels
        assertEquals(794, reader.renderer.getPageWidth(), 0.5f);
        assertEquals(1123, reader.renderer.getPageHeight(), 0.5f);
        // The body flow holds one element per paragraph, and each element is looked up by its own
        // text.
        List body = reader.renderer.getPageListByType(DocumentRenderer.FLOW_BODY);
        assertEquals(2, body.size());
        assertEquals(1, ((ShapeElement) body.get(0)).getIndexByName("Hello binary"));
        assertEquals(1, ((ShapeElement) body.get(1)).getIndexByName("Second line"));
    }

    @Test
    public void passwordDocAsksForThePasswordAndOpensWithIt() throws Exception {
        HWPFDocument plain = new HWPFDocument(getClass().getResourceAsStream("plain.doc"));
        File file = folder.newFile("enc.doc");
        OutputStream out = new FileOutputStream(file);
        // The current user password is per-thread POI state. It is set just around write, which
        // then encrypts, and cleared in finally so later writes on this thread are not encrypted.
        Biff8EncryptionKey.setCurrentUserPassword("pass");
        try {
            plain.write(out);
        } finally {
            Biff8EncryptionKey.setCurrentUserPassword(null);
            out.close();
        }

        open(file);
        // 19 with -100 is the point where the test starts answering with passwords through action
        // 309.
        waitFor("19:-100");
        Bundle in = new Bundle();
        in.putString("pwd", "wrong");
        Bundle result = new Bundle();
        // A wrong password leaves validpass false. The same input Bundle is reused with a new pwd,
        // and result is replaced so the second check can't see a value from the first.
        reader.doAction(309, in, result);
        assertFalse(result.getBoolean("validpass"));

        in.putString("pwd", "pass");
        result = new Bundle();
        reader.doAction(309, in, result);
        assertTrue(result.getBoolean("validpass"));
        // The open goes on only after the right password, and the body is then checked like the
        // unencrypted file's.
        waitFor("12");
        List body = reader.renderer.getPageListByType(DocumentRenderer.FLOW_BODY);
        assertEquals(1, ((ShapeElement) body.get(1)).getIndexByName("Second line"));
    }

    @Test
    public void goingToTheLastPageReportsThePageChange() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        // Three paragraphs with a page break after the first two give a three-page document,
        // reported as 1 of 3 once open.
        for (int i = 0; i < 3; i++) {
            XWPFRun run = doc.createParagraph().createRun();
            run.setText("page " + i);
            if (i < 2) {
                run.addBreak(BreakType.PAGE);
            }
        }
        File file = folder.newFile("pages.docx");
        OutputStream out = new FileOutputStream(file);
        doc.write(out);
        out.close();
        doc.close();
        open(file);
        waitFor("12");
        assertTrue(events.contains("1:1/3"));

        Bundle progress = new Bundle();
        // Progress 2 is expected to move the reader to page 3 of 3, so the value counts pages from
        // zero. The move must also report 14 and leave the view away from the document top.
        progress.putInt("progress", 2);
        reader.doAction(307, progress, new Bundle());
        waitFor("1:3/3");
        assertTrue(events.contains("14"));
        assertFalse(reader.isDocumentTop());
    }

    @Test
    public void passwordDocxAsksForThePasswordAndOpensWithIt() throws Exception {
        File plain = docx("secret");
        File file = folder.newFile("enc.docx");
        POIFSFileSystem fs = new POIFSFileSystem();
        // Standard encryption wraps the plain .docx bytes in an OLE2 container. The password is
        // set before the data stream is opened, the package bytes go through that stream, and the
        // file system is written out only after the stream is closed.
        EncryptionInfo info = new EncryptionInfo(EncryptionMode.standard);
        Encryptor enc = info.getEncryptor();
        enc.confirmPassword("pass");
        OutputStream os = enc.getDataStream(fs);
        os.write(java.nio.file.Files.readAllBytes(plain.toPath()));
        os.close();
        OutputStream out = new FileOutputStream(file);
        fs.writeFilesystem(out);
        out.close();
        fs.close();

        open(file);
        waitFor("19:-100");

        Bundle in = new Bundle();
        in.putString("pwd", "wrong");
        Bundle result = new Bundle();
        reader.doAction(309, in, result);
        assertFalse(result.getBoolean("validpass"));

        in.putString("pwd", "pass");
        result = new Bundle();
        reader.doAction(309, in, result);
        assertTrue(result.getBoolean("validpass"));
        waitFor("12");
        // 19 with 0, which the unencrypted opens report first, appears here only after the right
        // password.
        assertTrue(events.contains("19:0"));
    }

    @Test
    public void unreadableFileFailsTheOpen() throws Exception {
        File file = folder.newFile("bad.docx");
        FileOutputStream out = new FileOutputStream(file);
        // Plain text is not a zip package, so parsing fails: the reader must report 19 with
        // ERROR_PARSE and also 210, and isOpen must stay false.
        out.write("not a word package".getBytes());
        out.close();
        open(file);
        waitFor("19:" + DocReader.ERROR_PARSE);
        assertTrue(events.contains("210"));
        assertFalse(reader.isOpen);
    }
}
