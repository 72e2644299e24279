/*
 * Tests XlsReaderImpl's xls mode under Robolectric, with a proxy standing in as the SheetListener
 * host. The proxy records every call the reader makes into calls and answers the host's queries
 * for size, path, activity and cache directory. open builds an activity and the views, then runs
 * loadDocument on a separate thread. Each test then either joins that thread or, for a
 * password-protected file, polls until the load reports in, answers through handleMessage, and
 * joins. After loading, tests read back recorded calls (openResult, last), render the SheetView
 * into a bitmap and count dark pixels in A1, or dispatch touches to the views.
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
import android.widget.FrameLayout;

import com.AlvaDor.ScrollTabView;
import com.AlvaDor.SheetView;
import com.quaviza.ui.DocumentLayout;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The xls mode of the spreadsheet reader, driven as XLSXReader drives it: onCreateView, then
 * loadDocument on the load thread, commands from the host through handleMessage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class XlsReaderImplTest {
	/**
	 * Holds the generated workbooks and is also the host's cache directory, so a decrypted copy of
	 * a workbook lands under its root.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The host reports this size through getWidth and getHeight, and draw measures and renders at
	 * the same size, so the bitmap's pixels line up with the view's coordinates.
	 */
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;

	/** What the reader calls on its host, by method name, with the arguments. */
	private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Set by open; the host proxy reads activity and file lazily, so both must be assigned before
	 * the reader first asks for them.
	 */
	private Activity activity;
	private FrameLayout root;
	private XlsReaderImpl reader;
	private File file;

	/**
	 * reader stays null when a test fails before open, hence the check; onRelease runs before
	 * release.
	 */
	@After
	public void tearDown() {
		if (reader != null) {
			reader.onRelease();
			reader.release();
		}
	}

	/**
	 * Scans from the end, so it returns the most recent call with that name, or null if there was
	 * none. The list is synchronized per call only, so iterating over it needs the explicit lock
	 * while the load thread may still be adding.
	 */
	private Object[] last(String name) {
		synchronized (calls) {
			for (int i = calls.size() - 1; i >= 0; i--) {
				if (calls.get(i)[0].equals(name)) {
					return calls.get(i);
				}
			}
		}
		return null;
	}

	/** The open result: the code sent with command 19. */
	private Object openResult() {
		// Takes the first sendCommand whose first argument is 19 and returns that call's third
		// argument (call[3], since call[0] is the method name). For example, the encrypted xlsx
		// test gets -100 here; the result stays null while loading is blocked on a password.
		synchronized (calls) {
			for (Object[] call : calls) {
				if (call[0].equals("sendCommand") && (Integer) call[1] == 19) {
					return call[3];
				}
			}
		}
		return null;
	}

	/**
	 * Polls for up to 20 s and fails with "timed out" past that; each pass idles the main looper
	 * so work posted from the load thread runs. The final idle flushes whatever was posted just
	 * before the condition became true.
	 */
	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each call is stored as its method name followed by its arguments. Methods not listed return
	 * FALSE when their return type is boolean, because a proxy handler that returns null for a
	 * primitive return type makes the call throw a NullPointerException; other methods get null.
	 */
	private SheetListener host() {
		return (SheetListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SheetListener.class}, (proxy, method, args) -> {
			Object[] call = new Object[1 + (args == null ? 0 : args.length)];
			call[0] = method.getName();
			if (args != null) {
				System.arraycopy(args, 0, call, 1, args.length);
			}
			calls.add(call);
			switch (method.getName()) {
				case "getActivity": return activity;
				case "getDensity": case "getZoomScale": return 1f;
				case "getWidth": return WIDTH;
				case "getHeight": return HEIGHT;
				case "getFilePath": return file.getPath();
				case "getCacheDir": return tmp.getRoot().getPath();
				case "isRunning": return true;
				default: return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}
		});
	}

	/** Creates the views and starts loadDocument on its own thread, as OpenBookTask does. */
	private Thread open(File xls) throws Exception {
		// Assigned first, since the host's getFilePath reads it.
		file = xls;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
		reader = new XlsReaderImpl(host());
		reader.acquire();
		reader.onCreateView(root);
		// In the password test this thread does not end until handleMessage supplies the right
		// password, so the caller chooses between join and waitFor.
		Thread load = new Thread(reader::loadDocument);
		load.start();
		return load;
	}

	/**
	 * Builds two sheets: "First" with text in A1 and "Second" with the number 42 in A1.
	 * Biff8EncryptionKey holds the password per thread and HSSF encrypts on write when it is set;
	 * clearing it in finally keeps later writes on this thread unencrypted. A null password gives
	 * a plain file.
	 */
	private File makeXls(String password) throws Exception {
		File xls = tmp.newFile("book.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook()) {
			wb.createSheet("First").createRow(0).createCell(0).setCellValue("Hello");
			wb.createSheet("Second").createRow(0).createCell(0).setCellValue(42);
			Biff8EncryptionKey.setCurrentUserPassword(password);
			try (OutputStream out = new FileOutputStream(xls)) {
				wb.write(out);
			} finally {
				Biff8EncryptionKey.setCurrentUserPassword(null);
			}
		}
		return xls;
	}

	private <T extends View> T find(Class<T> type) {
		// Looks only at the direct children of root's first child, the reader's container, and
		// returns the first view of that type or null.
		FrameLayout container = (FrameLayout) root.getChildAt(0);
		for (int i = 0; i < container.getChildCount(); i++) {
			if (type.isInstance(container.getChildAt(i))) {
				return type.cast(container.getChildAt(i));
			}
		}
		return null;
	}

	/** Lays the views out at the host's size and draws until the tiles in view are rendered. */
	private Bitmap draw() throws InterruptedException {
		// Measures and lays out root exactly at the host size before drawing. Then it draws 30
		// times, sleeping 30 ms and idling the looper each time, so tiles rendered in the
		// background and the invalidations they post have time to land; the last frame is
		// returned.
		root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, WIDTH, HEIGHT);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 30; i++) {
			find(SheetView.class).draw(new Canvas(bitmap));
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return bitmap;
	}

	/** Dark pixels in the sheet's first cell (A1), right of the 40 px row header and below the 20 px column header. */
	private int darkInA1(Bitmap bitmap) {
		// Samples x 42 to 99 and y 22 to 37, which is 58 × 16 = 928 pixels, and counts those whose
		// red channel is below 100 as dark.
		int dark = 0;
		for (int x = 42; x < 100; x++) {
			for (int y = 22; y < 38; y++) {
				if (Color.red(bitmap.getPixel(x, y)) < 100) {
					dark++;
				}
			}
		}
		return dark;
	}

	private void touch(View view, int action, float x, float y, long down) {
		// Builds a single-pointer event. The down time is passed by the caller so that a down and
		// its up form one gesture; the event is recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void opensXlsWithSheetTabsAndSwitchesSheet() throws Exception {
		// A 0 open result together with onLoadFinished shows a plain xls loaded.
		open(makeXls(null)).join(20000);
		assertEquals(0, openResult());
		assertNotNull(last("onLoadFinished"));

		Bitmap first = draw();
		assertTrue("A1 shows its text", darkInA1(first) > 5);

		// a tap on the second tab shows the second sheet
		ScrollTabView tabs = find(ScrollTabView.class);
		long down = SystemClock.uptimeMillis();
		touch(tabs, MotionEvent.ACTION_DOWN, 100, 20, down);
		touch(tabs, MotionEvent.ACTION_UP, 100, 20, down);
		Bitmap second = draw();
		// 42 is right-aligned in A1, so the left part of the cell is empty now
		assertTrue(darkInA1(second) < darkInA1(first));
	}

	@Test
	public void tapScrollAndZoomReachTheHost() throws Exception {
		open(makeXls(null)).join(20000);
		// Drawing first gives the views their size and content before any touches arrive.
		draw();
		SheetView sheet = find(SheetView.class);
		long down = SystemClock.uptimeMillis();
		touch(sheet, MotionEvent.ACTION_DOWN, 200, 300, down);
		touch(sheet, MotionEvent.ACTION_UP, 200, 300, down);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1 is the first argument of onSingleTap, the tap's x.
		assertEquals(200, last("onSingleTap")[1]);

		down = SystemClock.uptimeMillis();
		// The finger moves up from y 400 to 200 in 20 px steps, so the content scrolls down; the
		// check only asks for more than 100 px, which leaves room for the touch slop.
		touch(sheet, MotionEvent.ACTION_DOWN, 200, 400, down);
		for (int y = 380; y >= 200; y -= 20) {
			touch(sheet, MotionEvent.ACTION_MOVE, 200, y, down);
		}
		touch(sheet, MotionEvent.ACTION_UP, 200, 200, down);
		assertNotNull(last("onScrollBegin"));
		assertNotNull(last("onScrollEnd"));
		assertTrue("scrolled down", sheet.getScrollY() > 100);
		assertFalse(((DocumentLayout) root.getChildAt(0)).isDocumentTop());
	}

	@Test
	public void passwordXlsWaitsForTheRightPassword() throws Exception {
		// The load thread is not joined here: it stays blocked until the password arrives, so the
		// test waits for notifyLoaded and checks that no open result has been sent yet.
		Thread load = open(makeXls("secret"));
		waitFor(() -> last("notifyLoaded") != null);
		assertEquals(null, openResult());

		Bundle in = new Bundle();
		in.putString("pwd", "wrong");
		Bundle out = new Bundle();
		// Command 309 takes the password under "pwd" and answers under "validpass". The same out
		// bundle is reused below, so the second call must set the flag to true itself.
		reader.handleMessage(309, in, out);
		assertFalse(out.getBoolean("validpass"));

		in.putString("pwd", "secret");
		reader.handleMessage(309, in, out);
		assertTrue(out.getBoolean("validpass"));
		// Once the right password is accepted, the load thread runs to completion and reports 0.
		load.join(20000);
		assertEquals(0, openResult());
		assertTrue(darkInA1(draw()) > 5);
	}

	@Test
	public void encryptedXlsxIsDecryptedIntoTheCacheAndReopened() throws Exception {
		// Writes an agile-encrypted container under a .xlsx name. The reader answers -100, and
		// after the password arrives through 309 it calls the host's setVisible(true) and
		// openDocument with the path of a decrypted copy in the cache directory. The test reopens
		// that copy with POI to check its content.
		File enc = tmp.newFile("book.xlsx");
		try (POIFSFileSystem fs = new POIFSFileSystem()) {
			EncryptionInfo info = new EncryptionInfo(EncryptionMode.agile);
			Encryptor encryptor = info.getEncryptor();
			encryptor.confirmPassword("secret");
			try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = encryptor.getDataStream(fs)) {
				wb.createSheet("Only").createRow(0).createCell(0).setCellValue("Hidden");
				wb.write(os);
			}
			try (OutputStream out = new FileOutputStream(enc)) {
				fs.writeFilesystem(out);
			}
		}
		open(enc).join(20000);
		// the default password does not open it: the host asks for one
		assertEquals(-100, openResult());

		Bundle in = new Bundle();
		in.putString("pwd", "secret");
		reader.handleMessage(309, in, new Bundle());
		assertEquals(true, last("setVisible")[1]);
		String decrypted = (String) last("openDocument")[1];
		assertTrue(decrypted.startsWith(tmp.getRoot().getPath()));
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(decrypted))) {
			assertEquals("Hidden", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		}
	}

	@Test
	public void wrappedCellWithABlankLineShowsItsText() throws Exception {
		// A wrap-text cell whose value has an empty line between two lines of text must still draw
		// text in A1 and open with 0.
		File xls = tmp.newFile("wrapped.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook()) {
			CellStyle wrap = wb.createCellStyle();
			wrap.setWrapText(true);
			Cell cell = wb.createSheet("First").createRow(0).createCell(0);
			cell.setCellValue("Hello\n\nWorld");
			cell.setCellStyle(wrap);
			try (OutputStream out = new FileOutputStream(xls)) {
				wb.write(out);
			}
		}
		open(xls).join(20000);
		assertEquals(0, openResult());
		assertTrue("A1 shows its text", darkInA1(draw()) > 5);
	}
}
