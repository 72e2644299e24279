/*
 * Owns the activity's root layout: the reader's container fills it, and further pages are stacked
 * above it in push order. open reads the launch bundle for title bar styling and the calling SDK
 * component, then creates the FileReaderProxy over the container and registers this controller
 * with FileReaderManager. handleCommand releases the current proxy and reopens with new args. Back
 * presses go to the top outline page first, then to the proxy, and finally close the activity with
 * RESULT_OK. Size changes of the container are forwarded to the proxy.
 */
package com.tencent.mtt.external.reader.dex.proxy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.ipai.browser.file.reader.FileReaderManager;
import com.tencent.mtt.external.reader.dex.fileview.OutlinePage;

import java.util.ArrayList;

/**
 * The reader window in its activity: the document's container, with the pages (outline, save as,
 * feedback) stacked over it, and the window's back key, orientation, system bar and result.
 */
public class FileReaderController {

	/**
	 * The app that opened the document through the reader SDK, which gets the SDK menu's clicks.
	 */
	public static class ReaderSdkTarget {
		public ComponentName component = null;
		public Object thirdContext = null;
	}

	/**
	 * The title bar look that the opening app asked for (-1: the reader's own colour).
	 */
	public static class ThirdPartyMenuData {
		public int titleBarColor = -1;
		public int titleBarStyle = 0;
	}

	Activity activity = null;
	FrameLayout root = null;
	FrameLayout readerContainer = null;
	/**
	 * The stack of pages over the reader; the last element is the top page.
	 */
	ArrayList<View> pages = new ArrayList<View>();
	/**
	 * Null before open and after release; callers check for null before each use.
	 */
	FileReaderProxy proxy = null;
	/**
	 * Stays null unless the launch args carry a title bar colour or style.
	 */
	ThirdPartyMenuData menuData = null;
	ReaderSdkTarget sdkTarget = null;

	public FileReaderController(Activity activity) {
		this.activity = activity;
		this.root = new FrameLayout(activity);
		this.readerContainer = new FrameLayout(activity);
		// The container is added first, so pages added later draw above it.
		this.root.addView(this.readerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// the reader lays its pages out for the size of the window
		this.readerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// Only a change of size is forwarded; a move with the same width and height, such
				// as from 0,0,100,200 to 10,0,110,200, is not.
				if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && FileReaderController.this.proxy != null) {
					FileReaderController.this.proxy.onLayoutChanged(right - left, bottom - top);
				}
			}
		});
	}

	/**
	 * Shows the file that args name (key_reader_path, key_reader_extension, key_reader_from, …)
	 * in the activity.
	 */
	public void open(Bundle args) {
		// Either key alone is enough; the missing one takes its default, -1 for colour and 0 for
		// style.
		if (args.containsKey("key_reader_sdk_titlebar_color") || args.containsKey("key_reader_sdk_titlebar_style")) {
			this.menuData = new ThirdPartyMenuData();
			this.menuData.titleBarColor = args.getInt("key_reader_sdk_titlebar_color", -1);
			this.menuData.titleBarStyle = args.getInt("key_reader_sdk_titlebar_style", 0);
		}
		ComponentName component = args.getParcelable("key_reader_sdk_component");
		if (component != null) {
			this.sdkTarget = new ReaderSdkTarget();
			this.sdkTarget.component = component;
			this.sdkTarget.thirdContext = args.get("key_reader_sdk_context");
		}
		this.activity.setContentView(this.root);
		// The proxy is created only after the root is the content view, and it fills
		// readerContainer.
		this.proxy = FileReaderProxy.create(args, this.readerContainer, this);
		// Registers this controller; destroy removes it again.
		FileReaderManager.getInstance().setReaderController(this);
	}

	/**
	 * A command for the open reader (qb://filereader_controller): the args name the file to show
	 * in its place, as open takes them.
	 */
	public void handleCommand(Bundle args) {
		if (args == null) {
			return;
		}
		// The old reader is released and its views cleared before the new one is built into the
		// same container.
		if (this.proxy != null) {
			this.proxy.release();
			this.proxy = null;
		}
		this.readerContainer.removeAllViews();
		open(args);
	}

	public FileReaderProxy getProxy() {
		return this.proxy;
	}

	public ThirdPartyMenuData getThirdPartyMenuData() {
		return this.menuData;
	}

	public ReaderSdkTarget getReaderSdkTarget() {
		return this.sdkTarget;
	}

	/**
	 * Puts a page over the reader.
	 */
	public void pushPage(View page) {
		// A page already attached is not added again, so pushing a shown page only moves it to the
		// top.
		if (page.getParent() == null) {
			this.root.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		// Removing first keeps each page in the stack once, at the top.
		this.pages.remove(page);
		this.pages.add(page);
		// Stacking order in the FrameLayout follows child order, so this draws the page above its
		// siblings.
		page.bringToFront();
	}

	/**
	 * Takes the top page away.
	 */
	public void popPage() {
		if (!this.pages.isEmpty()) {
			// With no page up this does nothing, and the reader's container is never removed.
			this.root.removeView(this.pages.remove(this.pages.size() - 1));
		}
	}

	/**
	 * Takes the top page away; when the skin changed while it was up, the reader is repainted.
	 */
	public void popPage(boolean skinChanged) {
		popPage();
		if (skinChanged && this.proxy != null) {
			this.proxy.onOptionsMenu(0);
		}
	}

	/**
	 * The top page, or the reader's container when no page is up.
	 */
	public View getCurrentContentView() {
		return this.pages.isEmpty() ? this.readerContainer : this.pages.get(this.pages.size() - 1);
	}

	/**
	 * The back key: an outline page closes; otherwise the reader window uses it, and when it
	 * doesn't the window closes.
	 */
	public void onBackPressed() {
		// An outline page takes the back key and closes itself without the reader being asked.
		if (getCurrentContentView() instanceof OutlinePage) {
			popPage();
		} else if (this.proxy == null || !this.proxy.onBackPressed()) {
			backPress();
		}
	}

	public void backPress() {
		// Finishes with RESULT_OK and no result data.
		closeWindow(Activity.RESULT_OK, null);
	}

	public void closeWindow(int resultCode, Intent data) {
		this.activity.setResult(resultCode, data);
		this.activity.finish();
	}

	/**
	 * Turns the window between portrait and landscape.
	 */
	public void handleRotation() {
		// Requests the opposite of the current orientation; any orientation that is not landscape
		// counts as portrait.
		boolean landscape = this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		this.activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public void showSystemBar() {
		// Clearing fullscreen lets the status bar show again; hideSystemBar sets the same flag.
		this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void hideSystemBar() {
		this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Closes the reader: the reader window releases the reader and its panel.
	 */
	public void destroy() {
		// Unregisters first, so the manager no longer hands out this controller while the proxy is
		// being released.
		FileReaderManager.getInstance().removeReaderController(this);
		if (this.proxy != null) {
			this.proxy.release();
			this.proxy = null;
		}
	}
}
