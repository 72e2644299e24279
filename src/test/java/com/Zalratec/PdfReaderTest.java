/*
 * Opens generated PDFs in PDFReader under Robolectric and checks what it reports and draws,
 * driving it with the same doAction codes, touches and draw calls the reader panel and the view's
 * parent would use. makePdf writes a document with a known layout, open wires the reader to a
 * fresh activity and Listener and waits for the open result, and drawn renders the main view into
 * a bitmap once no page is still queued. Listener collects every callback in order, and the tests
 * read the newest one of a type. Each test opens its own reader, and tearDown finishes it and puts
 * the shared browsing mode back to scrolling.
 */
package com.Zalratec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.mtt.external.reader.IReaderCallbackListener;
import com.tencent.mtt.external.reader.PDFOutlineData;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes Canvas calls really paint pixels, so the dark and light probes below
 * see rendered page content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class PdfReaderTest {
	/**
	 * Holds the generated PDF and is also the second path given to setLibsPath; extractsTheText
	 * finds its text file in this folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The view the reader is attached to; its laid-out size is both the page layout width and the
	 * size of every captured bitmap.
	 */
	private FrameLayout root;
	private PDFReader reader;
	/**
	 * One listener for the whole test, cleared at each open, so savesAndRestoresThePosition's
	 * second open starts with an empty record.
	 */
	private final Listener listener = new Listener();

	/** Records what the reader reports, as the reader panel would receive it. */
	static class Listener implements IReaderCallbackListener {
		/**
		 * Each entry is {type, arg1, arg2}, in arrival order; callbackAction and last both lock
		 * the listener, so an add and a backward scan never interleave.
		 */
		final List<Object[]> actions = new ArrayList<>();

		@Override
		public synchronized void callbackAction(int type, Object arg1, Object arg2) {
			if (type == 312) {
				// the panel answers that it can ask for a password
				((Bundle) arg2).putBoolean("encrypt_support", true);
			}
			// Recorded after the 312 reply is written into the bundle, so the stored arg2 already
			// holds it.
			actions.add(new Object[] {type, arg1, arg2});
		}

		/**
		 * Scans from the newest entry, so a later callback of the same type hides an earlier one;
		 * null means the type was never reported, which makesThumbnails relies on.
		 */
		synchronized Object[] last(int type) {
			for (int i = actions.size() - 1; i >= 0; i--) {
				if ((Integer) actions.get(i)[0] == type) {
					return actions.get(i);
				}
			}
			return null;
		}

		@Override public void onSingleTap(int x, int y) { }
		@Override public void onScrollBegin(float v) { }
		/**
		 * Volatile so values set outside the test thread are seen; -1 marks that the callback
		 * never came.
		 */
		volatile float scrolled = -1;
		volatile float scaled = -1;

		@Override public void onScroll(float v) { scrolled = v; }
		@Override public void onScrollEnd(float v) { }
		@Override public void onScaleBegin(float v) { }
		@Override public void onScaleEnd(float v) { scaled = v; }
		@Override public void notifyScrollThumbRatio(float ratio) { }
		@Override public void openBookFailed() { }
	}

	@After
	public void tearDown() {
		if (reader != null) {
			// the browsing mode is static: the next reader starts scrolling again
			Bundle scroll = new Bundle();
			scroll.putInt("mode", PDFReader.BROWSER_MODE_SCROLL);
			// The same mode switch that switchesToPageModeWithTheDocumentShown uses, here with the
			// scrolling mode.
			reader.doAction(10002, scroll, null);
			// A reader that was already finished in the test, as in closes and
			// savesAndRestoresThePosition, gets this call a second time.
			reader.toFinish();
		}
	}

	private File makePdf(int pages) throws Exception {
		// No password and no outline.
		return makePdf(pages, null, false);
	}

	/**
	 * Pages of 200 x 300 points, each with a black square in its top-left quarter and a line of text;
	 * with a user password if one is given, with an outline "One" (page 1), "Three" (page 3) holding
	 * "Three.1" (page 3) if asked.
	 */
	private File makePdf(int pages, String password, boolean outline) throws Exception {
		// The fixed name means one PDF per test, since TemporaryFolder.newFile fails on an
		// existing name; savesAndRestoresThePosition reuses the file instead of making a second
		// one.
		File file = tmp.newFile("doc.pdf");
		try (PDDocument doc = new PDDocument()) {
			for (int i = 0; i < pages; i++) {
				PDPage page = new PDPage(new PDRectangle(200, 300));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					// PDF space counts y up from the bottom, so y 200 to 300 is the top 100
					// points; the square is half the page's width wide, so at any scale its centre
					// lies a quarter of the page width in from the left and top, where the tests
					// probe.
					cs.addRect(0, 200, 100, 100);
					cs.fill();
					cs.beginText();
					cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
					// With a page 300 points high, a baseline 150 points up is also 150 points
					// down, which is why selectsTextWithALongPress can measure from the top.
					cs.newLineAtOffset(20, 150);
					// extractsTheText expects these three words back as "Page1text", with the
					// spaces gone.
					cs.showText("Page " + (i + 1) + " text");
					cs.endText();
				}
			}
			if (outline) {
				PDDocumentOutline root = new PDDocumentOutline();
				doc.getDocumentCatalog().setDocumentOutline(root);
				// Page arguments are zero-based indices, so reportsTheOutline expects 0, 2 and 2.
				root.addLast(outlineItem(doc, "One", 0));
				PDOutlineItem three = outlineItem(doc, "Three", 2);
				// The child is added before its parent is attached to the root, and the flattened
				// outline lists it right after "Three".
				three.addLast(outlineItem(doc, "Three.1", 2));
				root.addLast(three);
			}
			if (password != null) {
				// The given password is the user password, needed to open the file; with it the
				// reader reports -100 until action 309 supplies it.
				StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
				policy.setEncryptionKeyLength(128);
				doc.protect(policy);
			}
			doc.save(file);
		}
		return file;
	}

	private static PDOutlineItem outlineItem(PDDocument doc, String title, int page) {
		PDOutlineItem item = new PDOutlineItem();
		item.setTitle(title);
		// The destination is the page object itself, looked up by its index.
		item.setDestination(doc.getPage(page));
		return item;
	}

	/**
	 * Real-time polling with a 20 s deadline; each round idles the main looper so callbacks the
	 * reader posted there can run and change the condition.
	 */
	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle runs whatever was posted alongside the change that satisfied the
		// condition.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drives the reader as the reader panel does and waits for the open result (callback 19). */
	private void open(File pdf, Bundle position) throws Exception {
		listener.actions.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
		// Idling lets the activity lay out root, so getWidth and getHeight below are its real size
		// rather than 0.
		shadowOf(Looper.getMainLooper()).idle();
		reader = new PDFReader();
		reader.setLibsPath("", tmp.getRoot().getPath());
		reader.setActivity(activity);
		reader.setListener(listener);
		reader.setRootView(root);
		Bundle size = new Bundle();
		size.putInt("view_width", root.getWidth());
		size.putInt("view_height", root.getHeight());
		// The steps follow the panel's order, all before openBook: view size, title height, an
		// optional saved position, then 312.
		reader.doAction(3, size, null);
		Bundle extra = new Bundle();
		extra.putInt("extra_title_height", 0);
		// A title height of 0 leaves only the 5 px margin above the first page, which the pixel
		// probes count on.
		reader.doAction(58, extra, new Bundle());
		if (position != null) {
			// The saved state from action 8 goes in before openBook, and
			// savesAndRestoresThePosition finds the restored scroll right after opening.
			reader.doAction(7, position, null);
		}
		reader.doAction(312, null, new Bundle());
		reader.openBook(pdf.getPath(), null);
		// openBook returns before the result arrives, so the test waits for callback 19, whether
		// it reports success or a password prompt.
		waitFor(() -> listener.last(19) != null);
	}

	/** Draws the reading view as its parent would (scroll, then draw), until every page in view is rendered. */
	private Bitmap drawn() throws InterruptedException {
		// The first draw lets the view queue the pages it shows; drawing before any page is queued
		// would let the wait below pass at once.
		draw();
		waitFor(() -> {
			for (PdfPage page : reader.mPageArray) {
				if (page.getRenderState() == PageState.INQUEUE) {
					return false;
				}
			}
			return true;
		});
		// Drawn again, because the first pass ran before the pages were rendered.
		return draw();
	}

	private Bitmap draw() {
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		MainView view = reader.getMainView();
		// computeScroll moves any running scroller first, then the canvas is shifted by the scroll
		// so the view's content lands where its parent would put it.
		view.computeScroll();
		canvas.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(canvas);
		return screen;
	}

	private void touch(int action, long time, int x, int y) {
		// Every event shares down time 0; only the event times differ, and their gaps decide
		// between drag, double tap and long press.
		MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
		reader.getMainView().dispatchTouchEvent(event);
		event.recycle();
	}

	private static boolean dark(int color) {
		// All three channels below 64, so antialiased edges and night-mode colours are judged the
		// same way, and pure black passes while white does not.
		return Color.red(color) < 64 && Color.green(color) < 64 && Color.blue(color) < 64;
	}

	@Test
	public void opensPdfAndDrawsFirstPage() throws Exception {
		open(makePdf(3), null);

		// The third element of callback 19 is 0 on a successful open, whereas
		// asksForPasswordAndOpensWithTheRightOne gets -100.
		assertEquals(0, listener.last(19)[2]);
		// Without an outline this flag is false; reportsTheOutline shows it true once there is
		// one.
		assertFalse(((Bundle) listener.last(204)[1]).getBoolean("bflag"));
		assertTrue(reader.openBookComplete);
		assertEquals(3, reader.getPageCnt());

		Bitmap screen = drawn();
		assertNotNull(listener.last(12));
		Bundle toast = (Bundle) listener.last(1)[1];
		// cur_page is one-based, so the first page gives 1.
		assertEquals(1, toast.getInt("cur_page"));
		assertEquals(3, toast.getInt("page_count"));
		// the page is laid out 5 px in from the edges at the view's width less 10, so the square of
		// its top-left quarter covers the view's top-left corner and the rest of its top row is white
		int pageWidth = root.getWidth() - 10;
		assertTrue(dark(screen.getPixel(5 + pageWidth / 4, 5 + pageWidth / 4)));
		// Three quarters across is right of the square, which ends halfway across the page, so the
		// same row is white there.
		assertFalse(dark(screen.getPixel(5 + pageWidth * 3 / 4, 5 + pageWidth / 4)));
	}

	@Test
	public void asksForPasswordAndOpensWithTheRightOne() throws Exception {
		open(makePdf(2, "secret", false), null);
		// -100 with openBookComplete false: the file is known, but no pages are open yet.
		assertEquals(-100, listener.last(19)[2]);
		assertFalse(reader.openBookComplete);

		Bundle wrong = new Bundle();
		wrong.putString("pwd", "guess");
		Bundle out = new Bundle();
		// Action 309 answers through out's validpass; a wrong password leaves the newest callback
		// 19 at -100.
		reader.doAction(309, wrong, out);
		assertFalse(out.getBoolean("validpass"));
		assertEquals(-100, listener.last(19)[2]);

		Bundle right = new Bundle();
		right.putString("pwd", "secret");
		// The same out bundle is reused, so validpass here is overwritten by the second answer.
		reader.doAction(309, right, out);
		assertTrue(out.getBoolean("validpass"));
		assertEquals(0, listener.last(19)[2]);
		assertTrue(reader.openBookComplete);
		assertEquals(2, reader.getPageCnt());
		int pageWidth = root.getWidth() - 10;
		assertTrue(dark(drawn().getPixel(5 + pageWidth / 4, 5 + pageWidth / 4)));
	}

	@Test
	public void goesToPageAndDrawsIt() throws Exception {
		open(makePdf(3), null);
		drawn();
		Bundle jump = new Bundle();
		// progress is a zero-based page index: 2 reaches the third page, reported as cur_page 3.
		jump.putInt("progress", 2);
		jump.putBoolean("jumppage", true);
		reader.doAction(307, jump, null);

		MainView view = reader.getMainView();
		assertEquals(2, view.getCurrentPage());
		assertNotNull(listener.last(14));
		// Idled first because the page number is reported only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((Bundle) listener.last(1)[1]).getInt("cur_page"));
		// the view stops at the end of the document, with the last page's square still in view
		PdfPage last = reader.mPageArray[2];
		// On-screen y of the square's centre: the page's top plus a quarter of its width, less the
		// scroll.
		int squareY = last.getTop() + last.getViewWidth() / 4 - view.getScrollY();
		// Past the second page's top, yet the third page does not sit at the top of the view,
		// because the scroll is clamped at the document's end.
		assertTrue(view.getScrollY() > reader.mPageArray[1].getTop());
		assertTrue(dark(drawn().getPixel(5 + last.getViewWidth() / 4, squareY)));
	}

	@Test
	public void drawsAPageAfterATextReadWasInterrupted() throws Exception {
		open(makePdf(3), null);
		drawn();
		// a fling cancels the page's text-selection task with cancel(true), interrupting its read
		PdfPageView view = (PdfPageView) reader.getMainView();
		Thread read = new Thread(() -> {
			// The interrupt flag is set before loadTextLines starts, so its read runs on an
			// already interrupted thread.
			Thread.currentThread().interrupt();
			view.loadTextLines();
		});
		read.start();
		// Bounded so a hung read cannot stall the test; the jump below must still render the third
		// page.
		read.join(5000);

		Bundle jump = new Bundle();
		jump.putInt("progress", 2);
		jump.putBoolean("jumppage", true);
		reader.doAction(307, jump, null);
		PdfPage last = reader.mPageArray[2];
		assertTrue(dark(drawn().getPixel(5 + last.getViewWidth() / 4, last.getTop() + last.getViewWidth() / 4 - view.getScrollY())));
	}

	@Test
	public void reportsTheOutline() throws Exception {
		open(makePdf(3, null, true), null);
		assertTrue(((Bundle) listener.last(204)[1]).getBoolean("bflag"));

		reader.doAction(308, null, null);
		// Either callback ends the wait; if 205 never came, the indexing below fails the test.
		waitFor(() -> listener.last(205) != null || listener.last(206) != null);
		List<PDFOutlineData> outline = (List<PDFOutlineData>) listener.last(205)[1];
		// Three entries for a two-level tree: the outline is flattened, child after parent, with
		// zero-based page indices.
		assertEquals(3, outline.size());
		assertEquals(0, outline.get(0).getPage());
		assertEquals(2, outline.get(1).getPage());
		assertEquals(2, outline.get(2).getPage());
	}

	@Test
	public void extractsTheText() throws Exception {
		open(makePdf(2), null);

		reader.doAction(201, null, null);
		waitFor(() -> listener.last(201) != null || listener.last(202) != null);
		File text = new File(((Bundle) listener.last(201)[1]).getString("pdf_content_path"));
		// The text file is named after the PDF plus ".txt" and lies in the temporary folder.
		assertEquals(new File(tmp.getRoot(), "doc.pdf.txt"), text);
		// each line's words are written one after another, each line ending in CRLF
		assertEquals("Page1text\r\nPage2text\r\n", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void scrollsWithADrag() throws Exception {
		open(makePdf(3), null);
		drawn();
		MainView view = reader.getMainView();
		// The first move of 50 px crosses the touch slop without scrolling; the second, 250 to
		// 100, scrolls 150.
		touch(MotionEvent.ACTION_DOWN, 0, 160, 300);
		touch(MotionEvent.ACTION_MOVE, 100, 160, 250);
		touch(MotionEvent.ACTION_MOVE, 1000, 160, 100);
		touch(MotionEvent.ACTION_UP, 2000, 160, 100);

		// the drag starts once past the touch slop, from where it is then
		assertEquals(150, view.getScrollY());
		// Largest scroll: the last page's bottom less the view height; touch_ratio is the scroll
		// over this range.
		int range = reader.mPageArray[2].getBottom() - view.getHeight();
		assertEquals(150f / range, ((Bundle) listener.last(50)[1]).getFloat("touch_ratio"), 0.001f);
		// onScroll was called with some value, replacing the initial -1.
		assertTrue(listener.scrolled >= 0);
	}

	@Test
	public void savesAndRestoresThePosition() throws Exception {
		File pdf = makePdf(3);
		open(pdf, null);
		drawn();
		touch(MotionEvent.ACTION_DOWN, 0, 160, 300);
		touch(MotionEvent.ACTION_MOVE, 100, 160, 250);
		// Same gesture ending at 130, so the scroll is 250 − 130 = 120.
		touch(MotionEvent.ACTION_MOVE, 1000, 160, 130);
		touch(MotionEvent.ACTION_UP, 2000, 160, 130);
		Bundle state = new Bundle();
		// Action 8 writes the scroll offset into out under "Position".
		reader.doAction(8, null, state);
		assertEquals(120, state.getInt("Position"));
		reader.toFinish();

		open(pdf, state);
		// Checked right after open, without drawing: the position from action 7 is applied while
		// opening.
		assertEquals(120, reader.getMainView().getScrollY());
	}

	@Test
	public void showsOnePageAtATimeInPageMode() throws Exception {
		open(makePdf(3), null);
		drawn();
		// Action 22 swaps the main view for a PageView.
		reader.doAction(22, null, null);
		assertTrue(reader.getMainView() instanceof PageView);
		Bundle jump = new Bundle();
		jump.putInt("progress", 1);
		jump.putBoolean("jumppage", true);
		reader.doAction(307, jump, null);
		PdfPage page = reader.mPageArray[1];
		// Only the horizontal scroll is taken off the page's position; the vertical probe uses the
		// page top as is.
		int x = page.getLeft() + page.getViewWidth() / 4 - reader.getMainView().getScrollX();
		Bitmap screen = drawn();
		assertTrue(dark(screen.getPixel(x, page.getTop() + page.getViewWidth() / 4)));
		assertFalse(dark(screen.getPixel(x + page.getViewWidth() / 2, page.getTop() + page.getViewWidth() / 4)));

		Bundle back = new Bundle();
		// Back (20000) is consumed while in page mode and returns to the scrolling view, keeping
		// the page that was shown.
		reader.doAction(20000, null, back);
		assertTrue(back.getBoolean("handleBack"));
		assertTrue(reader.getMainView() instanceof PdfPageView);
		assertEquals(1, reader.getMainView().getCurrentPage());
	}

	/** The reader panel's mode switch (10002) after opening shows the open document in the new view. */
	@Test
	public void switchesToPageModeWithTheDocumentShown() throws Exception {
		open(makePdf(3), null);
		drawn();
		Bundle mode = new Bundle();
		mode.putInt("mode", PDFReader.BROWSER_MODE_PAGE);
		// tearDown switches back to scrolling, since this mode would otherwise carry over to the
		// next test.
		reader.doAction(10002, mode, null);
		assertTrue(reader.getMainView() instanceof PageView);
		PdfPage page = reader.mPageArray[0];
		int x = page.getLeft() + page.getViewWidth() / 4 - reader.getMainView().getScrollX();
		assertTrue(dark(drawn().getPixel(x, page.getTop() + page.getViewWidth() / 4)));
	}

	@Test
	public void zoomsWithADoubleTap() throws Exception {
		open(makePdf(2), null);
		drawn();
		// Two taps at one point, with the second down 100 ms after the first up.
		touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
		touch(MotionEvent.ACTION_UP, 50, 100, 100);
		touch(MotionEvent.ACTION_DOWN, 150, 100, 100);
		touch(MotionEvent.ACTION_UP, 200, 100, 100);

		assertEquals(2f, listener.scaled, 0f);
		// Doubled from the width less 10: 2 × (width − 10) = 2 × width − 20.
		assertEquals(2 * root.getWidth() - 20, reader.mPageArray[0].getViewWidth());
		// twice as wide, the square now fills the whole view width at the top
		assertTrue(dark(drawn().getPixel(root.getWidth() - 20, 20)));
	}

	@Test
	public void selectsTextWithALongPress() throws Exception {
		open(makePdf(1), null);
		drawn();
		PdfPageView view = (PdfPageView) reader.getMainView();
		// "Page 1 text" stands at x 20, baseline y 150 of the page (points from its top-left)
		float scale = reader.mPageArray[0].getScale();
		// 2 points right of the text's start and 4 above its baseline, plus the 5 px margin, which
		// is inside the first glyph.
		int x = (int) (5 + 22 * scale);
		int y = (int) (5 + 146 * scale);
		touch(MotionEvent.ACTION_DOWN, 0, x, y);
		// Advances the main looper's clock so work the down event posted with a delay can run
		// while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		// Text lines are loaded outside the test thread; the up event must come after they exist.
		waitFor(() -> view.textLines != null);
		drawn();
		touch(MotionEvent.ACTION_UP, 600, x, y);

		Bundle menu = (Bundle) listener.last(20)[1];
		// The press lands on the first glyph only, so just "P" is selected.
		assertEquals("P", menu.getString("selectContent"));
	}

	@Test
	public void makesThumbnails() throws Exception {
		open(makePdf(2), null);
		Bundle size = new Bundle();
		size.putInt("snapshot_width", 40);
		size.putInt("snapshot_height", 60);
		// Action 313 sets the thumbnail size, and callback 208 reports one thumbnail per page.
		reader.doAction(313, size, null);
		assertEquals(2, ((Bundle) listener.last(208)[1]).getInt("snapshot_count"));

		// Index 5 is out of range for two pages and produces no 209; index 1 is in range and does.
		reader.doAction(314, new int[] {5}, null);
		assertEquals(null, listener.last(209));
		reader.doAction(314, new int[] {1}, null);
		assertNotNull(listener.last(209));
	}

	@Test
	public void drawsInvertedColoursInNightMode() throws Exception {
		open(makePdf(1), null);
		drawn();
		// Drawn again after the switch, and the probes flip: the square is no longer dark and the
		// white area beside it is.
		reader.setNightMode(true);
		int pageWidth = root.getWidth() - 10;
		Bitmap screen = drawn();
		assertFalse(dark(screen.getPixel(5 + pageWidth / 4, 5 + pageWidth / 4)));
		assertTrue(dark(screen.getPixel(5 + pageWidth * 3 / 4, 5 + pageWidth / 4)));
	}

	@Test
	public void closes() throws Exception {
		open(makePdf(1), null);
		drawn();
		// The thread is taken before finishing, since the reader's references may be gone
		// afterwards.
		Thread render = reader.mRenderService.thread;
		reader.toFinish();
		render.join(5000);

		// Finishing stops the render thread, removes the reader's views from root and drops the
		// main view.
		assertFalse(render.isAlive());
		assertEquals(0, root.getChildCount());
		assertEquals(null, reader.getMainView());
	}
}
