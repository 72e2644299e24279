/*
 * Acts as the host's IReader. openBook starts a thread that sniffs the file and then either lays
 * out a package or a binary document, or holds an encrypted one until action 309 brings a
 * password. Layout results are posted to the main thread, where showDocument starts the
 * PageRenderThread and sets up the DocPageView. The host hears results as callbackAction codes: 19
 * for the open result, 210 for errors, and 1 and 14 for pages. setActivity must come before
 * setRootView, and the root view must be set before layout ends, or showDocument drops the result.
 * toFinish raises the static stop flag that the layout loop checks and drops every reference.
 */
package com.tencent.docread;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.layout.LayoutState;
import com.quaviza.doc.core.io.ole.EncryptedDocument;
import com.quaviza.embed.FileSniffer;
import com.quaviza.embed.ImageSaver;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The word document reader: opens a docx or a binary doc (an encrypted one after its password) on
 * a thread of its own, lays out its pages with DocumentRenderer and shows them in a DocPageView.
 */
public class DocReader implements IReader {

	// Open results sent as action 19 and errors as action 210
	static final int ERROR_GENERAL = 50000;
	/**
	 * Sent on action 19 as -101 instead, by notifyCode.
	 */
	static final int ERROR_FILE = 50001;
	static final int ERROR_PASSWORD = 50003;
	static final int ERROR_FORMAT = 50016;
	static final int ERROR_PARSE = 50017;

	/**
	 * Read by the page view and by the worker threads, and set to null by toFinish, so each use
	 * checks for null.
	 */
	IReaderCallbackListener listener = null;
	Activity activity = null;
	private FrameLayout rootView = null;
	DocPageView pageView = null;
	DocumentRenderer renderer = null;
	PageRenderThread renderThread = null;
	/**
	 * One LayoutState per page, replaced as a whole by showDocument; its size is the page count
	 * the view uses.
	 */
	List pages = new ArrayList();
	/**
	 * Set on the main thread by showDocument and cleared by openBook and toFinish. While it is
	 * false, the view ignores touches and draws nothing.
	 */
	boolean isOpen = false;
	private String cacheDir = null;
	/**
	 * The encrypted document waiting for action 309; cleared once the password matches.
	 */
	private EncryptedDocument encrypted = null;
	// an encrypted Word document waiting for its password, which then stays for the reading
	private String binaryPath = null;
	private String password = null;
	private Thread openThread = null;
	/**
	 * Scroll position and zoom saved by action 7 and read by setupDocument; -1 means none was
	 * saved.
	 */
	int position = -1;
	float scale = 1.0f;
	/**
	 * The display size from setActivity, later replaced by the size action 3 sends.
	 */
	int viewWidth = 0;
	int viewHeight = 0;
	/**
	 * Posts to the main thread, where results and page reports reach the host and the view.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	// set by toFinish, cleared by openBook
	private static volatile boolean stoped = false;

	public DocReader() {
	}

	/**
	 * True once toFinish asked the reading and drawing of pages to stop.
	 */
	public static boolean isStoped() {
		return stoped;
	}

	@Override
	public void setLibsPath(String libPath, String extraPath) {
		// extraPath becomes the directory for saved images and decrypted files; the activity's
		// cache directory is used when it is null.
		cacheDir = extraPath;
	}

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
		// The display size serves until the host sends the view size in action 3.
		viewWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		viewHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	public synchronized void setRootView(View view) {
		rootView = (FrameLayout) view;
		// Needs setActivity first, since the page view takes the activity as its context.
		pageView = new DocPageView(this);
		pageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
		pageView.setViewSize(viewWidth, viewHeight);
		rootView.addView(pageView);
	}

	@Override
	public void setMainView(View view) {
	}

	@Override
	public void setListener(IReaderCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	public void addPlugin(DexClassLoader loader, String path) {
	}

	@Override
	public synchronized void openBook(final String filePath, String param) {
		// Resets both flags so a reader finished earlier can open again. The file is read on a new
		// thread, so the caller does not wait.
		isOpen = false;
		stoped = false;
		openThread = new Thread("DocReader.open") {
			public void run() {
				openFile(filePath);
			}
		};
		openThread.start();
	}

	/**
	 * Sniffs the file: a zip package is read as docx, an OLE2 word document as a binary document;
	 * an OLE2 file holding an encrypted package or an encrypted word document asks for its
	 * password (19 with -100 when the host can ask for one).
	 */
	void openFile(String filePath) {
		// An empty signature is taken to mean the file could not be read.
		String signature = FileSniffer.readSignature(filePath);
		if (signature.length() == 0) {
			notifyError(ERROR_FILE, "file not found: " + filePath);
			notifyCode(ERROR_FILE);
			return;
		}
		if ("0xE11AB1A1E011CFD0L".equals(signature)) {
			EncryptedDocument document = new EncryptedDocument();
			int type = document.open(new File(filePath));
			// Type 1 with isEncryptedWord false goes straight to the binary path.
			if (type == 1 && !document.isEncryptedWord()) {
				loadDocument(new File(filePath), true);
				return;
			}
			if (type == 2 || type == 1) {
				encrypted = document;
				// binaryPath is kept only for type 1. It tells action 309 to reopen this file with
				// the password instead of decrypting to a new file.
				binaryPath = type == 1 ? filePath : null;
				Bundle reply = new Bundle();
				if (listener != null)
					listener.callbackAction(312, null, reply);
				if (reply.getBoolean("encrypt_support", false)) {
					if (listener != null)
						listener.callbackAction(19, null, -100);
				} else {
					notifyError(ERROR_PASSWORD, "ui unsupported to input pwd");
					notifyCode(ERROR_PASSWORD);
				}
			} else {
				notifyError(ERROR_FORMAT, "unsupported word format: " + type);
				notifyCode(ERROR_FORMAT);
			}
			return;
		}
		// Any other non-empty signature goes to the package path.
		loadDocument(new File(filePath), false);
	}

	/**
	 * Reads the package (or the binary document) and lays out every page, then shows the first
	 * one: 19 with 0, then 12.
	 */
	void loadDocument(File file, boolean binary) {
		DocumentRenderer document = new DocumentRenderer();
		final List laidOut = new ArrayList();
		// toFinish stops the reading through it
		renderer = document;
		try {
			if (binary) {
				// Images of a binary document are saved under the cache directory.
				ImageSaver.getInstance().setImageDirectory(cacheDir != null ? cacheDir : activity.getCacheDir().getAbsolutePath());
				// password is null except when action 309 reopens an encrypted binary file.
				document.openBinary(file, password);
			} else {
				document.open(file);
			}
			LayoutState page = null;
			// Checked before every page, so toFinish ends the layout within one page. Example: if
			// the last page ended at 120 and the next also ends at 120, the loop stops without
			// adding it.
			while (!isStoped()) {
				LayoutState next = document.layoutNextPage(page);
				// a page that places nothing would be laid out again and again
				if (next == null || (page != null && next.endIndex <= page.endIndex))
					break;
				laidOut.add(next);
				page = next;
			}
		} catch (Throwable e) {
			// An error that comes after toFinish is taken as caused by the stop and is not
			// reported.
			if (isStoped())
				return;
			notifyError(ERROR_PARSE, String.valueOf(e));
			notifyCode(ERROR_PARSE);
			return;
		}
		if (isStoped())
			return;
		// Posted to the main thread because showDocument touches the views; the list is handed
		// over whole.
		handler.post(new Runnable() {
			public void run() {
				showDocument(laidOut);
			}
		});
	}

	synchronized void showDocument(List laidOut) {
		// Synchronized with toFinish, so a finish that ran while this was queued is seen here and
		// nothing is shown.
		if (isStoped() || pageView == null)
			return;
		pages = laidOut;
		// The previous render thread is stopped before a new one takes over the new pages.
		if (renderThread != null)
			renderThread.stopRendering();
		renderThread = new PageRenderThread(this);
		renderThread.start();
		// Set before setupDocument so that its redraw actually draws the pages.
		isOpen = true;
		pageView.setupDocument(renderer.getPageWidth(), renderer.getPageHeight());
		if (listener != null) {
			listener.callbackAction(19, null, 0);
			listener.callbackAction(12, null, null);
		}
		// Forced, so the host hears the first page even when the index matches the previous
		// document's.
		pageView.updateCurrentPage(true);
	}

	void notifyError(int code, String detail) {
		// Sends only the detail bundle; on every shown path notifyCode follows to send the numeric
		// result.
		Bundle b = new Bundle();
		b.putInt("errcode", code);
		b.putString("errmsg", detail);
		if (listener != null)
			listener.callbackAction(210, b, null);
	}

	void notifyCode(int errorCode) {
		if (listener != null) {
			// Example: ERROR_FILE goes out as -101, while ERROR_PARSE goes out unchanged.
			if (errorCode == ERROR_FILE)
				errorCode = -101;
			listener.callbackAction(19, null, errorCode);
		}
	}

	/**
	 * Sent as action 1 {cur_page (1-based), page_count, enable_seek}, and 14 on the last page.
	 */
	void postPageChange(final int pageIndex, final int pageCount) {
		handler.post(new Runnable() {
			public void run() {
				// The listener is checked when this runs, not when it is posted, since the reader
				// may have finished in between.
				if (listener == null)
					return;
				Bundle order = new Bundle();
				order.putInt("cur_page", pageIndex + 1);
				order.putInt("page_count", pageCount);
				if (pageView != null)
					order.putBoolean("enable_seek", pageView.isScrollable());
				listener.callbackAction(1, order, null);
				// Example: index 4 of 5 pages sends cur_page 5 and then 14; a one-page document
				// never sends 14.
				if (pageIndex + 1 == pageCount && pageCount > 1)
					listener.callbackAction(14, null, null);
			}
		});
	}

	/**
	 * The tap arrives in view coordinates, not content coordinates.
	 */
	public void onSingleTap(int x, int y) {
		if (listener != null)
			listener.onSingleTap(x, y);
	}

	/**
	 * These values are scroll fractions from DocPageView.getScrollFraction; the scale methods pass
	 * the zoom instead.
	 */
	public void onScrollBegin(float value) {
		if (listener != null)
			listener.onScrollBegin(value);
	}

	public void onScroll(float value) {
		if (listener != null)
			listener.onScroll(value);
	}

	public void onScrollEnd(float value) {
		if (listener != null)
			listener.onScrollEnd(value);
	}

	public void onScaleBegin(float value) {
		if (listener != null)
			listener.onScaleBegin(value);
	}

	public void onScaleEnd(float value) {
		if (listener != null)
			listener.onScaleEnd(value);
	}

	@Override
	public boolean isDocumentTop() {
		// With no page view, the reader counts as being at the top.
		return pageView == null || pageView.isDocumentTop();
	}

	@Override
	public void setNightMode(boolean nightMode) {
	}

	@Override
	public synchronized void toFinish() {
		// Set first, so the layout loop and any queued showDocument stop before the view is taken
		// down.
		stoped = true;
		isOpen = false;
		// Asks the renderer to stop any reading in progress.
		if (renderer != null)
			renderer.requestStop();
		if (renderThread != null) {
			renderThread.stopRendering();
			renderThread = null;
		}
		if (rootView != null && pageView != null)
			rootView.removeView(pageView);
		if (pageView != null)
			pageView.recycle();
		// Posted page reports and the view actions check these for null, so they do nothing after
		// this.
		pageView = null;
		rootView = null;
		renderer = null;
		encrypted = null;
		binaryPath = null;
		password = null;
		openThread = null;
		activity = null;
		listener = null;
	}

	@Override
	public void doAction(int action, Object a1, Object a2) {
		// Dispatches on the host's action code. a1 carries input and a2, when it is a Bundle,
		// carries the reply; unknown codes are ignored.
		switch (action) {
		case 1:
			// Reports that zooming is supported.
			if (a2 instanceof Bundle)
				((Bundle) a2).putBoolean("scale", true);
			break;
		case 3:
			if (a1 instanceof Bundle) {
				Bundle bundle = (Bundle) a1;
				// A missing key reads as 0, which hands the sizing back to the view's layout size.
				viewWidth = bundle.getInt("view_width");
				viewHeight = bundle.getInt("view_height");
				if (pageView != null)
					pageView.setViewSize(viewWidth, viewHeight);
			}
			break;
		case 7:
			if (a1 instanceof Bundle) {
				Bundle b = (Bundle) a1;
				// Read only when setupDocument runs, so it must arrive before the document is
				// shown. Example: Scale 0 or -2 becomes 1.
				position = b.getInt("Position", -1);
				scale = b.getFloat("Scale", 1.0f);
				if (scale <= 0f)
					scale = 1.0f;
			}
			break;
		// Saves what action 7 restores: the vertical scroll position, which is 0 before the
		// document is open, and the zoom.
		case 8:
			if (a2 instanceof Bundle) {
				((Bundle) a2).putInt("Position", pageView != null && isOpen ? pageView.getScrollY() : 0);
				((Bundle) a2).putFloat("Scale", pageView != null ? pageView.getZoom() : 1.0f);
			}
			break;
		case 15:
			if (a1 instanceof Bundle && pageView != null) {
				Bundle bundle = (Bundle) a1;
				// Each colour changes only when its key is present.
				if (bundle.containsKey("page_bgColor"))
					pageView.setPageBackgroundColor(bundle.getInt("page_bgColor"));
				if (bundle.containsKey("extral_bgColor"))
					pageView.setBackgroundColor(bundle.getInt("extral_bgColor"));
			}
			break;
		case 58:
			if (a1 instanceof Bundle) {
				Bundle b = (Bundle) a1;
				// The title height sets how far above the first page the view may scroll.
				if (pageView != null && b.containsKey("extra_title_height"))
					pageView.setOverscrollLimit(b.getInt("extra_title_height"));
				if (b.containsKey("extra_scroll_query_support") && a2 instanceof Bundle)
					((Bundle) a2).putBoolean("extra_supported", true);
			}
			break;
		case 307:
			if (a1 instanceof Bundle && pageView != null)
				pageView.goToPage(((Bundle) a1).getInt("progress"));
			break;
		case 309:
			if (a1 instanceof Bundle) {
				boolean valid = false;
				final EncryptedDocument document = encrypted;
				final String pwd = ((Bundle) a1).getString("pwd");
				// Nothing happens without a pending encrypted document, so a second 309 after a
				// success replies false.
				if (document != null && document.verifyPassword(pwd)) {
					valid = true;
					// Cleared at once so the same document is not decrypted twice.
					encrypted = null;
					final String dir = cacheDir != null ? cacheDir : activity.getCacheDir().getAbsolutePath();
					openThread = new Thread("DocReader.decrypt") {
						public void run() {
							// An encrypted binary file is reopened with the password; other
							// encrypted documents are first decrypted to a file in the cache
							// directory.
							if (binaryPath != null) {
								password = pwd;
								loadDocument(new File(binaryPath), true);
								return;
							}
							String path = document.decryptTo(dir);
							if (path == null || path.length() == 0) {
								notifyError(ERROR_PASSWORD, "decrypt failed");
								notifyCode(ERROR_PASSWORD);
								return;
							}
							loadDocument(new File(path), false);
							// The decrypted copy is deleted once loadDocument returns, whether
							// layout succeeded or failed.
							new File(path).delete();
						}
					};
					openThread.start();
				}
				// After a wrong password encrypted stays set, so the host can send 309 again.
				if (a2 instanceof Bundle)
					((Bundle) a2).putBoolean("validpass", valid);
			}
			break;
		case 312:
			if (a2 instanceof Bundle)
				((Bundle) a2).putBoolean("encryptEnabled", true);
			break;
		case 10000:
			if (a2 instanceof Bundle)
				((Bundle) a2).putString("version", getVersion());
			break;
		case 10001:
			if (a2 instanceof Bundle)
				((Bundle) a2).putString("name", "DocReader");
			break;
		case 20000:
			if (a2 instanceof Bundle)
				((Bundle) a2).putBoolean("handleBack", false);
			break;
		}
	}

	public String getVersion() {
		return "1.0";
	}

	public Activity getActivity() {
		return activity;
	}
}
