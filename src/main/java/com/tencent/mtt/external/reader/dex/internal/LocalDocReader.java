/*
 * Picks a plug-in class from a fixed table by lower-cased extension and creates it by reflection;
 * when there is no entry or no class, reader stays null and onShow only shows an unsupported-type
 * toast. onShow adds a spinner, configures the plug-in and opens the file. The plug-in answers
 * through callbackAction, which moves the work to the main thread and dispatches in
 * handleCallback: an open result of 0 shows the document and offers editing, -100 asks for a
 * password, and any other code reports failure. Panel and menu events arrive in onHostEvent and
 * become plug-in actions. destroy stores the reading position, and the next onShow restores it.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.store.FileLog;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;
import com.tencent.mtt.external.reader.PDFOutlineData;
import com.tencent.mtt.external.reader.dex.base.DocReaderBase;
import com.tencent.mtt.external.reader.dex.fileview.ReaderToolbar;
import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;
import com.tencent.mtt.external.reader.dex.view.ReaderSelectMenu;
import com.tencent.mtt.external.reader.facade.ReaderFacade;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import qb.file.R;

/**
 * Shows a local document through the reader plug-in of its type. The plug-in is created by class
 * name, so a type whose plug-in is not in the program is reported as unsupported. It is driven
 * through IReader and its callbacks are answered here and in the reader panel.
 */
public class LocalDocReader extends ReaderFacade implements IReaderCallbackListener, DocReaderBase.EventListener {

	/**
	 * Several extensions share one plug-in class; an extension missing here, such as epub, gets no
	 * plug-in even though FileTypeUtils knows it.
	 */
	static final Map<String, String> READERS = new HashMap<String, String>();

	static {
		READERS.put("xls", "com.IxraNia.XLSXReader");
		READERS.put("xlsx", "com.IxraNia.XLSXReader");
		READERS.put("pdf", "com.Zalratec.PDFReader");
		READERS.put("doc", "com.tencent.docread.DocReader");
		READERS.put("docx", "com.tencent.docread.DocReader");
		READERS.put("ppt", "com.LorriLor.LorriLor");
		READERS.put("pptx", "com.LorriLor.LorriLor");
		// the spreadsheet reader shows a file that is neither OLE nor zip as a page (command 1000)
		READERS.put("txt", "com.IxraNia.XLSXReader");
		READERS.put("chm", "com.CyvoFen.CyvoFen");
	}

	Context context = null;
	IReaderProxy proxy = null;
	String filePath = null;
	String fileExt = null;
	String readerName = null;
	/**
	 * Null when no plug-in exists for the type, and again after destroy; every path that drives it
	 * checks for null first, except offerEdit, which is reached only after handleCallback's own
	 * check.
	 */
	IReader reader = null;
	FrameLayout rootView = null;
	ProgressBar progress = null;
	/**
	 * Created lazily by pageView and destroyed in destroy.
	 */
	WebView pageView = null;
	AlertDialog passwordDialog = null;
	ReaderSelectMenu selectMenu = null;
	/**
	 * Set once, on the first page shown; it gates the bar items and whether destroy stores a
	 * position.
	 */
	boolean pageShown = false;
	/**
	 * Bound to the main looper, so callbacks posted from the plug-in's threads run on the UI
	 * thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public LocalDocReader(Context context, String filePath, String ext, IReaderProxy proxy) {
		this.context = context;
		this.filePath = filePath;
		// A null extension becomes "", which finds no plug-in.
		this.fileExt = ext == null ? "" : ext.toLowerCase(Locale.US);
		this.proxy = proxy;
		this.rootView = new FrameLayout(context);
		this.readerName = READERS.get(this.fileExt);
		if (this.readerName != null) {
			try {
				// Any failure, including a class that is not an IReader, leaves reader null, and
				// onShow then reports the type as unsupported.
				this.reader = (IReader) Class.forName(this.readerName).newInstance();
			} catch (Exception e) {
				// ClassNotFoundException: this type's reader is not in the program
				FileLog.log("LocalDocReader", "no reader " + this.readerName + ": " + e);
			}
		}
	}

	/**
	 * Folder under which each reader keeps what it extracts from the files it opens.
	 */
	public static String getCacheDir() {
		// Created whenever it is missing, so the path stays usable even after the app's cache
		// directory has been cleared.
		File dir = new File(ContextHolder.getAppContext().getCacheDir(), "reader");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	String positionKey() {
		// Keyed by the full path, so a file that is moved or renamed opens at its start again.
		return "reader_position_" + this.filePath;
	}

	@Override
	public View getView() {
		return this.rootView;
	}

	/**
	 * Drives the reader in the order the readers expect: paths, activity, listener, root view,
	 * view size, title overscroll, encryption, then openBook; the result comes back as event 19.
	 */
	@Override
	public void onShow() {
		// Nothing else is set up without a plug-in, so destroy and the event methods find reader
		// null and return early.
		if (this.reader == null) {
			Toaster.show(this.context, this.context.getString(R.string.unsupport_file_type), 0);
			return;
		}
		// The panel is optional: without one, no event listener is set and the title height passed
		// to the plug-in is 0.
		DocReaderBase panel = this.proxy.getPanel();
		if (panel != null) {
			panel.setEventListener(this);
		}
		this.progress = new ProgressBar(this.context);
		this.rootView.addView(this.progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// Each plug-in gets a folder named after the last part of its class name: a class ending
		// in .PDFReader uses reader/PDFReader under the cache.
		File cache = new File(getCacheDir(), this.readerName.substring(this.readerName.lastIndexOf('.') + 1));
		cache.mkdirs();
		String libsPath = this.context.getApplicationInfo().nativeLibraryDir + File.separator;
		// the presentation reader takes the package its resources come from instead of a folder
		String extraPath = "com.LorriLor.LorriLor".equals(this.readerName) ? this.context.getPackageName() : cache.getAbsolutePath();
		this.reader.setLibsPath(libsPath, extraPath);
		// The cast requires the context to be an Activity; any other context throws here.
		this.reader.setActivity((Activity) this.context);
		this.reader.setListener(this);
		this.reader.setRootView(this.rootView);
		// a view not laid out yet has no size: the reader keeps the window's until its layout
		if (this.rootView.getWidth() > 0) {
			onSizeChanged(this.rootView.getWidth(), this.rootView.getHeight());
		}
		Bundle extra = new Bundle();
		extra.putInt("extra_title_height", panel != null ? panel.getTitleBarHeight() : 0);
		extra.putBoolean("extra_scroll_query_support", true);
		this.reader.doAction(58, extra, new Bundle());
		// where the reader was when this file was last closed (action 8 in destroy())
		int position = SettingManager2.getInstance().getInt(positionKey(), -1);
		// -1 stands for no stored position, so a stored position of 0 is still restored.
		if (position >= 0) {
			Bundle restore = new Bundle();
			restore.putInt("Position", position);
			this.reader.doAction(7, restore, null);
		}
		// The plug-in answers this query through callbackAction, which fills in encryption support
		// before returning.
		this.reader.doAction(312, null, new Bundle());
		this.reader.openBook(this.filePath, this.fileExt);
	}

	@Override
	public void destroy() {
		// The dialog is closed first so its buttons are not left on screen over a finished reader.
		if (this.passwordDialog != null) {
			this.passwordDialog.dismiss();
			this.passwordDialog = null;
		}
		hideSelectMenu();
		if (this.reader != null) {
			// Only a plug-in that showed a page has a position worth keeping; one that failed to
			// open is not asked.
			if (this.pageShown) {
				Bundle state = new Bundle();
				this.reader.doAction(8, null, state);
				if (state.containsKey("Position")) {
					SettingManager2.getInstance().setInt(positionKey(), state.getInt("Position"));
				}
			}
			// reader is cleared after toFinish so that callbacks already queued on the handler
			// find null and stop.
			this.reader.toFinish();
			this.reader = null;
		}
		if (this.pageView != null) {
			this.pageView.destroy();
			this.pageView = null;
		}
		this.rootView.removeAllViews();
	}

	@Override
	public boolean onBackPressed() {
		if (this.reader == null) {
			return false;
		}
		// as the panel's backs: the edit toolbar's leaves edit mode, the title bar's removes the
		// input panel and saves an edited document first (3024, or 3026 where it saves as) and
		// closes on the result (221)
		DocReaderBase panel = this.proxy.getPanel();
		// Each panel step that handles the back returns true before the plug-in is asked; only a
		// DocReaderPanel has these steps.
		if (panel instanceof DocReaderPanel) {
			DocReaderPanel docPanel = (DocReaderPanel) panel;
			if (docPanel.isEditToolbarShown()) {
				docPanel.switchToolbar(0);
				docPanel.reportDocEvent("doc_exit_edit");
				return true;
			}
			docPanel.removeInlineEdit();
			if (docPanel.saveBeforeClose()) {
				return true;
			}
		}
		Bundle out = new Bundle();
		// Action 20000 lets the plug-in take the back itself; when it leaves handleBack unset,
		// this returns false and the back goes to the caller.
		this.reader.doAction(20000, null, out);
		return out.getBoolean("handleBack", false);
	}

	@Override
	public void onSizeChanged(int width, int height) {
		// Ignored without a plug-in; sizes reach it as action 3, in pixels.
		if (this.reader != null) {
			Bundle size = new Bundle();
			size.putInt("view_width", width);
			size.putInt("view_height", height);
			this.reader.doAction(3, size, null);
		}
	}

	@Override
	public boolean handleFeature(int featureId) {
		// share, save and open-by-system are done by the reader window itself
		return false;
	}

	@Override
	public void refreshSkin() {
		this.rootView.invalidate();
	}

	/**
	 * Events from the panel and the select menu: 4009 is a jump to the page in "progress" (reader
	 * action 307); the outline item asks the reader for its outline (action 308, answered by
	 * callback 205); 3008 (text copied) closes the menu and ends the reader's select mode (action
	 * 33); the title bar's more button (4005) opens the panel's more menu; the Display, CHM, edit
	 * and save events are mapped below; the others go to the reader under their own number.
	 */
	@Override
	public void onHostEvent(int event, Object arg, Object result) {
		if (this.reader == null) {
			return;
		}
		// The event numbers are checked in this order, and anything not matched falls through to
		// the plug-in unchanged.
		if (event == 4009) {
			this.reader.doAction(307, arg, result);
		} else if (event == ReaderToolbar.ITEM_OUTLINE) {
			this.reader.doAction(308, null, null);
		} else if (event == ReaderToolbar.ITEM_DISPLAY) {
			// the Display item is the reader's action 22, not its action 8 (save state)
			this.reader.doAction(22, null, null);
		} else if (event == 4010) {
			// a CHM item (its id in arg): the reader shows the page before (action 305) or after
			// (306) and gives its place, from 1, for the bar
			Bundle page = new Bundle();
			// Integer.valueOf(...).equals(arg) is true only for an Integer arg equal to the back
			// item, so any other arg, null included, moves forward with 306.
			this.reader.doAction(Integer.valueOf(ReaderToolbar.ITEM_CHM_BACK).equals(arg) ? 305 : 306, null, page);
			if (page.containsKey("page")) {
				this.proxy.getPanel().setPage(page.getInt("page"));
			}
		} else if (event == 3008) {
			hideSelectMenu();
			this.reader.doAction(33, null, null);
		} else if (event == 4005) {
			this.proxy.getPanel().showMoreDialog(0);
		} else if (event == 16384 || event == 10006) {
			// Edit opens the edit toolbar, whose back closes it and tells of it (10006); the input
			// panel goes, so that the next tapped cell's is editable only in edit mode
			this.proxy.getPanel().handleUiCommand(4011, 5, Boolean.FALSE);
			if (event == 16384) {
				this.proxy.getPanel().switchToolbar(2);
			}
		} else if (event == 318) {
			// an edited cell: the edit toolbar's Save is enabled again after a save
			this.reader.doAction(318, arg, result);
			this.proxy.getPanel().setEditVisible(false, true);
		} else if (event == 320 && result instanceof Bundle) {
			// The plug-in's "modified" answer is copied to "handledmodified" in the same bundle
			// for the caller to read.
			this.reader.doAction(320, arg, result);
			((Bundle) result).putBoolean("handledmodified", ((Bundle) result).getBoolean("modified"));
		} else if (event == 3024 || event == 3025 || event == 3026) {
			// save in place, or keep the original where the panel saves as (3026); the result
			// comes back as callback 221
			Bundle save = new Bundle();
			// 3024 and 3025 replace the original file; only 3026 keeps it.
			save.putBoolean("replaceorg", event != 3026);
			this.reader.doAction(317, save, null);
		} else {
			// Because unmapped events pass through under their own number, a new panel event
			// reaches the plug-in without a change here.
			this.reader.doAction(event, arg, result);
		}
	}

	void removeProgress() {
		// The spinner is removed once, and later calls do nothing.
		if (this.progress != null) {
			this.rootView.removeView(this.progress);
			this.progress = null;
		}
	}

	void onFirstPageShown() {
		// Runs on every page-shown signal, but the proxy notice and the bar items happen only the
		// first time.
		removeProgress();
		if (!this.pageShown) {
			this.pageShown = true;
			this.proxy.onPageShown();
			addBarItems();
		}
	}

	/**
	 * The bottom bar's items for what the reader does once its file shows: Display (action 22) for
	 * the PDF and presentation readers, back and next (event 4010) for the CHM reader.
	 */
	void addBarItems() {
		DocReaderBase panel = this.proxy.getPanel();
		if (!(panel instanceof DocReaderPanel)) {
			return;
		}
		if ("com.Zalratec.PDFReader".equals(this.readerName) || "com.LorriLor.LorriLor".equals(this.readerName)) {
			((DocReaderPanel) panel).titleBar.addFlags(ReaderToolbar.ITEM_DISPLAY);
			((DocReaderPanel) panel).updateTitleBarState();
		} else if ("com.CyvoFen.CyvoFen".equals(this.readerName)) {
			panel.handleUiCommand(4010, 1, null);
			panel.setPage(1);
		}
	}

	/**
	 * Shows a page the reader wrote out as a file (the CHM reader's pages).
	 */
	void showPage(String path) {
		pageView().loadUrl("file://" + path);
		onFirstPageShown();
	}

	/**
	 * The web page under the reader's views, made when a reader first shows a page in it.
	 */
	WebView pageView() {
		if (this.pageView == null) {
			this.pageView = new WebView(this.context);
			// Index 0 places the page beneath the spinner and the plug-in's views already in the
			// root.
			this.rootView.addView(this.pageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		return this.pageView;
	}

	/**
	 * The menu over the selected text; it is made on the first selection and moved to each
	 * following one.
	 */
	void showSelectMenu(Rect rect, String text) {
		// Created once; later selections only move it, so its container, file path and listener
		// are set a single time.
		if (this.selectMenu == null) {
			this.selectMenu = new ReaderSelectMenu(this.context);
			this.selectMenu.setContainer(this.rootView);
			this.selectMenu.setFilePath(this.filePath);
			this.selectMenu.setListener(this);
			this.selectMenu.show();
		}
		this.selectMenu.anchorTo(rect, text);
	}

	void hideSelectMenu() {
		if (this.selectMenu != null) {
			this.selectMenu.dismiss();
			this.selectMenu = null;
		}
	}

	/**
	 * Only one password dialog at a time; a request that comes while one is open is dropped.
	 */
	void askPassword() {
		if (this.passwordDialog != null) {
			return;
		}
		final EditText input = new EditText(this.context);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.passwordDialog = new AlertDialog.Builder(this.context)
				.setTitle(R.string.reader_pdf_encrpyted_title_txt)
				.setView(input)
				.setPositiveButton(R.string.reader_decryption_txt, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field is cleared before the try so that a wrong password can open a
						// new dialog through onPasswordResult.
						LocalDocReader.this.passwordDialog = null;
						LocalDocReader.this.tryPassword(input.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LocalDocReader.this.passwordDialog = null;
					}
				})
				.create();
		this.passwordDialog.show();
	}

	/**
	 * Action 309; a reader that answers at once sets "validpass" in the out bundle, the
	 * spreadsheet reader answers later with event 220.
	 */
	void tryPassword(String password) {
		if (this.reader == null) {
			return;
		}
		Bundle in = new Bundle();
		in.putString("pwd", password);
		Bundle out = new Bundle();
		this.reader.doAction(309, in, out);
		// A plug-in that answers later leaves the key unset, so nothing happens here until its
		// event arrives.
		if (out.containsKey("validpass")) {
			onPasswordResult(out.getBoolean("validpass"));
		}
	}

	/**
	 * Asks the reader to turn editing on (action 316); where it did ("editenabled"), the bar
	 * offers Edit (16384).
	 */
	void offerEdit(DocReaderBase panel) {
		Bundle in = new Bundle();
		in.putBoolean("enableedit", true);
		Bundle out = new Bundle();
		this.reader.doAction(316, in, out);
		if (panel instanceof DocReaderPanel && out.getBoolean("editenabled")) {
			((DocReaderPanel) panel).titleBar.addFlags(16384);
			((DocReaderPanel) panel).updateTitleBarState();
		}
	}

	void onPasswordResult(boolean valid) {
		// A correct password does nothing here; a wrong one shows a toast and asks again,
		// repeating until the user cancels.
		if (!valid) {
			Toaster.show(this.context, this.context.getString(R.string.reader_password_wrong), 0);
			askPassword();
		}
	}

	/**
	 * Readers call back from their own threads too: 312 is answered at once, since the reader
	 * reads the answer on return; the rest is handled on the main thread.
	 */
	@Override
	public void callbackAction(final int actionType, final Object arg1, final Object arg2) {
		// 312 never reaches handleCallback: the plug-in reads the key on arg2 when this call
		// returns, so it cannot wait for the handler.
		if (actionType == 312) {
			if (arg2 instanceof Bundle) {
				((Bundle) arg2).putBoolean("encrypt_support", true);
			}
		} else if (Looper.myLooper() == Looper.getMainLooper()) {
			handleCallback(actionType, arg1, arg2);
		} else {
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					handleCallback(actionType, arg1, arg2);
				}
			});
		}
	}

	void handleCallback(int actionType, Object arg1, Object arg2) {
		if (this.reader == null) {
			// the reader was finished before this reached the main thread
			return;
		}
		DocReaderBase panel = this.proxy.getPanel();
		switch (actionType) {
			case 2:
				// the spreadsheet reader's page modes show their pages in the web page
				pageView();
				break;
			case 3:
				// an object of the reader that the page's script calls under the name in arg2
				if (arg1 != null && arg2 instanceof String) {
					pageView().getSettings().setJavaScriptEnabled(true);
					pageView().addJavascriptInterface(arg1, (String) arg2);
				}
				break;
			case 1000:
				// a page to show, or script to run in the page shown
				if (arg1 instanceof String && ((String) arg1).startsWith("javascript:")) {
					// substring(11) drops the 11-character "javascript:" prefix and runs the rest
					// in the page.
					pageView().evaluateJavascript(((String) arg1).substring(11), null);
				} else if (arg1 instanceof String) {
					pageView().loadUrl((String) arg1);
				}
				break;
			case 1:
				// page change {cur_page, page_count, enable_seek} for the page indicator
				if (panel != null && arg1 instanceof Bundle) {
					panel.handleUiCommand(4009, 5, Boolean.TRUE);
					panel.handleUiCommand(4009, 4, arg1);
				}
				break;
			case 12:
				// Event 12 ends loading: the spinner goes and the first-page work runs, the same
				// as when a written-out page is shown.
				onFirstPageShown();
				break;
			case 14:
				Toaster.show(this.context, this.context.getString(R.string.reader_last_page), 0);
				break;
			case 19:
				// A code that is not an Integer counts as 0, which is success.
				int code = arg2 instanceof Integer ? ((Integer) arg2).intValue() : 0;
				if (code == 0) {
					// the size given before the book was open is not used for its pages
					if (this.rootView.getWidth() > 0) {
						onSizeChanged(this.rootView.getWidth(), this.rootView.getHeight());
					}
					if (arg1 instanceof String) {
						showPage((String) arg1);
					}
					offerEdit(panel);
				} else if (code == -100) {
					// The spinner is removed before the dialog so it does not keep spinning behind
					// it.
					removeProgress();
					askPassword();
				} else {
					removeProgress();
					Toaster.show(this.context, this.context.getString(R.string.reader_file_open_failed), 0);
				}
				break;
			case 20:
				// text selected: {left, top, right, bottom} of the selection and its "selectContent"
				if (arg1 instanceof Bundle) {
					Bundle sel = (Bundle) arg1;
					showSelectMenu(new Rect(sel.getInt("left"), sel.getInt("top"), sel.getInt("right"), sel.getInt("bottom")),
							sel.getString("selectContent"));
				}
				break;
			case 21:
				hideSelectMenu();
				break;
			case 204:
				// the document has an outline: the panel's bottom bar offers it
				if (panel instanceof DocReaderPanel && arg1 instanceof Bundle && ((Bundle) arg1).getBoolean("bflag")) {
					((DocReaderPanel) panel).titleBar.addFlags(ReaderToolbar.ITEM_OUTLINE);
					((DocReaderPanel) panel).updateTitleBarState();
				}
				break;
			case 205:
				if (arg1 instanceof ArrayList) {
					this.proxy.showOutline((ArrayList<PDFOutlineData>) arg1);
				}
				break;
			case 210:
				if (arg1 instanceof Bundle) {
					Bundle error = (Bundle) arg1;
					// Errors are only logged; the spinner and the open result are left to the
					// other events.
					FileLog.log("LocalDocReader", this.readerName + " error " + error.get("errcode") + ": " + error.get("errmsg"));
				}
				break;
			case 220:
				if (arg1 instanceof Bundle) {
					onPasswordResult(((Bundle) arg1).getBoolean("validpass"));
				}
				break;
			case 221:
				// the result of a save (action 317): {saveresult, updatefile}
				if (panel != null && arg2 instanceof Bundle) {
					panel.onSaveResult((Bundle) arg2);
				}
				break;
			case 222:
				// a tapped cell {row, col, text, enableedit, activeedit} for the input panel, which
				// edits it only in edit mode
				if (panel instanceof DocReaderPanel && arg1 instanceof Bundle) {
					Bundle cell = (Bundle) arg1;
					// The cell is editable only when the plug-in allows it and the edit toolbar is
					// up: enableedit true with the normal toolbar becomes false.
					cell.putBoolean("enableedit", cell.getBoolean("enableedit") && ((DocReaderPanel) panel).isEditToolbarShown());
					panel.handleUiCommand(4011, 1, cell);
				}
				break;
			case 223:
				// the sheet changed: its cell's input panel goes
				if (panel != null) {
					panel.handleUiCommand(4011, 5, Boolean.FALSE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A tap shows the panel's bars when they are hidden and hides them when shown; the edit
	 * toolbar stays while a cell is edited.
	 */
	@Override
	public void onSingleTap(int x, int y) {
		DocReaderBase panel = this.proxy.getPanel();
		// With no panel there is nothing to toggle.
		if (panel == null || (panel instanceof DocReaderPanel && ((DocReaderPanel) panel).isEditToolbarShown())) {
			return;
		}
		if (panel.isShown()) {
			panel.setReaderHidden(true, true);
		} else {
			panel.setReaderVisible(true, true);
		}
	}

	/**
	 * The plug-in's scroll and scale notices are accepted and ignored.
	 */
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
		// A failed open here only stops the spinner, with no toast, unlike a failing result in
		// event 19.
		removeProgress();
	}
}
