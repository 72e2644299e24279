/*
 * Drives LocalDocReader on real files in a temporary folder: a bundled CHM, PDFs built with PDFBox
 * (plain or password-protected) and an empty epub. open builds the reader inside a bare activity
 * and shows it. AsyncTasks run inline, but work posted to the paused main looper only runs when
 * idled, so tests use waitFor to idle and redraw until the Window stub has counted a shown page.
 * Native graphics mode lets drawing render real pixels. Each test that opens a document ends with
 * destroy, and some check what destroy releases.
 */
package com.tencent.mtt.external.reader.dex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.Zalratec.PDFReader;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.external.reader.PDFOutlineData;
import com.tencent.mtt.external.reader.dex.base.DocReaderBase;
import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class LocalDocReaderTest {

	/**
	 * A fresh folder for each test, deleted after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Activity activity;
	private FrameLayout container;
	/**
	 * JUnit builds a new test instance for each test, so this stub and its count start fresh every
	 * time.
	 */
	private final Window window = new Window();

	/** The reader window around the reader, with no panel. */
	static class Window implements IReaderProxy {
		/**
		 * Counts onPageShown calls; tests treat a count of 1 as the first page having appeared.
		 */
		int pagesShown = 0;

		@Override
		public DocReaderBase getPanel() {
			return null;
		}

		@Override
		public boolean onPageShown() {
			pagesShown++;
			return true;
		}

		@Override
		public void onLayoutChanged(int width, int height) {
		}

		@Override
		public void onOptionsMenu(int which) {
		}

		@Override
		public void showOutline(ArrayList<PDFOutlineData> outline) {
		}

		@Override
		public boolean onBackPressed() {
			return false;
		}

		@Override
		public void release() {
		}
	}

	@Before
	public void setUp() {
		ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
		// AsyncTasks then run on the calling thread, so only main-looper posts still need idling.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		activity.setContentView(container);
		// Idling lets the activity's layout settle before a reader is added.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Adds the reader's view at full size (-1 is MATCH_PARENT) and idles so it is laid out. It
	 * then calls onShow and idles again so the work onShow posts has run.
	 */
	private LocalDocReader open(File file, String ext) {
		LocalDocReader reader = new LocalDocReader(activity, file.getPath(), ext, window);
		container.addView(reader.getView(), new FrameLayout.LayoutParams(-1, -1));
		shadowOf(Looper.getMainLooper()).idle();
		reader.onShow();
		shadowOf(Looper.getMainLooper()).idle();
		return reader;
	}

	/**
	 * Checks the condition, idles the main looper and sleeps 10 ms in turns, failing with "timed
	 * out" after 20 s instead of looping forever.
	 */
	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Draws the window as the screen would, so the reader renders its pages. */
	private void draw() {
		View root = container.getRootView();
		// Math.max(1, …) keeps the bitmap at least 1×1, because createBitmap rejects a size of
		// zero before layout.
		Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
	}

	/**
	 * Two 200×300 pages, each with a filled 100×100 square at y 200–300, which is the top-left
	 * corner since PDF coordinates start at the bottom.
	 */
	private File makePdf(String password) throws Exception {
		File file = tmp.newFile("doc.pdf");
		try (PDDocument doc = new PDDocument()) {
			for (int i = 0; i < 2; i++) {
				PDPage page = new PDPage(new PDRectangle(200, 300));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.addRect(0, 200, 100, 100);
					cs.fill();
				}
			}
			if (password != null) {
				// "owner" is the owner password and the argument is the user password that opening
				// the file asks for, with a 128-bit key.
				StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
				policy.setEncryptionKeyLength(128);
				doc.protect(policy);
			}
			doc.save(file);
		}
		return file;
	}

	/**
	 * Looks at direct children only.
	 */
	private static boolean hasChild(FrameLayout parent, Class<?> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void opensChmAndShowsItsFirstPage() throws Exception {
		File chm = new File(tmp.getRoot(), "sample.chm");
		try (InputStream in = getClass().getResourceAsStream("/com/CyvoFen/sample.chm")) {
			// The sample is copied out of the test resources so the reader gets a real file path.
			Files.copy(in, chm.toPath());
		}
		LocalDocReader reader = open(chm, "chm");

		FrameLayout view = (FrameLayout) reader.getView();
		WebView page = (WebView) view.getChildAt(0);
		// The test expects the first page to be page2.html under CyvoFen in the reader's cache
		// directory, written to disk and loaded by file URL.
		File first = new File(LocalDocReader.getCacheDir(), "CyvoFen/page2.html");
		assertEquals("file://" + first.getPath(), shadowOf(page).getLastLoadedUrl());
		assertTrue(first.exists());
		// CHM loading has finished by the time open returns, so no progress bar is left and
		// exactly one page has been shown.
		assertFalse(hasChild(view, ProgressBar.class));
		assertEquals(1, window.pagesShown);

		reader.destroy();
		// destroy removes every child view and drops the reader.
		assertEquals(0, view.getChildCount());
		assertNull(reader.reader);
	}

	@Test
	public void opensPdfShowsItsFirstPageAndFinishesTheReaderOnClose() throws Exception {
		LocalDocReader reader = open(makePdf(null), "pdf");
		PDFReader pdf = (PDFReader) reader.reader;
		// A PDF opens in the background, so the progress bar is still showing right after open.
		assertTrue(hasChild((FrameLayout) reader.getView(), ProgressBar.class));

		// Each round draws the window so the PDF reader renders, stopping once one page has been
		// shown.
		waitFor(() -> {
			draw();
			return window.pagesShown == 1;
		});
		assertTrue(pdf.openBookComplete);
		assertFalse(hasChild((FrameLayout) reader.getView(), ProgressBar.class));

		reader.destroy();
		// After destroy the PDF reader has no main view and no longer counts as open.
		assertNull(pdf.getMainView());
		assertFalse(pdf.openBookComplete);
	}

	@Test
	public void selectedPdfTextShowsCopyAloneUntilItIsCopied() throws Exception {
		LocalDocReader reader = open(makePdf(null), "pdf");
		PDFReader pdf = (PDFReader) reader.reader;
		waitFor(() -> {
			draw();
			return window.pagesShown == 1;
		});
		FrameLayout view = (FrameLayout) reader.getView();

		// Stands in for a selection as the reader would report it; the bubble it shows is tagged
		// with the selected text.
		pdf.showSelectMenu(new Rect(20, 100, 80, 120), "selected words");
		shadowOf(Looper.getMainLooper()).idle();
		View bubble = view.findViewWithTag("selected words");
		assertNotNull(bubble);
		// with editing off the bubble holds Copy alone: nothing takes the right button's text
		assertNull(bubble.findViewById(998));

		// Clicking the button with id 999 must remove the bubble, clear selectMenu and put the
		// text on the clipboard, as the checks below show.
		bubble.findViewById(999).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.findViewWithTag("selected words"));
		assertNull(reader.selectMenu);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("selected words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		reader.destroy();
	}

	@Test
	public void encryptedPdfAsksForThePasswordUntilItIsRight() throws Exception {
		LocalDocReader reader = open(makePdf("secret"), "pdf");
		PDFReader pdf = (PDFReader) reader.reader;
		// The password dialog appears once the reader finds the file encrypted, and nothing counts
		// as open until then.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertFalse(pdf.openBookComplete);

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("guess");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A wrong password shows the wrong-password toast and a new dialog, not the old one shown
		// again.
		assertEquals(activity.getString(qb.file.R.string.reader_password_wrong), ShadowToast.getTextOfLatestToast());
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != dialog && again.isShowing());
		assertFalse(pdf.openBookComplete);

		// The field is taken from the new dialog, since the first dialog's view is not reused.
		input = (EditText) shadowOf(again).getView();
		input.setText("secret");
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> {
			draw();
			return window.pagesShown == 1;
		});
		assertTrue(pdf.openBookComplete);
		reader.destroy();
	}

	@Test
	public void typeWithoutAReaderIsUnsupported() throws Exception {
		// An empty file with an extension no reader handles.
		LocalDocReader reader = open(tmp.newFile("letter.epub"), "epub");

		assertNull(reader.reader);
		// No reader is made, the unsupported-type toast shows, and nothing is added to the view.
		assertEquals(activity.getString(qb.file.R.string.unsupport_file_type), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((FrameLayout) reader.getView()).getChildCount());
	}
}
