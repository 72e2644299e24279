/*
 * Opens documents in ThirdCallActivity under Robolectric with native graphics and checks what the
 * reader panel shows and does. The documents are made on the fly (PDF with PDFBox, xlsx and pptx
 * with POI) or copied from bundled chm resources. Most tests go through open, which resolves a
 * view intent as the system would and builds the activity. They then poll with waitFor, drawing
 * the window into a bitmap, since pages appear only once drawn. Touches go through stroke, which
 * sends whole gestures to the decor view in window coordinates. Each test that opens a reader ends
 * with pause, stop and destroy.
 */
package com.zalrovia.openmaster.thirdcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.LorriLor.PPTScrollView;
import com.Zalratec.MainView;
import com.Zalratec.PageView;
import com.Zalratec.PdfPageView;
import com.quaviza.xlsx.archive.view.EditableSheetView;
import com.quaviza.xlsx.archive.view.SheetTabBar;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.mtt.external.reader.dex.fileview.EditToolbar;
import com.tencent.mtt.external.reader.dex.fileview.OutlinePage;
import com.tencent.mtt.external.reader.dex.fileview.ReaderToolbar;
import com.tencent.mtt.external.reader.dex.internal.LocalDocReader;
import com.tencent.mtt.external.reader.dex.proxy.FileReaderProxy;
import com.tencent.mtt.external.reader.dex.view.ReaderInputPanel;
import com.tencent.mtt.view.common.QBImageView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ThirdCallActivityTest {

	/**
	 * Each test's files go in a fresh temporary folder that JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		// ContextHolder gets the application before any activity starts. AsyncTask work is swapped
		// to InlineExecutorService, which runs it on the calling thread, so such tasks finish
		// within the call that starts them.
		ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/**
	 * Opens the file as the file lists and other apps do: a view intent, which the manifest gives
	 * to the third call activity.
	 */
	private ActivityController<ThirdCallActivity> open(File file, String ext) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The mime type comes from the extension, for example pdf gives application/pdf. The
		// assert proves the manifest sends that intent to ThirdCallActivity; the intent is then
		// made explicit so Robolectric can build the activity.
		intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		assertEquals(ThirdCallActivity.class.getName(), info.activityInfo.name);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		ActivityController<ThirdCallActivity> activity = Robolectric.buildActivity(ThirdCallActivity.class, intent).setup();
		// Idles once so work posted during setup has run before the test looks at the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** A finger held on the point until the select menu's Copy shows. */
	private void holdUntilCopyShows(View root, FrameLayout readerView, float x, float y) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		// The down and up share one down time, so they form a single gesture. Between them the
		// looper runs for exactly the long-press timeout, and a draw lets the views lay out what
		// the press produced.
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
		draw(root);
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		waitFor(() -> {
			draw(root);
			// The view with id 999 counts as shown only once it has width, meaning it has been
			// laid out, not just attached.
			View copy = readerView.findViewById(999);
			return copy != null && copy.getWidth() > 0;
		});
	}

	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 20 s of wall time. The condition is checked before any idling, so a
		// condition that already holds returns at once.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Checks only direct children for a ProgressBar.
	 */
	private static boolean hasProgress(FrameLayout view) {
		for (int i = 0; i < view.getChildCount(); i++) {
			if (view.getChildAt(i) instanceof ProgressBar) {
				return true;
			}
		}
		return false;
	}

	private static boolean showsText(View view, String text) {
		// Unlike StartTest.findText, a match also needs isShown, so the view and all its parents
		// must be visible. contentEquals compares with any CharSequence, including styled text.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (showsText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each page is 200 × 300 points, with a 100-point square filled at x 0 to 100, y 200 to 300.
	 * PDF y grows upward, so the square is the page's top left corner. A name starting with
	 * outlined adds one outline entry per page, Part 1, Part 2 and so on, each pointing to its
	 * page; the outline object is made on the first page only.
	 */
	private File makePdf(String name, int pages) throws Exception {
		File pdf = tmp.newFile(name);
		try (PDDocument doc = new PDDocument()) {
			for (int i = 0; i < pages; i++) {
				PDPage p = new PDPage(new PDRectangle(200, 300));
				doc.addPage(p);
				try (PDPageContentStream cs = new PDPageContentStream(doc, p)) {
					cs.addRect(0, 200, 100, 100);
					cs.fill();
				}
				if (name.startsWith("outlined")) {
					PDOutlineItem entry = new PDOutlineItem();
					entry.setTitle("Part " + (i + 1));
					entry.setDestination(p);
					if (doc.getDocumentCatalog().getDocumentOutline() == null) {
						doc.getDocumentCatalog().setDocumentOutline(new PDDocumentOutline());
					}
					doc.getDocumentCatalog().getDocumentOutline().addLast(entry);
				}
			}
			doc.save(pdf);
		}
		return pdf;
	}

	private static void draw(View root) {
		// Drawing into a throwaway bitmap runs the views' drawing, which the tests wait on before
		// pages show. Math.max keeps the bitmap at least 1 × 1 before layout gives the root a
		// size.
		Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
	}

	@Test
	public void opensATwoPagePdfAtItsFirstPage() throws Exception {
		ActivityController<ThirdCallActivity> activity = open(makePdf("two.pdf", 2), "pdf");
		final View root = activity.get().getWindow().getDecorView();
		final FrameLayout readerView = (FrameLayout) activity.get().controller.getProxy().container.getChildAt(0);
		waitFor(() -> {
			draw(root);
			// The reader is ready once the spinner has left and the indicator shows 1 / 2.
			return !hasProgress(readerView) && showsText(root, "1 / 2");
		});
		MainView pages = null;
		for (int i = 0; i < readerView.getChildCount(); i++) {
			// If several children are MainView, the last one is kept.
			if (readerView.getChildAt(i) instanceof MainView) {
				pages = (MainView) readerView.getChildAt(i);
			}
		}
		assertEquals(0, pages.getCurrentPage());
		// A scroll of zero or less means the view sits at its top, so the first page has not been
		// scrolled past.
		assertTrue(pages.getScrollY() <= 0);
		assertFalse(showsText(root, "2 / 2"));
		activity.pause().stop().destroy();
	}

	private static TextView findText(View view, String text) {
		// Exact text match through find, with no visibility condition.
		return find(view, TextView.class, found -> text.contentEquals(found.getText()));
	}

	/** The first view of the type under view (itself included) that matches. */
	private static <T extends View> T find(View view, Class<T> type, Predicate<T> match) {
		// Pre-order search, so a matching outer view wins over matches below it.
		if (type.isInstance(view) && match.test(type.cast(view))) {
			return type.cast(view);
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger on the middle of the view, given to the window. */
	private static void tap(View root, View view) {
		tapAt(root, view, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/** A finger at (x, y) of the view, given to the window. */
	private static void tapAt(View root, View view, float x, float y) {
		stroke(root, view, x, y, y, 0);
	}

	/** A finger down at (x, y0) of the view, moved in steps and up at (x, y1), given to the window. */
	private static void stroke(View root, View view, float x, float y0, float y1, int moves) {
		int[] at = new int[2];
		// dispatchTouchEvent on the root takes window positions, so the view's window offset is
		// added to the view-local x and y.
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		// Sends moves + 2 events: one down, the given number of moves and one up, 20 ms apart in
		// event time. y goes linearly from y0 to y1; with moves 9, y0 900 and y1 100, event i is
		// at 900 − 80 i, so the up lands at 100. tapAt passes 0 moves, which gives just a down and
		// an up at one point.
		for (int i = 0; i <= moves + 1; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == moves + 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action, at[0] + x, at[1] + y0 + (y1 - y0) * i / (moves + 1), 0);
			root.dispatchTouchEvent(event);
			// Each event is recycled once the window has handled it.
			event.recycle();
		}
		// Idling runs the clicks and other work the views posted during the gesture.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void outlineOfAPdfOpensFromTheBottomBarAndGoesToTheEntrysPage() throws Exception {
		ActivityController<ThirdCallActivity> activity = open(makePdf("outlined.pdf", 2), "pdf");
		final View root = activity.get().getWindow().getDecorView();
		// Labels come from resources, so the test follows the reader's own strings.
		final String outline = activity.get().getString(qb.file.R.string.reader_func_outline);
		waitFor(() -> {
			draw(root);
			return showsText(root, outline) && showsText(root, "1 / 2");
		});
		tap(root, findText(root, outline));
		waitFor(() -> showsText(root, "Part 2"));
		// The outline is a content view the controller shows in place of the pages. Choosing an
		// entry replaces it and moves to that entry's page.
		assertTrue(activity.get().controller.getCurrentContentView() instanceof OutlinePage);

		tap(root, findText(root, "Part 2"));
		waitFor(() -> {
			draw(root);
			return showsText(root, "2 / 2");
		});
		assertFalse(activity.get().controller.getCurrentContentView() instanceof OutlinePage);
		activity.pause().stop().destroy();
	}

	/** Opens the save-as page from the title bar's more menu; returns the window's views. */
	private View openSaveAs(ActivityController<ThirdCallActivity> activity) throws InterruptedException {
		final View root = activity.get().getWindow().getDecorView();
		// Waits until the view with id 4005 is shown before tapping it. The menu that opens is a
		// dialog, whose item is tapped by its label from resources.
		waitFor(() -> root.findViewById(4005).isShown());
		tap(root, root.findViewById(4005));
		View items = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		tap(items, findText(items, activity.get().getString(qb.file.R.string.reader_save_as_txt)));
		return root;
	}

	/** The reader's view under the panel, as the reader panel lays it in the window. */
	private static FrameLayout readerView(ActivityController<ThirdCallActivity> activity) {
		// The reader's view is the first child of the proxy's container; the toolbars are added
		// after it.
		return (FrameLayout) activity.get().controller.getProxy().container.getChildAt(0);
	}

	/**
	 * Checks direct children only and returns the first one of the type, or null.
	 */
	private static <T extends View> T child(FrameLayout parent, Class<T> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildAt(i))) {
				return type.cast(parent.getChildAt(i));
			}
		}
		return null;
	}

	@Test
	public void displayPutsAPdfInPageModeWhereALongPressSelectsTextToCopy() throws Exception {
		File pdf = tmp.newFile("words.pdf");
		try (PDDocument doc = new PDDocument()) {
			PDPage p = new PDPage(new PDRectangle(200, 300));
			doc.addPage(p);
			try (PDPageContentStream cs = new PDPageContentStream(doc, p)) {
				cs.beginText();
				// one letter over the middle of the page, which a long press selects whole
				cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 120);
				// The text baseline starts at (44, 107) in page points, with 120-point type.
				cs.newLineAtOffset(44, 107);
				cs.showText("W");
				cs.endText();
			}
			doc.save(pdf);
		}
		ActivityController<ThirdCallActivity> activity = open(pdf, "pdf");
		final View root = activity.get().getWindow().getDecorView();
		final String display = activity.get().getString(qb.file.R.string.reader_func_display);
		waitFor(() -> {
			draw(root);
			return showsText(root, display) && showsText(root, "1 / 1");
		});
		// Display switches the PDF to page mode: a shown PageView replaces the PdfPageView.
		tap(root, findText(root, display));
		final FrameLayout readerView = readerView(activity);
		final PageView page = child(readerView, PageView.class);
		assertTrue(page != null && page.isShown());
		assertEquals(null, child(readerView, PdfPageView.class));

		// a finger held on the middle of the page
		int[] at = new int[2];
		page.getLocationInWindow(at);
		// The middle of the page view in window coordinates, used for both long presses.
		float x = at[0] + page.getWidth() / 2f;
		float y = at[1] + page.getHeight() / 2f;
		holdUntilCopyShows(root, readerView, x, y);
		// Tapping the view with id 999 copies the selection, so the clipboard then holds the
		// single letter.
		tap(root, readerView.findViewById(999));
		ClipboardManager clipboard = (ClipboardManager) activity.get().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("W", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// back leaves page mode, and the selection's menu with it
		holdUntilCopyShows(root, readerView, x, y);
		// In page mode, back leaves the mode instead of closing. The PdfPageView returns and the
		// view with id 999 goes with the selection.
		activity.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(child(readerView, PdfPageView.class) != null);
		assertEquals(null, readerView.findViewById(999));
		activity.pause().stop().destroy();
	}

	@Test
	public void displayShowsThePresentationsFullView() throws Exception {
		File pptx = tmp.newFile("deck.pptx");
		try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(pptx)) {
			show.createSlide().createTextBox().setText("Slide one");
			show.write(out);
		}
		ActivityController<ThirdCallActivity> activity = open(pptx, "pptx");
		final View root = activity.get().getWindow().getDecorView();
		final String display = activity.get().getString(qb.file.R.string.reader_func_display);
		waitFor(() -> {
			draw(root);
			return showsText(root, display);
		});
		FrameLayout readerView = readerView(activity);
		// Before display there is no PageView of that package. After it, that view shows and the
		// PPTScrollView is hidden.
		assertEquals(null, child(readerView, com.LorriLor.PageView.class));

		tap(root, findText(root, display));
		assertTrue(child(readerView, com.LorriLor.PageView.class).isShown());
		assertFalse(child(readerView, PPTScrollView.class).isShown());
		activity.pause().stop().destroy();
	}

	@Test
	public void nextAndBackOfTheBottomBarMoveThroughTheChmsPages() throws Exception {
		File chm = new File(tmp.getRoot(), "three.chm");
		try (InputStream in = getClass().getResourceAsStream("/com/CyvoFen/three.chm")) {
			// three.chm comes from the test resources. The reader unpacks its pages into the
			// CyvoFen folder of its cache and loads one.html first.
			Files.copy(in, chm.toPath());
		}
		ActivityController<ThirdCallActivity> activity = open(chm, "chm");
		final View root = activity.get().getWindow().getDecorView();
		WebView page = (WebView) readerView(activity).getChildAt(0);
		File cache = new File(LocalDocReader.getCacheDir(), "CyvoFen");
		assertEquals("file://" + new File(cache, "one.html").getPath(), shadowOf(page).getLastLoadedUrl());
		// the bar's items: back, next and next again
		ReaderToolbar bar = child(activity.get().controller.getProxy().container, ReaderToolbar.class);
		// Drawing lays out the bar before the taps, so each touch lands on a sized child.
		assertEquals(3, bar.getChildCount());
		draw(root);

		tap(root, bar.getChildAt(1));
		// Child 1 moves from one.html to two.html and child 0 goes back again; the WebView's last
		// loaded URL shows each step.
		assertEquals("file://" + new File(cache, "two.html").getPath(), shadowOf(page).getLastLoadedUrl());
		tap(root, bar.getChildAt(0));
		assertEquals("file://" + new File(cache, "one.html").getPath(), shadowOf(page).getLastLoadedUrl());
		activity.pause().stop().destroy();
	}

	/** A view intent without a file is refused: a toast says the file could not be opened, and the activity closes. */
	@Test
	public void callWithoutAFileIsRefusedAndCloses() throws Exception {
		// The intent sets no data Uri, so the activity has no file to open; the toast text is
		// compared with the resource string.
		Intent intent = new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), ThirdCallActivity.class);
		ThirdCallActivity activity = Robolectric.buildActivity(ThirdCallActivity.class, intent).setup().get();
		assertEquals(activity.getString(qb.file.R.string.reader_file_open_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void opensATextFileInTheReaderPanelAsAPage() throws Exception {
		File txt = tmp.newFile("notes.txt");
		Files.write(txt.toPath(), "milk and bread".getBytes("UTF-8"));
		ActivityController<ThirdCallActivity> activity = open(txt, "txt");
		final FrameLayout readerView = (FrameLayout) activity.get().controller.getProxy().container.getChildAt(0);
		// A text file is shown through a WebView. The wait holds until the spinner is gone and the
		// first child is a WebView that has loaded a URL.
		waitFor(() -> !hasProgress(readerView) && readerView.getChildAt(0) instanceof WebView
				&& shadowOf((WebView) readerView.getChildAt(0)).getLastLoadedUrl() != null);

		String url = shadowOf((WebView) readerView.getChildAt(0)).getLastLoadedUrl();
		assertEquals("milk and bread", new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), "UTF-8"));
		assertTrue(showsText(activity.get().getWindow().getDecorView(), "notes"));
		activity.pause().stop().destroy();
	}

	/**
	 * QQ sends a PDF (naming itself as the referrer): the reader shows it without the tip that
	 * it gives a file from another app, once the tip's picture request would have come back.
	 */
	@Test
	public void aPdfSentByQQOpensWithoutTheTip() throws Exception {
		// The referrer extra names another app's package, so the reader knows where the file came
		// from.
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(makePdf("qq.pdf", 1)), "application/pdf")
				.setClass(RuntimeEnvironment.getApplication(), ThirdCallActivity.class)
				.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.tencent.mobileqq"));
		ActivityController<ThirdCallActivity> activity = Robolectric.buildActivity(ThirdCallActivity.class, intent).setup();
		final View root = activity.get().getWindow().getDecorView();
		final ThreadPoolExecutor pictures = BrowserExecutorSupplier.pictureTaskExecutor();
		waitFor(() -> {
			draw(root);
			// Besides the page indicator, the wait needs the picture executor idle and its queue
			// empty, so any tip that would follow a picture request has had its chance.
			return showsText(root, "1 / 1") && pictures.getActiveCount() == 0 && pictures.getQueue().isEmpty();
		});
		shadowOf(Looper.getMainLooper()).idle();
		// A null latest dialog means no dialog was shown at all during this test.
		assertEquals(null, ShadowDialog.getLatestDialog());
		activity.pause().stop().destroy();
	}

	@Test
	public void opensChmInTheReaderPanelAndFinishesTheReaderOnBack() throws Exception {
		File chm = new File(tmp.getRoot(), "sample.chm");
		try (InputStream in = getClass().getResourceAsStream("/com/CyvoFen/sample.chm")) {
			Files.copy(in, chm.toPath());
		}
		ActivityController<ThirdCallActivity> activity = open(chm, "chm");
		FileReaderProxy proxy = activity.get().controller.getProxy();

		// the reader's page under the panel, whose title bar names the file
		FrameLayout readerView = (FrameLayout) proxy.container.getChildAt(0);
		WebView page = (WebView) readerView.getChildAt(0);
		File first = new File(LocalDocReader.getCacheDir(), "CyvoFen/page2.html");
		// This file opens at page2.html in the reader's cache folder.
		assertEquals("file://" + first.getPath(), shadowOf(page).getLastLoadedUrl());
		assertTrue(showsText(activity.get().getWindow().getDecorView(), "sample"));

		activity.get().onBackPressed();
		// With no mode to leave, back finishes the reader directly.
		assertTrue(activity.get().isFinishing());
		activity.pause().stop().destroy();
		// After destroy the reader view has no children and the proxy's container is null.
		assertEquals(0, readerView.getChildCount());
		assertEquals(null, proxy.container);
	}

	@Test
	public void opensPdfInTheReaderPanelAndShowsItsFirstPage() throws Exception {
		ActivityController<ThirdCallActivity> activity = open(makePdf("report.pdf", 1), "pdf");
		final View root = activity.get().getWindow().getDecorView();
		final FrameLayout readerView = (FrameLayout) activity.get().controller.getProxy().container.getChildAt(0);
		// The spinner is checked right after open, before loading has finished.
		assertTrue(hasProgress(readerView));
		// the spinner goes once the reader has drawn its first page, whose black square then
		// shows below the title bar
		waitFor(() -> {
			Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			int[] at = new int[2];
			readerView.getLocationInWindow(at);
			// The pixel 50 to the right and 80 below the reader view's top left must be black.
			// That spot falls within the filled square at the page's top left, so the check proves
			// the first page was drawn there.
			return !hasProgress(readerView) && screen.getPixel(at[0] + 50, at[1] + 80) == Color.BLACK;
		});
		assertTrue(showsText(root, "report"));
		activity.pause().stop().destroy();
	}

	@Test
	public void sheetTabsOfAnXlsxShowAboveTheBottomBarAndSwitchTheSheet() throws Exception {
		File xlsx = tmp.newFile("budget.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
			wb.createSheet("Budget").createRow(0).createCell(0).setCellValue("Rent");
			wb.createSheet("Totals").createRow(0).createCell(0).setCellValue(42);
			wb.write(out);
		}
		ActivityController<ThirdCallActivity> activity = open(xlsx, "xlsx");
		final View root = activity.get().getWindow().getDecorView();
		waitFor(() -> {
			draw(root);
			// The wait holds until the Totals tab has width, meaning the tab bar has been laid
			// out.
			TextView tab = findText(root, "Totals");
			return tab != null && tab.getWidth() > 0;
		});
		TextView totals = findText(root, "Totals");
		View tabs = totals;
		// Climbs from the tab's label through its parents to the SheetTabBar that holds it.
		while (!(tabs instanceof SheetTabBar)) {
			tabs = (View) tabs.getParent();
		}
		// the panel's bottom bar, over the reader's view
		FrameLayout panel = activity.get().controller.getProxy().container;
		View bar = null;
		// If several children are ReaderToolbar, the last one is kept.
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getChildAt(i) instanceof ReaderToolbar) {
				bar = panel.getChildAt(i);
			}
		}
		int[] tabsAt = new int[2];
		int[] barAt = new int[2];
		tabs.getLocationInWindow(tabsAt);
		bar.getLocationInWindow(barAt);
		// The tab bar's bottom edge (its top plus its height) must not pass the bar's top. On
		// failure the message gives both numbers.
		assertTrue("tabs end at " + (tabsAt[1] + tabs.getHeight()) + ", the bar starts at " + barAt[1], tabsAt[1] + tabs.getHeight() <= barAt[1]);

		tap(root, totals);
		// Tapping a tab selects it, and the selected tab's text colour must differ from that of
		// the others.
		assertTrue(totals.isSelected());
		// the tab shown stands out from the others
		assertTrue(totals.getCurrentTextColor() != findText(root, "Budget").getCurrentTextColor());
		activity.pause().stop().destroy();
	}

	/**
	 * Row i holds item i in column A and i × 10 in column B, so the third row holds item3 and 30.
	 * POI rows are 0-based, hence i − 1.
	 */
	private File makeXlsx(String name, int rows) throws Exception {
		File xlsx = tmp.newFile(name);
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
			XSSFSheet sheet = wb.createSheet("Items");
			for (int i = 1; i <= rows; i++) {
				sheet.createRow(i - 1).createCell(0).setCellValue("item" + i);
				sheet.getRow(i - 1).createCell(1).setCellValue(i * 10);
			}
			wb.write(out);
		}
		return xlsx;
	}

	/** The xlsx reader once it has drawn its first sheet's cells. */
	private EditableSheetView openSheet(ActivityController<ThirdCallActivity> activity) throws Exception {
		final View root = activity.get().getWindow().getDecorView();
		waitFor(() -> {
			draw(root);
			// Ready once the Items tab is found, the sheet view exists, and its first row has dark
			// pixels, meaning cell text has been drawn.
			return findText(root, "Items") != null && find(root, EditableSheetView.class) != null && dark(drawSheet(find(root, EditableSheetView.class))) > 0;
		});
		return find(root, EditableSheetView.class);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		return find(view, type, found -> true);
	}

	private static Bitmap drawSheet(View sheet) {
		// The bitmap starts white, so only what the sheet draws can count as dark.
		Bitmap bitmap = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		sheet.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Dark (text) pixels of the sheet's first row on screen, right of the row headers. */
	private static int dark(Bitmap sheet) {
		// Scans x from 40 dp to the right edge and y from 20 dp up to 38 dp, both scaled by
		// density; at density 2 that is x from 80 and y 40 to 75. A pixel counts when red and blue
		// are both under 100, so black text counts and white does not.
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		int n = 0;
		for (int x = (int) (40 * density); x < sheet.getWidth(); x++) {
			for (int y = (int) (20 * density); y < (int) (38 * density); y++) {
				if (Color.red(sheet.getPixel(x, y)) < 100 && Color.blue(sheet.getPixel(x, y)) < 100) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void swipeUpScrollsAnXlsxPastItsFirstScreen() throws Exception {
		ActivityController<ThirdCallActivity> activity = open(makeXlsx("long.xlsx", 80), "xlsx");
		final View root = activity.get().getWindow().getDecorView();
		final EditableSheetView sheet = openSheet(activity);
		// Dark-pixel count of the first row before scrolling, used as the baseline.
		final int first = dark(drawSheet(sheet));
		// two swipes from 90% to 10% of its height
		stroke(root, sheet, sheet.getWidth() / 2f, sheet.getHeight() * 0.9f, sheet.getHeight() * 0.1f, 9);
		stroke(root, sheet, sheet.getWidth() / 2f, sheet.getHeight() * 0.9f, sheet.getHeight() * 0.1f, 9);
		// the first row on screen is now item20 or further, wider than item1 and its 10
		waitFor(() -> {
			draw(root);
			return dark(drawSheet(sheet)) > first;
		});
		activity.pause().stop().destroy();
	}

	/** A tap on cell A{row} (col 0) or B{row} (col 1) of the sheet scrolled to its top left. */
	private static void tapCell(View root, View sheet, int col, int row) {
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		// Positions are dp from the view's top left, times density. Column 1, row 2 gives (163,
		// 47) dp; column 0, row 2 gives (81, 47) dp.
		tapAt(root, sheet, (81 + 82 * col) * density, (11 + 18 * row) * density);
	}

	@Test
	public void tappedCellOfAnXlsxShowsItsTextInTheInputPanel() throws Exception {
		ActivityController<ThirdCallActivity> activity = open(makeXlsx("items.xlsx", 3), "xlsx");
		final View root = activity.get().getWindow().getDecorView();
		EditableSheetView sheet = openSheet(activity);
		// Cell B2 holds 2 × 10 = 20, so the panel shows 20 with the cell name B2 as its hint.
		tapCell(root, sheet, 1, 2);
		waitFor(() -> find(root, ReaderInputPanel.class) != null);
		EditText input = find(find(root, ReaderInputPanel.class), EditText.class);
		assertTrue(input.isShown());
		assertEquals("20", input.getText().toString());
		assertEquals("B2", input.getHint().toString());
		// outside edit mode the panel is read-only
		assertFalse(input.isEnabled());
		activity.pause().stop().destroy();
	}

	/** Types text into the input panel and presses Enter, as a keyboard does. */
	private static void typeAndEnter(View root, String text) {
		// Enter goes to the EditText as a down and an up, as from a hardware key; idling then runs
		// what the panel posts.
		EditText input = find(find(root, ReaderInputPanel.class), EditText.class);
		input.setText(text);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String cellText(File xlsx, int row, int col) throws Exception {
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(xlsx))) {
			// DataFormatter gives the text a spreadsheet shows, so a numeric 99 reads as 99 rather
			// than 99.0.
			return new DataFormatter().formatCellValue(wb.getSheetAt(0).getRow(row).getCell(col));
		}
	}

	@Test
	public void editedCellOfAnXlsxIsSavedIntoTheFileAndBackAfterAnEditSavesAndCloses() throws Exception {
		File xlsx = makeXlsx("edit.xlsx", 3);
		ActivityController<ThirdCallActivity> activity = open(xlsx, "xlsx");
		final View root = activity.get().getWindow().getDecorView();
		EditableSheetView sheet = openSheet(activity);
		final String edit = activity.get().getString(qb.file.R.string.reader_func_edit);
		waitFor(() -> showsText(root, edit));
		tap(root, findText(root, edit));
		// Edit mode must be on before the tap. Editing A2 changes POI row 1, column 0 once saved,
		// while A1 keeps item1.
		tapCell(root, sheet, 0, 2);
		waitFor(() -> find(root, ReaderInputPanel.class) != null);
		typeAndEnter(root, "Edited");
		tap(root, findText(root, activity.get().getString(qb.file.R.string.reader_save_txt)));
		final String saved = activity.get().getString(qb.file.R.string.reader_document_save_prompt2);
		waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Edited", cellText(xlsx, 1, 0));
		assertEquals("item1", cellText(xlsx, 0, 0));

		// another edit, then back: the edit toolbar's back leaves edit mode, and the back key saves and closes
		tapCell(root, sheet, 1, 3);
		// The panel follows the new cell: B3 holds 3 × 10 = 30.
		waitFor(() -> "30".equals(find(find(root, ReaderInputPanel.class), EditText.class).getText().toString()));
		typeAndEnter(root, "99");
		// The toolbar's first QBImageView is tapped. That leaves edit mode without closing, so the
		// 99 is saved by the back key that follows. The wait is on isFinishing because the close
		// comes only after the save.
		tap(root, find(find(root, EditToolbar.class), QBImageView.class));
		assertFalse(activity.get().isFinishing());
		activity.get().onBackPressed();
		waitFor(() -> activity.get().isFinishing());
		assertEquals("99", cellText(xlsx, 2, 1));
		activity.pause().stop().destroy();
	}

	@Test
	public void backKeyInEditModeLeavesItWithTheEditToolbarBacksReport() throws Exception {
		// a device id, which the reports wait for before they are sent (and logged)
		BeaconUploader.getInstance().setUserID("guid");
		try {
			ActivityController<ThirdCallActivity> activity = open(makeXlsx("exit.xlsx", 3), "xlsx");
			final View root = activity.get().getWindow().getDecorView();
			openSheet(activity);
			final String edit = activity.get().getString(qb.file.R.string.reader_func_edit);
			waitFor(() -> showsText(root, edit));
			tap(root, findText(root, edit));
			// Back in edit mode leaves the mode only, so the edit toolbar is gone and the activity
			// stays open.
			activity.get().onBackPressed();
			assertFalse(activity.get().isFinishing());
			assertNull(find(root, EditToolbar.class));
			// Reports are observed through log lines under the tag DebugTestBeacon; the wait holds
			// until one names doc_exit_edit.
			waitFor(() -> ShadowLog.getLogsForTag("DebugTestBeacon").stream().anyMatch(log -> log.msg.contains("eventName=doc_exit_edit")));
			activity.pause().stop().destroy();
		} finally {
			// The id is cleared in finally, so later tests see none even when this one fails.
			BeaconUploader.getInstance().setUserID(null);
		}
	}

	@Test
	public void moreButtonOfTheTitleBarOpensTheReadersMenu() throws Exception {
		ActivityController<ThirdCallActivity> activity = open(makePdf("menu.pdf", 1), "pdf");
		final View root = activity.get().getWindow().getDecorView();
		waitFor(() -> {
			draw(root);
			return showsText(root, "1 / 1");
		});
		tap(root, root.findViewById(4005));

		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu != null && menu.isShowing());
		View items = menu.getWindow().getDecorView();
		// Both items are matched through their resource strings and must be shown, not just
		// present.
		assertTrue(showsText(items, activity.get().getString(qb.file.R.string.reader_menu_open_other)));
		assertTrue(showsText(items, activity.get().getString(qb.file.R.string.reader_save_as_txt)));
		menu.dismiss();
		activity.pause().stop().destroy();
	}

	@Test
	public void saveAsFromTheMoreMenuShowsItsResult() throws Exception {
		// An empty notes.txt is enough, since only the save result is checked.
		ActivityController<ThirdCallActivity> activity = open(tmp.newFile("notes.txt"), "txt");
		final View root = openSaveAs(activity);

		// another name, so the copy is made on the io thread
		((EditText) findText(root, "notes.txt")).setText("copy.txt");
		// The toast text is compared exactly with the resource string.
		tap(root, findText(root, activity.get().getString(qb.file.R.string.reader_save_txt)));
		final String saved = activity.get().getString(qb.file.R.string.reader_document_save_prompt);
		waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
		activity.pause().stop().destroy();
	}

	@Test
	public void saveAsUnderTheSameNameCopiesTheDocumentIntoTheShownFolder() throws Exception {
		File doc = tmp.newFile("same.txt");
		Files.write(doc.toPath(), "text".getBytes());
		ActivityController<ThirdCallActivity> activity = open(doc, "txt");
		final View root = openSaveAs(activity);

		// The name field holds the file's name. The TextView just before it in the same parent
		// shows the folder, from which the expected copy path is built.
		EditText name = (EditText) findText(root, "same.txt");
		android.view.ViewGroup page = (android.view.ViewGroup) name.getParent();
		File copy = new File(((TextView) page.getChildAt(page.indexOfChild(name) - 1)).getText().toString(), "same.txt");
		tap(root, findText(root, activity.get().getString(qb.file.R.string.reader_save_txt)));
		final String saved = activity.get().getString(qb.file.R.string.reader_document_save_prompt);
		waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
		// The copy must hold the original bytes, text.
		assertEquals("text", new String(Files.readAllBytes(copy.toPath())));
		activity.pause().stop().destroy();

		// The copy saved as itself under another spelling of its path is left as it is.
		activity = open(copy, "txt");
		View again = openSaveAs(activity);
		((EditText) findText(again, "same.txt")).setText("./same.txt");
		// Resetting drops the earlier toast, so the wait below needs a new one.
		ShadowToast.reset();
		tap(again, findText(again, activity.get().getString(qb.file.R.string.reader_save_txt)));
		waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
		// Saved onto itself under the name ./same.txt, the file must keep its contents.
		assertEquals("text", new String(Files.readAllBytes(copy.toPath())));
		activity.pause().stop().destroy();
	}
}
