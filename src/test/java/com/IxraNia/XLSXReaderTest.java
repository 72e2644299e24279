/*
 * Drives XLSXReader against workbooks built with Apache POI and checks both what it reports and
 * what it draws. open() wires the reader up and waits for callback 19, and a dynamic-proxy host
 * records every callback in calls, which last() and waitFor() poll while idling the main looper.
 * draw() renders the EditableSheetView to a bitmap, and dark() counts dark pixels in a region, so
 * text, fills, grid lines and bold are checked by pixel. Touch helpers feed taps, drags and a
 * pinch. The static XLSXReader.localMode switches to the HTML path and is restored in finally.
 */
package com.IxraNia;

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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaviza.sheet.ErrorCodes;
import com.quaviza.xlsx.archive.view.EditableSheetView;
import com.quaviza.xlsx.archive.view.SheetTabBar;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The spreadsheet reader as the reader panel drives it (LocalDocReader): paths, activity,
 * listener, root view, actions 3, 58 and 312, then openBook; the answers come back through
 * callbackAction.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class XLSXReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** What the reader calls on its host: {id, arg1, arg2} for callbackAction, {name, args...} for the rest. */
	private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());
	private Activity activity;
	private FrameLayout root;
	/**
	 * Replaced by each open(); tearDown finishes whichever reader is current.
	 */
	private XLSXReader reader;

	@After
	public void tearDown() {
		// Finishing here lets the reader's cleanup run even when a test fails before calling
		// toFinish itself.
		if (reader != null && reader.activity != null) {
			reader.toFinish();
		}
	}

	private IReaderCallbackListener host() {
		// A Proxy stands in for the whole interface, so every callback is captured without writing
		// out each method.
		return (IReaderCallbackListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IReaderCallbackListener.class}, (proxy, method, args) -> {
			if (method.getName().equals("callbackAction")) {
				// Cloned so the stored array belongs to the host, though the Bundles inside are
				// still shared with the reader.
				calls.add(args.clone());
				// Answers query 312 by marking encrypted files as supported in the Bundle handed
				// over as the third argument; open() issues 312 before openBook.
				if ((Integer) args[0] == 312) {
					((Bundle) args[2]).putBoolean("encrypt_support", true);
				}
			} else {
				// Methods with no parameters get null args, so their record is just {name}.
				Object[] call = new Object[1 + (args == null ? 0 : args.length)];
				call[0] = method.getName();
				if (args != null) {
					System.arraycopy(args, 0, call, 1, args.length);
				}
				calls.add(call);
			}
			// Every listener method is void, so null is the only return needed.
			return null;
		});
	}

	/**
	 * Returns the newest record whose first element equals key, or null. Ids are Integers and
	 * method names are Strings, so last(19) never matches a name. The lock is held while iterating
	 * because the reader may add calls from other threads.
	 */
	private Object[] last(Object key) {
		synchronized (calls) {
			for (int i = calls.size() - 1; i >= 0; i--) {
				if (calls.get(i)[0].equals(key)) {
					return calls.get(i);
				}
			}
		}
		return null;
	}

	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls for up to 20 s, idling the main looper every 10 ms so posted work can make the
		// condition true.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle after success runs whatever the reader posted right after the awaited
		// callback.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the file as LocalDocReader does and waits for the open result (command 19). */
	private Object open(File file) throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		// The root is made the content view so its views get attached and laid out, which the tab
		// test needs for window coordinates.
		activity.setContentView(root);
		reader = new XLSXReader();
		// Libraries are looked up under tmp's root, where the HTML-mode test writes
		// xlsxJsLibrarys.zip; the second path is a fresh folder on every open.
		reader.setLibsPath(tmp.getRoot().getPath() + File.separator, tmp.newFolder().getPath());
		reader.setActivity(activity);
		reader.setListener(host());
		reader.setRootView(root);
		reader.doAction(3, new Bundle(), null);
		Bundle extra = new Bundle();
		extra.putBoolean("extra_scroll_query_support", true);
		reader.doAction(58, extra, new Bundle());
		reader.doAction(312, null, new Bundle());
		reader.openBook(file.getPath(), "xlsx");
		waitFor(() -> last(19) != null);
		// The status in arg2: 0 on success, -100 for the password-protected file, otherwise an
		// error code.
		return last(19)[2];
	}

	/**
	 * Sheet First has A1 Hello, a red fill in A2, B1 0.25 shown as 25%, and A3 Merged across
	 * A3:B3. A4 is a bold Hello, the same text as A1, so bold shows up as more dark pixels. Sheet
	 * Second has 42 in A1. newFile throws if this is called twice in one test.
	 */
	private File makeXlsx() throws Exception {
		File file = tmp.newFile("book.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook()) {
			XSSFSheet first = wb.createSheet("First");
			first.createRow(0).createCell(0).setCellValue("Hello");
			CellStyle red = wb.createCellStyle();
			red.setFillForegroundColor(IndexedColors.RED.getIndex());
			red.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			first.createRow(1).createCell(0).setCellStyle(red);
			CellStyle percent = wb.createCellStyle();
			percent.setDataFormat(wb.createDataFormat().getFormat("0%"));
			first.getRow(0).createCell(1).setCellValue(0.25);
			first.getRow(0).getCell(1).setCellStyle(percent);
			first.createRow(2).createCell(0).setCellValue("Merged");
			first.addMergedRegion(new CellRangeAddress(2, 2, 0, 1));
			XSSFFont boldFont = wb.createFont();
			boldFont.setBold(true);
			CellStyle bold = wb.createCellStyle();
			bold.setFont(boldFont);
			first.createRow(3).createCell(0).setCellValue("Hello");
			first.getRow(3).getCell(0).setCellStyle(bold);
			wb.createSheet("Second").createRow(0).createCell(0).setCellValue(42);
			try (OutputStream out = new FileOutputStream(file)) {
				wb.write(out);
			}
		}
		return file;
	}

	/**
	 * Searches the children of group depth-first and returns the first match; group itself is
	 * never tested.
	 */
	private <T extends View> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof ViewGroup) {
				T found = find((ViewGroup) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Draws the sheet 30 times about 30 ms apart, each time on a freshly whitened bitmap, so
	 * content loaded or laid out asynchronously has time to appear; the last frame is returned.
	 * This fails if no EditableSheetView has been added yet.
	 */
	private Bitmap draw() throws InterruptedException {
		EditableSheetView sheet = find(root, EditableSheetView.class);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 30; i++) {
			bitmap.eraseColor(Color.WHITE);
			sheet.draw(new Canvas(bitmap));
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return bitmap;
	}

	/**
	 * Counts pixels in [left, right) by [top, bottom) whose red and blue are both below 100: black
	 * text counts, but white and pure red (red 255) do not.
	 */
	private int dark(Bitmap b, int left, int top, int right, int bottom) {
		int n = 0;
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (Color.red(b.getPixel(x, y)) < 100 && Color.blue(b.getPixel(x, y)) < 100) {
					n++;
				}
			}
		}
		return n;
	}

	private void touch(View view, int action, float x, float y, long down) {
		// Single pointer at (x, y); down must be the same for every event of one gesture.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void tap(View view, float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, x, y, down);
		touch(view, MotionEvent.ACTION_UP, x, y, down);
		// Idling runs the click or tap handlers the view posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Two pointers on y = 200, placed symmetrically around x = 150: spread 20 gives x 130 and 170,
	 * and spread 100 gives 50 and 250.
	 */
	private MotionEvent pointers(long down, int action, float spread) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 150 + (i == 0 ? -spread : spread);
			coords[i].y = 200;
		}
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers moving apart from 40 px to 200 px. */
	private void pinchOut(View view) {
		long down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, 110, 200, down);
		// Pointer index 1 goes down; the index is packed into the action above
		// ACTION_POINTER_INDEX_SHIFT.
		view.dispatchTouchEvent(pointers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20));
		// Eight moves, spread 30 to 100 in steps of 10, 20 ms apart so each move carries a later
		// event time.
		for (int spread = 30; spread <= 100; spread += 10) {
			SystemClock.sleep(20);
			view.dispatchTouchEvent(pointers(down, MotionEvent.ACTION_MOVE, spread));
		}
		view.dispatchTouchEvent(pointers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
		// The last finger lifts at x = 50, where pointer 0 ended at spread 100.
		touch(view, MotionEvent.ACTION_UP, 50, 200, down);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensXlsxNativelyAndDrawsTheFirstSheet() throws Exception {
		assertEquals(0, open(makeXlsx()));
		waitFor(() -> last(12) != null);
		Bitmap b = draw();
		// The regions assume row n spans about y = 20n to 20n + 20 and column A about x = 40 to
		// 120, so A1 is x 42 to 120, y 22 to 38.
		int a1 = dark(b, 42, 22, 120, 38);
		assertTrue("A1 shows its text", a1 > 5);
		// B1 holds a number: there is nothing just right of the A/B line and ink near the column's
		// right edge.
		assertTrue("B1's number is drawn at its right", dark(b, 124, 22, 160, 38) == 0 && dark(b, 160, 22, 202, 38) > 5);
		assertEquals("fill of A2", Color.RED, b.getPixel(80, 50));
		int line = -1;
		// Scans row 1 for the first non-white pixel after x = 115, which is the A/B grid line.
		for (int x = 115; x < 130 && line < 0; x++) {
			if (b.getPixel(x, 30) != Color.WHITE) {
				line = x;
			}
		}
		assertTrue(line > 0);
		// Merged A3:B3 has no inner line, so the same x in row 3 is white.
		assertEquals("A3:B3 is one cell", Color.WHITE, b.getPixel(line, 70));
		assertTrue("A4 is bold", dark(b, 42, 82, 120, 98) > a1);

		// the host is told the text the cell shows
		tap(find(root, EditableSheetView.class), 180, 30);
		waitFor(() -> last(222) != null);
		// The text reported is the formatted 25%, not the stored 0.25.
		assertEquals("25%", ((Bundle) last(222)[1]).getString("text"));
	}

	@Test
	public void tabOfTheSecondSheetShowsIt() throws Exception {
		open(makeXlsx());
		Bitmap first = draw();
		SheetTabBar bar = find(root, SheetTabBar.class);
		waitFor(() -> find(bar, TextView.class) != null);
		// Tabs sit in the bar's first child, one TextView per sheet in sheet order.
		TextView second = (TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(1);
		assertEquals("Second", second.getText().toString());
		// a tap where the tab shows on the screen, given to the window as a finger would
		View window = activity.getWindow().getDecorView();
		// Lets layout settle so getLocationInWindow returns the tab's final place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int[] at = new int[2];
		second.getLocationInWindow(at);
		tap(window, at[0] + second.getWidth() / 2f, at[1] + second.getHeight() / 2f);
		Bitmap b = draw();
		// Second's A1 is 42, drawn at the right of the cell, so the cell's left part is lighter
		// than First's Hello.
		assertTrue(dark(b, 42, 22, 80, 38) < dark(first, 42, 22, 80, 38));
		assertTrue("42 is drawn at the right of A1", dark(b, 80, 22, 120, 38) > 5);
	}

	@Test
	public void tapAndScrollReachTheHost() throws Exception {
		open(makeXlsx());
		draw();
		EditableSheetView sheet = find(root, EditableSheetView.class);
		// (60, 30) lies in A1.
		tap(sheet, 60, 30);
		waitFor(() -> last(222) != null);
		assertNotNull(last("onSingleTap"));
		Bundle cell = (Bundle) last(222)[1];
		assertEquals("Hello", cell.getString("text"));

		long down = SystemClock.uptimeMillis();
		// Drags up from y 400 to 200 in 20 px steps, all under one down time.
		touch(sheet, MotionEvent.ACTION_DOWN, 200, 400, down);
		for (int y = 380; y >= 200; y -= 20) {
			touch(sheet, MotionEvent.ACTION_MOVE, 200, y, down);
		}
		touch(sheet, MotionEvent.ACTION_UP, 200, 200, down);
		waitFor(() -> last("onScrollEnd") != null);
		assertNotNull(last("onScrollBegin"));

		// a pinch widens the columns: A2's fill reaches further right
		Bitmap before = draw();
		pinchOut(sheet);
		Bitmap after = draw();
		// (126, 50) is in row 2 just past the A/B line: it is white before the pinch and red once
		// A2's fill has widened past it.
		assertEquals(Color.WHITE, before.getPixel(126, 50));
		assertEquals(Color.RED, after.getPixel(126, 50));
	}

	@Test
	public void editedCellIsSavedIntoTheFile() throws Exception {
		File file = makeXlsx();
		open(file);
		draw();
		// the host edits the cell that was tapped (222)
		tap(find(root, EditableSheetView.class), 60, 30);
		waitFor(() -> last(222) != null);
		Bundle in = new Bundle();
		in.putBoolean("enableedit", true);
		Bundle out = new Bundle();
		// 316 with enableedit turns on editing and answers editenabled in the out Bundle.
		reader.doAction(316, in, out);
		assertTrue(out.getBoolean("editenabled"));

		Bundle edit = new Bundle();
		// row and col count from 1: row 1, col 2 is B1, which is read back below as row 0, cell 1.
		edit.putInt("row", 1);
		edit.putInt("col", 2);
		edit.putString("text", "Edited");
		reader.doAction(318, edit, null);
		out = new Bundle();
		// 320 answers modified in the out Bundle once an edit is pending.
		reader.doAction(320, null, out);
		assertTrue(out.getBoolean("modified"));

		Bundle save = new Bundle();
		// Saves over the original; callback 221 then carries saveresult and the updatefile path in
		// arg2.
		save.putBoolean("replaceorg", true);
		reader.doAction(317, save, null);
		waitFor(() -> last(221) != null);
		Bundle result = (Bundle) last(221)[2];
		assertEquals("success", result.getString("saveresult"));
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(result.getString("updatefile")))) {
			assertEquals("Edited", wb.getSheetAt(0).getRow(0).getCell(1).getStringCellValue());
			assertEquals("Hello", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		}

		// the saved file opens again with the new value
		reader.toFinish();
		// Cleared so last(19) and last(222) can only match the reopened reader's callbacks.
		calls.clear();
		assertEquals(0, open(new File(result.getString("updatefile"))));
		draw();
		tap(find(root, EditableSheetView.class), 180, 30);
		waitFor(() -> last(222) != null);
		assertEquals("Edited", ((Bundle) last(222)[1]).getString("text"));
	}

	@Test
	public void encryptedXlsxOpensNativelyWithItsPasswordAndItsCopyGoesOnFinish() throws Exception {
		File enc = tmp.newFile("locked.xlsx");
		try (POIFSFileSystem fs = new POIFSFileSystem()) {
			EncryptionInfo info = new EncryptionInfo(EncryptionMode.agile);
			Encryptor encryptor = info.getEncryptor();
			// Agile encryption under the password the test later sends with 309; only the
			// encrypted package is written to enc.
			encryptor.confirmPassword("secret");
			try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = encryptor.getDataStream(fs)) {
				wb.createSheet("Only").createRow(0).createCell(0).setCellValue("Hidden");
				wb.write(os);
			}
			try (OutputStream out = new FileOutputStream(enc)) {
				fs.writeFilesystem(out);
			}
		}
		// -100 is the status for the password-protected file; the same reader then receives the
		// password.
		assertEquals(-100, open(enc));
		// Cleared so waitFor below sees the new 19, not the -100 one.
		calls.clear();
		Bundle in = new Bundle();
		in.putString("pwd", "secret");
		// 309 carries the password in pwd; 220 answers validpass, and then 19 repeats the open
		// result.
		reader.doAction(309, in, new Bundle());
		waitFor(() -> last(19) != null);
		assertEquals(true, ((Bundle) last(220)[1]).getBoolean("validpass"));
		assertEquals(0, last(19)[2]);
		// The reader works on a decrypted copy elsewhere, which toFinish deletes while leaving the
		// encrypted file in place.
		File copy = new File(reader.getFilePath());
		assertTrue(copy.exists());
		assertFalse(copy.equals(enc));
		Bitmap b = draw();
		assertTrue("A1 shows its text", dark(b, 42, 22, 120, 38) > 5);

		reader.toFinish();
		assertFalse(copy.exists());
		assertTrue(enc.exists());
	}

	@Test
	public void htmlFileIsShownAsAPage() throws Exception {
		// HTML content under an .xlsx name, which the reader shows as a page instead of a sheet.
		File html = tmp.newFile("page.xlsx");
		Files.write(html.toPath(), "<html><body>Plain</body></html>".getBytes("UTF-8"));
		assertEquals(0, open(html));
		assertNotNull(last(2));
		String url = (String) calls.stream().filter(c -> c[0].equals(1000)).findFirst().get()[1];
		assertTrue(url.startsWith("file://"));
		assertEquals("<html><body>Plain</body></html>", new String(Files.readAllBytes(new File(url.substring(7)).toPath()), "UTF-8"));
		waitFor(() -> last(12) != null);
	}

	@Test
	public void openErrorsAreReportedWith19AndShownWith210() throws Exception {
		// a broken package: the host is told (19) but shows nothing for this code
		File bad = tmp.newFile("bad.xlsx");
		// Begins like a ZIP archive and then breaks off; for this code the host gets 19 but no
		// 210.
		Files.write(bad.toPath(), new byte[] {'P', 'K', 3, 4, 1, 2, 3, 4, 5, 6, 7, 8});
		assertEquals(ErrorCodes.CODE_90012, open(bad));
		assertEquals(null, last(210));
		reader.toFinish();

		// html mode without its script library
		XLSXReader.localMode = false;
		try {
			calls.clear();
			// Without xlsxJsLibrarys.zip under the libs path, HTML mode fails with FILE_NOT_FOUND,
			// reported both by 19 and by 210's errcode.
			assertEquals(ErrorCodes.FILE_NOT_FOUND, open(makeXlsx()));
			assertEquals(ErrorCodes.FILE_NOT_FOUND, ((Bundle) last(210)[1]).getInt("errcode"));
		} finally {
			XLSXReader.localMode = true;
		}
	}

	@Test
	public void htmlModeSendsThePageAndTheSheetRows() throws Exception {
		// Written under tmp's root, the libs path open() passes, before the reader looks for it.
		File lib = new File(tmp.getRoot(), "xlsxJsLibrarys.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(lib))) {
			zip.putNextEntry(new ZipEntry("sheet.js"));
			zip.write("function switchSheet(i) {}".getBytes("UTF-8"));
		}
		XLSXReader.localMode = false;
		try {
			assertEquals(0, open(makeXlsx()));
			String url = (String) calls.stream().filter(c -> c[0].equals(1000)).findFirst().get()[1];
			String page = new String(Files.readAllBytes(new File(url.substring(7)).toPath()), "UTF-8");
			assertTrue(page, page.contains("<script src=\"JsLibrarys/sheet.js\"></script>"));
			assertEquals("xlsx2html", last(3)[2]);
			// Sheets are numbered from 1 in the page calls: onComplete(1) and onSheetDataReady(1,0
			// belong to First.
			waitFor(() -> calls.stream().anyMatch(c -> c[0].equals(1000) && ((String) c[1]).contains("onComplete(1)")));
			assertTrue(calls.stream().anyMatch(c -> c[0].equals(1000) && ((String) c[1]).startsWith("javascript: onSheetDataReady(1,0") && ((String) c[1]).contains("Hello")));

			// the tab of the second sheet switches the page to it and sends its rows
			XLSXSheetTabView tabs = find(root, XLSXSheetTabView.class);
			waitFor(() -> find(tabs, SheetTabLabel.class) != null);
			// The second label is the sibling at index 1 of the first label.
			SheetTabLabel second = (SheetTabLabel) ((ViewGroup) find(tabs, SheetTabLabel.class).getParent()).getChildAt(1);
			assertEquals("Second", second.getText().toString());
			// Waits until the tab accepts clicks before performClick.
			waitFor(second::isEnabled);
			second.performClick();
			waitFor(() -> calls.stream().anyMatch(c -> c[0].equals(1000) && ((String) c[1]).contains("onComplete(2)")));
			assertTrue(calls.stream().anyMatch(c -> c[0].equals(1000) && c[1].equals("javascript: switchSheet(2);//")));
			assertTrue(calls.stream().anyMatch(c -> c[0].equals(1000) && ((String) c[1]).startsWith("javascript: onSheetDataReady(2,0") && ((String) c[1]).contains("42")));
		} finally {
			XLSXReader.localMode = true;
		}
	}

	@Test
	public void mergedRangeWithoutTheFirstCellOfItsRightEdgeIsDrawn() throws Exception {
		File file = tmp.newFile("merged.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook()) {
			XSSFSheet sheet = wb.createSheet("Only");
			sheet.createRow(0).createCell(0).setCellValue("Merged");
			CellStyle framed = wb.createCellStyle();
			// C2 gets a right border while C1 is never created, so the right edge of the merged
			// A1:C2 starts on a missing cell.
			framed.setBorderRight(BorderStyle.THIN);
			sheet.createRow(1).createCell(2).setCellStyle(framed);
			sheet.addMergedRegion(new CellRangeAddress(0, 1, 0, 2));
			sheet.createRow(2).createCell(0).setCellValue("Hello");
			try (OutputStream out = new FileOutputStream(file)) {
				wb.write(out);
			}
		}
		assertEquals(0, open(file));
		Bitmap b = draw();
		// Row 3 spans about y 62 to 78; drawing must reach it, with no error callback 210.
		assertTrue("A3 shows its text", dark(b, 42, 62, 120, 78) > 5);
		assertEquals(null, last(210));
	}

	@Test
	public void editedInlineStringCellKeepsAnAmpersand() throws Exception {
		File file = tmp.newFile("inline.xlsx");
		// SXSSFWorkbook writes strings inline rather than into a shared strings table, which gives
		// the inline-string cell this test edits.
		try (SXSSFWorkbook wb = new SXSSFWorkbook()) {
			wb.createSheet("First").createRow(0).createCell(0).setCellValue("Hello");
			try (OutputStream out = new FileOutputStream(file)) {
				wb.write(out);
			}
			// dispose deletes SXSSF's temporary files.
			wb.dispose();
		}
		open(file);
		draw();
		tap(find(root, EditableSheetView.class), 60, 30);
		waitFor(() -> last(222) != null);
		Bundle in = new Bundle();
		in.putBoolean("enableedit", true);
		reader.doAction(316, in, new Bundle());
		Bundle edit = new Bundle();
		edit.putInt("row", 1);
		// row 1, col 1 is A1.
		edit.putInt("col", 1);
		// The ampersand must survive the XML written on save and read back unchanged.
		edit.putString("text", "Tom & Jerry");
		reader.doAction(318, edit, null);
		Bundle save = new Bundle();
		save.putBoolean("replaceorg", true);
		reader.doAction(317, save, null);
		waitFor(() -> last(221) != null);
		Bundle result = (Bundle) last(221)[2];
		assertEquals("success", result.getString("saveresult"));
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(result.getString("updatefile")))) {
			assertEquals("Tom & Jerry", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		}
	}
}
