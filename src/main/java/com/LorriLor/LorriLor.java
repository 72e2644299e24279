/*
 * Hosts a document reader behind the IReader interface. The host passes in the activity, the root
 * view and a listener, then calls openBook, which starts a DocumentOpenTask. doAction handles
 * numbered commands that take input from a1 and write replies into the a2 Bundle. The document,
 * layout and renderer fields, plus isOpen and displayMode, are shared with the views, which read
 * them directly. Two display modes exist: a scrolling PPTScrollView and a full-page PageView.
 * Switching modes moves the renderer callback between the two views, and toFinish tears everything
 * down and drops every reference.
 */
package com.LorriLor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.quaviza.core2.ExternalResources;
import com.quaviza.core2.ValueListener;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import dalvik.system.DexClassLoader;

public class LorriLor implements IReader {

	// {{{ Variables
	private final String TAG = "LorriLor";
	/**
	 * Every callback to the host goes through this listener, and each notify or forward method
	 * does nothing while it is null.
	 */
	IReaderCallbackListener listener = null;
	private FrameLayout rootView = null;
	PPTScrollView pageView = null;
	private PageView fullView = null;
	Activity activity = null;
	public DocumentParser document;
	PageCacheManager layout = null;
	PageRenderThread renderer = null;
	/**
	 * The views check this before they draw or handle touch; openBook and toFinish clear it.
	 */
	boolean isOpen = false;
	private boolean finished = false;
	// 0: normal scrolling view, 1: full page view
	private int displayMode;
	private boolean nightMode = false;
	private Thread loadThread = null;
	/**
	 * position and scale come from the saved state in doAction case 7, and hasSavedState records
	 * that such a restore arrived.
	 */
	int position = 0;
	float scale = 1.0f;
	boolean hasSavedState = false;
	// -2 means no orientation has been saved
	private int savedOrientation = -2;
	/**
	 * Starts as the display size from setActivity, is replaced by doAction case 3, and is swapped
	 * between landscape and portrait shape when the mode toggles.
	 */
	int viewWidth = 0;
	int viewHeight = 0;
	ValueListener libDocument = null;
	DocumentOpenTask openTask = null;
	// }}}

	// {{{ Constructors and Setup
	public LorriLor() {
	}

	public LorriLor(ValueListener doc) {
		libDocument = doc;
	}

	/**
	 * Sends action 210 with the code under "errcode" and the text under "errmsg".
	 */
	void notifyError(int code, String detail) {

		Bundle b = new Bundle();

		b.putInt("errcode", code);
		b.putString("errmsg", detail);

		if (listener != null)

			listener.callbackAction(210, b, null);
	}

	public void notifyReady() {

		if (listener != null)
			listener.callbackAction(12, null, null);
	}

	/**
	 * Must run before setRootView, because setRootView sizes the scroll view from the viewWidth
	 * and viewHeight read here.
	 */
	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
		ExternalResources.getInstance().setContext(this.activity.getApplicationContext());
		viewWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
		viewHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	public PageCacheManager getLayout() {
		return layout;
	}

	@Override
	public synchronized void setRootView(View view) {

		// The parser is created once and reused by any later setRootView call.
		if (document == null)

			document = new DocumentParser(this);

		displayMode = 0;
		rootView = (FrameLayout) view;
		pageView = new PPTScrollView(this);
		pageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
		pageView.setPageSize(viewWidth, viewHeight);
		rootView.addView(pageView);
	}

	/**
	 * Does nothing unless a document is open and the parser is not busy. It expects renderer to be
	 * set, because relayout and setCallback use it.
	 */
	public synchronized void showFullView() {

		if (isOpen && document != null && !document.isBusy())

		{
			displayMode = 1;
			fullView = new PageView(this);
			fullView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

			savedOrientation = activity.getRequestedOrientation();

			if (document != null) {

				// The requested orientation is matched to the page shape. For example, a 1024x768
				// page under a portrait request asks for landscape and keeps the old value so it
				// can be restored. If the orientation already matches, savedOrientation goes back
				// to -2, so nothing is restored later.
				if (document.getPageWidth() > document.getPageHeight() && savedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if (document.getPageWidth() <= document.getPageHeight() && savedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					savedOrientation = -2;
				}
			}
			int width = activity.getWindowManager().getDefaultDisplay().getWidth();
			int height = activity.getWindowManager().getDefaultDisplay().getHeight();

			// Keeps the same two dimensions but assigns the longer one to whichever axis is longer
			// on the display now. For example, 720x1280 becomes 1280x720 when the display reads
			// wider than tall.
			int longest = Math.max(viewWidth, viewHeight);
			int shortest = Math.min(viewWidth, viewHeight);

			if (width > height) {
				viewWidth = longest;
				viewHeight = shortest;
			} else {
				viewHeight = longest;
				viewWidth = shortest;
			}

			fullView.setContentSize(viewWidth, viewHeight);

			// Index 0 puts the full view under the scroll view, which is hidden a few steps later.
			rootView.addView(fullView, 0);
			// Pending renders are cancelled before the renderer callback moves to fullView.
			relayout();
			pageView.recycle();
			renderer.setCallback(fullView);
			pageView.setVisibility(View.GONE);
			// The full view opens on the page the scroll view is showing, and onDocumentLoaded
			// then sizes the tiles for it.
			fullView.setCurrentPage(pageView.getCurrentPageIndex());
			fullView.onDocumentLoaded();
		}
	}

	/**
	 * doAction only calls this while displayMode is 1, which is when showFullView has created
	 * fullView.
	 */
	public synchronized void hideFullView() {

		displayMode = 0;

		if (this.savedOrientation != -2)

			activity.setRequestedOrientation(this.savedOrientation);

		// The page is read before fullView is finished so the scroll view can return to it.
		int cpage = fullView.getCurrentPage();
		rootView.removeView(fullView);
		relayout();
		fullView.recycle();
		fullView.finish();
		fullView = null;
		renderer.setCallback(pageView);
		// Uses the same longest/shortest swap as showFullView, applied after the saved orientation
		// is requested again.
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();

		int longest = Math.max(viewWidth, viewHeight);
		int shortest = Math.min(viewWidth, viewHeight);

		if (width > height) {
			viewWidth = longest;
			viewHeight = shortest;
		} else {
			viewHeight = longest;
			viewWidth = shortest;
		}

		pageView.setPageSize(viewWidth, viewHeight);
		pageView.setVisibility(View.VISIBLE);
		pageView.scrollToPage(cpage);

	}

	// }}}

	// {{{ Callbacks
	public static void reset() {
	}

	/**
	 * Runs the page-change update on the UI thread and drops it once toFinish has cleared
	 * activity.
	 */
	public void postPageChange(int tocChapter, int tocTotal) {

		if (activity != null)

			activity.runOnUiThread(new PageChangeRunnable(this, tocChapter, tocTotal));
	}

	@Override
	public synchronized void openBook(String filename, String password) {
		isOpen = false;
		finished = false;
		// true becomes the open task's needsPassword flag.
		loadDocument(filename, true);

	}

	@Override
	public void setListener(IReaderCallbackListener listener) {
		this.listener = listener;
	}

	public void notifyCode(int errorCode) {
		if (this.listener != null) {

			// 50001 is mapped to -101 before it is passed as the third argument of action 19.
			if (50001 == errorCode) {

				errorCode = -101;
			}

			this.listener.callbackAction(19, null, errorCode);
		}
	}

	@Override
	public void setLibsPath(String libPath, String packname) {

		ExternalResources.getInstance().setPackageId(packname);
	}

	public void addPlugin(DexClassLoader dexClassLoader, String pluginName) {
	}

	public void setMainView(View view) {
	}

	public void dispatchBundle(Bundle b) {
		if (listener != null)
			listener.callbackAction(50, b, null);
	}

	public void onSingleTap(int xPos, int yPos) {
		if (listener != null)
			listener.onSingleTap(xPos, yPos);
	}

	public void onScrollBegin(float orientation) {

		if (listener != null)
			listener.onScrollBegin(orientation);
	}

	public void onScroll(float orientation) {

		if (listener != null)
			listener.onScroll(orientation);
	}

	public void onScrollEnd(float orientation) {

		if (listener != null)
			listener.onScrollEnd(orientation);

	}

	public void onScaleBegin(float scale) {
		if (listener != null)
			listener.onScaleBegin(scale);
	}

	public void onScaleEnd(float scale) {
		if (listener != null)
			listener.onScaleEnd(scale);
	}

	/**
	 * Teardown runs in this order: restore the orientation, mark the reader finished, interrupt
	 * the parser, cancel opening, stop the renderer, destroy the page cache, detach and finish
	 * both views, then drop all references.
	 */
	@Override
	public synchronized void toFinish() {
		if (this.savedOrientation != -2)

			activity.setRequestedOrientation(this.savedOrientation);
		isOpen = false;
		finished = true;
		libDocument = null;
		if (document != null) {
			document.interrupt();
		}
		cancelOpen();
		loadThread = null;

		if (renderer != null) {

			renderer.stop();
			renderer = null;
		}

		if (layout != null) {

			layout.destroy(false);
			layout = null;
		}

		if (rootView != null)

			rootView.removeView(pageView);

		if (fullView != null) {

			if (rootView != null)

				rootView.removeView(fullView);
			fullView.recycle();
			fullView.finish();
		}

		if (pageView != null)

			pageView.finish();
		rootView = null;
		pageView = null;
		fullView = null;
		activity = null;
		listener = null;
		document = null;

	}

	@Override
	public boolean isDocumentTop() {

		// In full view mode this always reports false. In scroll mode it asks the scroll view, and
		// reports true if there is none.
		boolean documentTop = pageView != null ? pageView.isDocumentTop() : true;
		return displayMode == 1 ? false : documentTop;
	}

	public void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
	}

	@Override
	public void doAction(int action, Object a1, Object a2) {

		// a1 carries the request Bundle and a2 receives the reply Bundle. Codes that are not
		// listed are ignored.
		switch (action) {
		case 1:
			if (a2 != null && a2 instanceof Bundle)
				((Bundle) a2).putBoolean("scale", true);
			break;

		case 3:

			if (a1 != null && a1 instanceof Bundle) {

				Bundle bundle = (Bundle) a1;

				viewWidth = bundle.getInt("view_width");
				viewHeight = bundle.getInt("view_height");

				// The new size is always stored, but only the view for the current mode is
				// resized, and only while a document is open.
				if (isOpen) {

					if (pageView != null && displayMode == 0) {

						pageView.resize(viewWidth, viewHeight);

					} else if (fullView != null && displayMode == 1)

						fullView.resize(viewWidth, viewHeight);
				}
			}
			break;

		case 7:

			if (a1 != null && a1 instanceof Bundle) {
				hasSavedState = true;

				Bundle b = (Bundle) a1;

				position = b.getInt("Position");
				scale = b.getFloat("Scale");
				// A scale of zero or less falls back to 1, and a position of -1 becomes page 0.
				if (scale <= 0f)
					scale = 1.0f;

				if (position == -1)
					position = 0;
			}
			break;

		case 8:
			if (pageView != null && a2 instanceof Bundle)
				pageView.saveState((Bundle) a2);
			break;

		case 15:
			if (a1 != null && a1 instanceof Bundle) {
				Bundle bundle = (Bundle) a1;

				if (pageView != null && bundle.containsKey("page_bgColor"))
					pageView.setPageBackgroundColor(bundle.getInt("page_bgColor"));
				if (pageView != null && bundle.containsKey("extral_bgColor"))
					pageView.setForegroundColor(bundle.getInt("extral_bgColor"));
			}
			break;
		// Toggles between the scrolling view and the full page view.
		case 22:
			if (displayMode != 1) {
				showFullView();
			} else {
				hideFullView();
			}
			break;

		case 58:
			if (a1 != null && a1 instanceof Bundle) {
				Bundle b = (Bundle) a1;

				// The title height limits overscroll, and a key asking whether scroll queries are
				// supported is answered yes in a2.
				if (pageView != null && b.containsKey("extra_title_height")) {
					int height = b.getInt("extra_title_height");
					pageView.setOverscrollLimit(height);
				}
				if (b.containsKey("extra_scroll_query_support") && a2 != null && a2 instanceof Bundle)
					((Bundle) a2).putBoolean("extra_supported", true);
			}
			break;

		case 307:
			if (a1 != null && a1 instanceof Bundle) {
				Bundle bundle = (Bundle) a1;

				if (pageView != null)

					pageView.goToPage(bundle.getInt("progress"));
			}
			break;

		case 309:
			if (a1 != null && a1 instanceof Bundle) {
				Bundle bundle = (Bundle) a1;

				String pass = bundle.getString("pwd");
				boolean r = false;

				if (document != null) {

					// A correct password reopens the document with an empty file name and
					// needsPassword false. The result is reported as "validpass".
					r = document.checkPassword(pass);

					if (r) {

						loadDocument("", false);
					}
				}

				if (a2 != null && a2 instanceof Bundle)
					((Bundle) a2).putBoolean("validpass", r);

			}
			break;

		case 312: if (a2 != null && a2 instanceof Bundle)

				((Bundle) a2).putBoolean("encryptEnabled", true);
			break;

		case 10000:

			if (a2 != null && a2 instanceof Bundle)

				((Bundle) a2).putString("version", "%QUAVIZA_VERSION_STUB%");
			break;

		case 10001:

			if (a2 != null && a2 instanceof Bundle)

				((Bundle) a2).putString("name", "LorriLor");
			break;

		// The back key leaves full view and reports it as handled; otherwise it reports not
		// handled.
		case 20000:
			if (a2 != null && a2 instanceof Bundle) {

				if (displayMode == 1) {

					hideFullView();
					((Bundle)a2).putBoolean("handleBack", true);
				} else {
					((Bundle) a2).putBoolean("handleBack", false);
				}
			}
			break;
		}
	}

	// }}}

	// {{{ Actions
	public void relayout() {

		// Requires renderer to be non-null.
		renderer.cancelPending();

	}

	public boolean isFinished() {
		return finished;
	}

	public String getVersion() {
		return null;
	}

	// }}}

	void loadDocument(String filename, boolean baseStream) {

		// Any running open task is cancelled first. cancelOpen clears openTask, so the second
		// check always passes and exactly one new task starts.
		if (openTask != null) {
			cancelOpen();
		}
		if (openTask == null) {
			openTask = new DocumentOpenTask(this);
			openTask.needsPassword = baseStream;
			openTask.execute(filename);
		}
	}

	void cancelOpen() {

		// Clearing the reference lets the next loadDocument start a fresh task.
		if (openTask != null)

			openTask.cancel(true);
		openTask = null;

	}

	public Activity getActivity() {
		return activity;
	}

	public DocumentParser getDocument() {
		return document;
	}
}
