/*
 * Hosts the document reader's on-screen controls inside a caller-supplied FrameLayout. These are a
 * top toolbar that swaps between a reader bar and an edit bar, a bottom ReaderToolbar, a lazily
 * built page indicator stacked just above it, and an inline text editor. User actions on these
 * views become numbered host events through dispatchHostEvent(), and handleUiCommand() takes
 * numbered commands the other way to change the bars. Saving is a two-step exchange: the caller
 * stores a SaveMode and fires an event, and onSaveResult() later reads that mode to decide whether
 * to share, go back, toast or finish a save-as. readerMode gates show and hide so search keeps the
 * bars away until it exits, and release() detaches everything.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.common.http.MttMimeTypeMap;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.ReflectionUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.FileOpenRecorder;
import com.tencent.mtt.browser.inputmethod.facade.IInputMethodStatusMonitor;
import com.tencent.mtt.external.reader.ReaderStatLogger;
import com.tencent.mtt.external.reader.dex.base.DocReaderBase;
import com.tencent.mtt.external.reader.dex.fileview.AppChooserDialog;
import com.tencent.mtt.external.reader.dex.fileview.AppChooserListener;
import com.tencent.mtt.external.reader.dex.fileview.BaseToolbar;
import com.tencent.mtt.external.reader.dex.fileview.ChooserItem;
import com.tencent.mtt.external.reader.dex.fileview.EditToolbar;
import com.tencent.mtt.external.reader.dex.fileview.ExternalOpenRecord;
import com.tencent.mtt.external.reader.dex.fileview.SaveAsPage;
import com.tencent.mtt.external.reader.dex.fileview.ReaderTitleBar;
import com.tencent.mtt.external.reader.dex.fileview.ReaderToolbar;
import com.tencent.mtt.external.reader.dex.fileview.SearchManager;
import com.tencent.mtt.external.reader.dex.proxy.FileReaderController;
import com.tencent.mtt.external.reader.dex.proxy.FileReaderProxy;
import com.tencent.mtt.external.reader.dex.view.PageIndicator;
import com.tencent.mtt.external.reader.dex.view.ReaderInputPanel;
import com.tencent.mtt.external.reader.dex.view.ReaderMoreDialog;
import com.tencent.mtt.external.reader.dex.view.ReaderProgressBar;
import com.tencent.mtt.external.reader.floatactivity.FloatActivity;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.page.stat.RecentDocEntry;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.toast.MttToaster;

import java.io.File;
import java.io.IOException;
import java.util.List;

import qb.file.R;

/**
 * The panel registers itself as text watcher, key listener and input-method status listener on the
 * inline editor, as progress listener on the page indicator, and as listener of the more dialog,
 * so all of those callbacks arrive here.
 */
public class DocReaderPanel extends DocReaderBase implements TextWatcher, OnKeyListener,
		IInputMethodStatusMonitor.InputMethodStatusListener, ReaderProgressBar.ProgressBarListener,
		ReaderMoreDialog.ReaderMoreDialogListener {

	/**
	 * The constructor and setReaderVisible() set this true, and setReaderHidden() sets it false.
	 * isShown() reports it, and both setters send it to the host under "show" with event 3014.
	 */
	boolean visible = false;
	/**
	 * The top toolbar now attached to the container, always either readerToolbar or editToolbar.
	 * switchToolbar() swaps which one is in the view tree, and isEditToolbarShown() compares by
	 * reference.
	 */
	private BaseToolbar currentToolbar = null;
	/**
	 * The ReaderTitleBar made in the constructor, kept so switchToolbar() can put it back after
	 * edit mode.
	 */
	private BaseToolbar readerToolbar = null;
	/**
	 * Built once in the constructor but only attached when switchToolbar() receives style 2 or 3.
	 */
	private EditToolbar editToolbar = null;

	/**
	 * The bottom ReaderToolbar. Every setTitleBar*() method, the page counters and
	 * getTitleBarHeight() act on this view, not on currentToolbar.
	 */
	ReaderToolbar titleBar = null;

	FrameLayout container = null;
	FileReaderProxy host = null;

	/**
	 * Only command 4009 with param 5 creates this, through ensureIndicator(). Every other use
	 * checks it for null first.
	 */
	PageIndicator pageIndicator = null;

	/**
	 * Non-null only while an inline editor exists. removeInlineEdit() detaches and nulls it, so
	 * the next showInlineEdit() builds a fresh one.
	 */
	ReaderInputPanel inlineEdit = null;

	/**
	 * release() sets this to null, and handleUiCommand() then ignores every command.
	 */
	Context context = null;

	OnClickListener toolbarClickListener = null;
	ReaderToolbar.ToolbarListener titleBarListener = null;

	ReaderMoreDialog moreDialog = null;

	OnClickListener editRecallClickListener = null;

	int menuState = 1;
	/**
	 * When true, leaving search mode brings the bars back through setReaderVisible().
	 * switchToolbar() sets it true again when it leaves edit mode.
	 */
	boolean autoShow = true;

	/**
	 * The listener is held so the login callbacks can unregister the same instance that was added;
	 * both callbacks clear it afterwards.
	 */
	AccountUIListener loginListener = null;

	/**
	 * Every queryModifiedState() call overwrites this from the host's "needsaveaseditfile" flag.
	 * saveAsToPath() and the save-as menu item read it right after such a call.
	 */
	private boolean needSaveAs = false;
	/**
	 * Records which action started the pending save, so onSaveResult() knows what to finish once
	 * the host answers. Nothing resets it after the result, so it keeps its last value until the
	 * next save sets it.
	 */
	private SaveMode saveMode = SaveMode.NONE;
	public static int MODE_READ = 1;
	public static int MODE_SEARCH = 2;
	public static int MODE_EDIT = 3;
	/**
	 * setReaderVisible() and setReaderHidden() do nothing unless this is MODE_READ.
	 * enterSearchMode() sets MODE_SEARCH, and the search callback's onSearchExit() restores
	 * MODE_READ.
	 */
	private int readerMode = MODE_READ;

	/**
	 * Filled by the bottom bar's onHidePanel() with the rotate-screen service's current request,
	 * or 0 when that service is absent.
	 */
	int orientationRequest = 0;
	/**
	 * Bit 0x2 decides whether show and hide also move the page indicator. For example, flags 3
	 * gives 3 & 2 = 2, so the indicator follows; flags 1 gives 0, so it is left alone.
	 */
	int toolbarFlags = 0;

	/**
	 * Path of the last successful save or save-as. It stays null until one succeeds, so sharing an
	 * unmodified document passes null to shareFile().
	 */
	private String savedFilePath = null;
	/**
	 * Bridges the search UI to the host. Each search action becomes a host event, and for a query
	 * the host writes the match count back into the result Bundle.
	 */
	private SearchManager.SearchCallback searchCallback = new SearchManager.SearchCallback() {

		@Override
		public int search(String arg0) {
			// The host fills "total" in this Bundle; when it leaves the key unset, the count
			// reported is 0.
			Bundle rlt = new Bundle();
			DocReaderPanel.this.dispatchHostEvent(3015, arg0, rlt);
			if (rlt.containsKey("total")) {
				return rlt.getInt("total");
			}
			return 0;
		}

		@Override
		public void onSearchStart() {
			DocReaderPanel.this.dispatchHostEvent(3016, null, null);
		}

		@Override
		public void onFindPrevious() {
			DocReaderPanel.this.dispatchHostEvent(3017, null, null);
		}

		@Override
		public void onFindNext() {
			DocReaderPanel.this.dispatchHostEvent(3018, null, null);
		}

		@Override
		public void onSearchExit() {
			// MODE_READ is restored before the bars are shown because setReaderVisible() ignores
			// calls in any other mode.
			DocReaderPanel.this.readerMode = MODE_READ;
			if (DocReaderPanel.this.autoShow) {
				DocReaderPanel.this.setReaderVisible(true, false);
			}
		}

		@Override
		public void onResultSelected(Object arg0) {
			DocReaderPanel.this.dispatchHostEvent(3019, arg0, null);
		}
	};

	/**
	 * Builds and attaches the reader top bar and the bottom ReaderToolbar, then prepares the edit
	 * toolbar without attaching it. With an Activity context, the window's soft-input mode becomes
	 * adjust-resize so the layout shrinks when the keyboard opens.
	 */
	public DocReaderPanel(Context context, FrameLayout container, FileReaderProxy docDexProxy) {
		this.container = container;
		this.host = docDexProxy;
		this.context = context;
		if (this.context instanceof Activity) {
			((Activity) this.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		// Both listeners must exist before the toolbars are built, because initToolbar() and
		// titleBar.setListener() read these fields straight away.
		ensureToolbarListener();
		ensureTitleBarListener();
		// The reader bar starts as currentToolbar. initToolbar(true) shows its action button and
		// wires toolbarClickListener to it.
		this.currentToolbar = new ReaderTitleBar(context, this.host.getTitleBarColor(), false);
		this.currentToolbar.setShowUnderline(true);
		initToolbar(true);
		// This reference is kept before any switch happens so that switchToolbar() can restore the
		// reader bar later.
		this.readerToolbar = this.currentToolbar;
		this.currentToolbar.setUnderlineColor(R.color.file_doc_tab_under_line_color_thin);
		container.addView(this.currentToolbar);
		this.currentToolbar.setBackClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The inline editor is removed first, so its keyboard is hidden whichever path
				// follows.
				removeInlineEdit();

				// When saveBeforeClose() starts a save, onBack() is deferred: onSaveResult() calls
				// it for the back modes on success, cancel and failure alike.
				if (!saveBeforeClose()) {
					DocReaderPanel.this.host.onBack();
				}
			}
		});
		this.titleBar = new ReaderToolbar(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height));
		// The title bar sits at the bottom of the container.
		lp.gravity = Gravity.BOTTOM;
		container.addView(this.titleBar, lp);
		this.titleBar.setListener(this.titleBarListener);
		this.visible = true;
		if (this.editToolbar == null) {
			this.editToolbar = new EditToolbar(this.context, this.host.getTitleBarColor(), false);
			this.editToolbar.setShowUnderline(true);
			this.editToolbar.setActionButtonVisible(false);
			this.editToolbar.setUnderlineColor(R.color.file_doc_tab_under_line_color_thin);
			// A host that requires save-as gets the save-as label on the save button from the
			// start. finishSaveAs() later switches the label to plain save.
			if (this.host.requiresSaveAs()) {
				this.editToolbar.setSaveText(ResourceUtils.getString(R.string.reader_save_as_txt));
			}
			this.editToolbar.setBackClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Style 0 takes the non-edit branch of switchToolbar(), which reattaches the
					// reader bar and shows the bottom bar again.
					DocReaderPanel.this.switchToolbar(0);
					DocReaderPanel.this.reportDocEvent("doc_exit_edit");
				}
			});
			this.editToolbar.setSaveClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The stat keys are only logged when the file extension maps to a type key;
					// the save below runs either way.
					String fileKey = FileTypeUtils.getTypeKey(host.getFileExt());
					if (!TextUtils.isEmpty(fileKey)) {
						if (host.isExternalSource()) {
							ReaderStatLogger.log("BMLLB76_" + fileKey);
						}
						if (host.isInternalSource()) {
							StatManager.getInstance().userBehaviorStatistics("BMLLA23_" + fileKey);
							if (isSaveAsFile()) {
								ReaderStatLogger.log("BMLLA83_" + fileKey);
							}
						} else if (!host.isSdkSource()) {
							ReaderStatLogger.log("BMLLB23_" + fileKey);
						}
					}
					DocReaderPanel.this.reportDocEvent("doc_save_edit");
					// Only a document the host reports as modified is saved. An unmodified one
					// just gets a toast saying it is already saved.
					if (queryModifiedState()) {
						DocReaderPanel.this.onSavePressed();
					} else {
						MttToaster.show(ResourceUtils.getString(R.string.reader_document_saved), 0);
					}
				}
			});
		}
	}

	/**
	 * Saves a modified document before it closes (3024, or 3026 where it is saved as);
	 * onSaveResult() closes it. False, with nothing done, for an unmodified document.
	 */
	boolean saveBeforeClose() {
		if (!queryModifiedState()) {
			return false;
		}
		if (this.host.requiresSaveAs()) {
			this.saveMode = SaveMode.SAVEAS_FOE_BACK_PRESS;
			dispatchHostEvent(3026, null, null);
		} else {
			this.saveMode = SaveMode.SAVE_FOE_BACK_PRESS;
			dispatchHostEvent(3024, null, null);
		}
		return true;
	}

	/**
	 * Asks the host, through event 320, to fill a result Bundle. Returns true only when the host
	 * sets "handledmodified" to true; a missing key counts as unmodified. Each call also
	 * overwrites needSaveAs.
	 */
	private boolean queryModifiedState() {
		Bundle rlt = new Bundle();
		dispatchHostEvent(320, null, rlt);
		this.needSaveAs = rlt.getBoolean("needsaveaseditfile", false);
		return rlt.containsKey("handledmodified") && rlt.getBoolean("handledmodified");
	}

	/**
	 * Points the host at savedFilePath, relabels the save button, renames the reader bar and shows
	 * the save result. It reads savedFilePath, so that field must be set first; onSaveResult() and
	 * the copy task in saveAsToPath() both set it before calling this.
	 */
	private void finishSaveAs() {
		this.host.updatePath(this.savedFilePath);
		if (this.editToolbar != null) {
			this.editToolbar.setSaveText(ResourceUtils.getString(R.string.reader_save_txt));
		}
		String newFileName = FileUtils.getFileName(this.savedFilePath);
		this.readerToolbar.setFileName(newFileName);
		showSaveResult(this.savedFilePath);
	}

	/**
	 * True when host.isWeChat() or host.weChatCaller holds. In that case showSaveResult() launches
	 * the float-activity hint instead of a toast.
	 */
	private boolean isSaveEnabled() {
		return this.host.isWeChat() || this.host.weChatCaller;
	}

	/**
	 * Tries the package remembered for this extension first and falls back to the app chooser. A
	 * remembered package that fails to launch is forgotten, so the chooser shows from then on. One
	 * hard-coded package is never launched directly: it is cleared and the chooser is used.
	 */
	private void openWithExternalApp(String path, String ext) {
		String pkg = ExternalOpenRecord.getInstance().getPreferredPackage(ext);
		if (pkg != null) {
			if ("com.tencent.mobileqq".equals(pkg)) {
				ExternalOpenRecord.getInstance().clearPreferredPackage(ext);
			} else {
				try {
					Intent intent = createViewIntent(path, ext);
					if (intent != null) {
						intent.setPackage(pkg);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ContextHolder.getAppContext().startActivity(intent);
					}
					// This returns even when createViewIntent() gives null, so a missing file
					// produces only that method's toast and no chooser.
					return;
				} catch (Exception e) {
					// Any launch failure drops the stored preference, and execution falls through
					// to the chooser below.
					ExternalOpenRecord.getInstance().clearPreferredPackage(ext);
				}
			}
		}
		Intent intent = createViewIntent(path, ext);
		if (intent != null) {
			showAppChooser(intent, ext);
		}
	}

	private void setToolbarTitle(String text) {
		this.currentToolbar.setTitle(text);
	}

	/**
	 * There are three outcomes: the float-activity hint when isSaveEnabled() holds, a prompt toast
	 * for the other external callers, and a plain success toast for everything else.
	 */
	private void showSaveResult(String path) {
		if (isSaveEnabled()) {
			showWeChatSaveHint(path);
		} else if (this.host.isWeChat() || this.host.isFromThirdParty()) {
			MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_prompt), 0);
		} else {
			MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_success), 0);
		}
	}

	/**
	 * Launches FloatActivity with the saved path and two hint strings, then stores the current
	 * time under "key_headesup_last_show_time". Nothing happens when no activity is current. The
	 * click stat key stays empty when the file type has no key.
	 */
	private void showWeChatSaveHint(String filePath) {
		Activity window = FunctionWindowManager.getInstance().getCurrentActivity();
		if (null != window) {
			String click_reprot = "";
			String fileKey = FileTypeUtils.getTypeKey(this.host.getFileExt());
			if (!TextUtils.isEmpty(fileKey)) {
				ReaderStatLogger.log("BMLLA90_" + fileKey);
				click_reprot = "BMLLA91_" + fileKey;
			}
			Intent intent = new Intent(window, FloatActivity.class);
			intent.putExtra("key_path", filePath);
			intent.putExtra("key_maintext1", ResourceUtils.getString(R.string.reader_document_wx_saveas_hadesup1));
			intent.putExtra("key_maintext2", ResourceUtils.getString(R.string.reader_document_wx_saveas_hadesup2));
			intent.putExtra("key_click_reprot", click_reprot);
			intent.putExtra("callFrom", "TBS");
			intent.putExtra("callerName", "WX");
			this.context.startActivity(intent);
			long current = System.currentTimeMillis();
			SettingManager2.getInstance().setLong("key_headesup_last_show_time", current);
		}
	}

	/**
	 * Builds one RecentDocEntry from the host's caller fields, scene and file extension, with "DR"
	 * as a fixed field.
	 */
	void reportDocEvent(String event) {
		FileStatReporter.getInstance().reportEvent(new RecentDocEntry(event, this.host.callFrom, this.host.callerName,
				this.host.scene, "DR", this.host.getFileExt()));
	}

	private void setToolbarState(boolean enabled) {
		this.currentToolbar.setEnabledState(enabled);
	}

	private void setEditEnabled(boolean enabled) {
	}

	/**
	 * Only the action button's visibility depends on the flag. The click listener is wired on
	 * every call, so toolbarClickListener must already exist.
	 */
	private void initToolbar(boolean legacy) {
		this.currentToolbar.setActionButtonVisible(legacy);
		this.currentToolbar.setActionClickListener(this.toolbarClickListener);
	}

	@Deprecated
	private void setLegacyFlag(boolean enabled) {
	}

	@Override
	public void setToolbarFlags(int flag) {
		this.toolbarFlags = flag;
	}

	/**
	 * Shows current and total page numbers on the bottom bar; command 4007 with param 7 reaches
	 * it.
	 */
	public void setTitlePages(int current, int total) {
		this.titleBar.setItemValue(current, total);
	}

	/**
	 * Returns a VIEW intent for the file, or null when the path is empty or the file is missing (a
	 * missing file also shows a toast). The MIME type comes from the extension map, and "epub"
	 * gets a fixed type when the map has none. A failure while setting the data still returns the
	 * intent, without data.
	 */
	public Intent createViewIntent(String path, String ext) {
		Intent result = null;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (!file.exists()) {
				MttToaster.show("no file", 0);
			} else {
				result = new Intent("android.intent.action.VIEW");
				// APK files are left out of NO_HISTORY.
				result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (!path.endsWith(".apk")) {
					result.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				}

				// The extension is derived from the path when none is given; for example,
				// "/a/b.docx" with ext null gives "docx". A null result becomes "", so the
				// equals() call below always has a string.
				if (TextUtils.isEmpty(ext)) {
					ext = FileUtils.getFileExt(path);
					if (ext == null) {
						ext = "";
					}
				}
				try {
					String mimeType = MttMimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
					if ((mimeType == null) && (ext.equals("epub"))) {
						mimeType = "application/epub+zip";
					}
					ReflectionUtils.invokeStatic(StrictMode.class.getName(), "disableDeathOnFileUriExposure");
					result.setDataAndType(Uri.fromFile(file), mimeType);
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * Forwards the keyboard's bounds to the host as event 319, with left, top, right and bottom
	 * under "i" to "i3".
	 */
	@Override
	public void onInputMethodLayoutChanged(int left, int top, int right, int bottom) {
		Bundle rlt = new Bundle();
		rlt.putString("event", "onInputMethodViewSizeChange");
		rlt.putInt("i", left);
		rlt.putInt("i1", top);
		rlt.putInt("i2", right);
		rlt.putInt("i3", bottom);
		dispatchHostEvent(319, rlt, null);
	}

	/**
	 * The event code picks the target and param picks the action, with rlt cast to whatever type
	 * that action expects, so callers must send that type. 4005 and 4008 act on the top bar, 4006
	 * on its enabled state, 4007 and 4010 on the bottom bar, 4009 on the indicator and 4011 on the
	 * inline editor. Unknown codes or params do nothing.
	 */
	@Override
	public void handleUiCommand(int event, int param, Object rlt) {
		if (this.context == null) {
			return;
		}
		switch (event) {
			case 4005:
				if (param == 1) {
					setEditEnabled(((Boolean) rlt).booleanValue());
				}
				if (param == 2) {
					initToolbar(((Boolean) rlt).booleanValue());
				}
				if (param == 3) {
					setToolbarTitle((String) rlt);
				}
				if ((param == 4) && (rlt != null)) {
					setLegacyFlag(((Boolean) rlt).booleanValue());
				}
				break;

			case 4006:
				if (param == 1) {
					setToolbarState(((Boolean) rlt).booleanValue());
				}
				break;

			case 4007:
				if (param == 1) {
					setTitleBarVisibleAnim(((Boolean) rlt).booleanValue(), true);
				}
				if (param == 4) {
					// Mode and index changes are followed by updateTitleBarState(), so the bar
					// re-applies its state for internal or external sources.
					setTitleBarMode(((Integer) rlt).intValue());
					updateTitleBarState();
				}
				if (param == 9) {
					setTitleBarIndex(((Integer) rlt).intValue());
					updateTitleBarState();
				}
				if (param == 2) {
					Bundle data = (Bundle) rlt;
					if (data != null) {
						Boolean enabled = Boolean.valueOf(data.getBoolean("press"));
						int index = data.getInt("barid");
						setTitleBarItemEnabled(index, enabled.booleanValue());

						// Pressing the search item does more than change its enabled state: it
						// also opens search.
						if (index == ReaderToolbar.ITEM_SEARCH) {
							enterSearchMode();
						}

					}
				} else if (param == 6) {
					Bundle data = (Bundle) rlt;
					if (data != null) {
						Boolean enabled = Boolean.valueOf(data.getBoolean("highlight"));
						int index = data.getInt("barid");
						setTitleBarFlag(index, enabled.booleanValue());
					}
				} else if (param == 7) {
					Bundle data = (Bundle) rlt;
					if (data != null) {
						int index = data.getInt("barid");
						int count = data.getInt("newBarid");
						// Here the keys "barid" and "newBarid" carry the current page and the page
						// count.
						setTitlePages(index, count);
					}
				}
				break;

			case 4008:
				if (param == 1) {
					setReaderBarVisible(((Boolean) rlt).booleanValue(), true);
				}
				break;

			case 4009:
				if (param == 5) {
					// Param 5 is the only place the indicator is created. Params 1 and 4 do
					// nothing before it exists, because their setters check for null.
					ensureIndicator();
					setIndicatorVisible(((Boolean) rlt).booleanValue());
				} else if (param == 1) {
					setIndicatorShown(((Boolean) rlt).booleanValue(), true);
				} else if (param == 4) {
					Bundle data = (Bundle) rlt;
					if (data != null) {
						int currentPage = data.getInt("cur_page");
						int pageCount = data.getInt("page_count");
						// "enable_seek" defaults to true when the host omits it.
						boolean flag = data.getBoolean("enable_seek", true);
						setIndicatorProgress(currentPage, pageCount, flag);
					}
				}
				break;

			case 4010:
				if (param == 1) {
					// Command 4010 with param 1 switches the bottom bar to its ITEM_EDIT mode.
					setTitleBarMode(ReaderToolbar.ITEM_EDIT);
					updateTitleBarState();
				}
				if ((param == 4) && (rlt != null)) {
					Bundle bundle = (Bundle) rlt;
					int barId = bundle.getInt("index");
					boolean enabled = bundle.getBoolean("enable");
					this.titleBar.setItemEnabled(barId, enabled);
				}
				break;

			case 4011:
				if (param == 1) {
					// Param 1 ignores any rlt that is not a Bundle.
					if ((rlt != null) && ((rlt instanceof Bundle))) {
						showInlineEdit((Bundle) rlt);
					}
				}
				if ((param == 5) && (this.inlineEdit != null) && (rlt != null) && ((rlt instanceof Boolean))) {
					boolean visibility = ((Boolean) rlt).booleanValue();
					int viewVisibility = visibility ? View.VISIBLE : View.INVISIBLE;
					// Hiding does not just set INVISIBLE: it removes the editor entirely, so the next
					// showInlineEdit() builds a new one.
					if (viewVisibility == View.VISIBLE) {
						this.inlineEdit.setVisibility(viewVisibility);
					} else {
						removeInlineEdit();
					}
				}
				break;
		}
	}

	public void setIndicatorProgress(int current, int total, boolean seekable) {
		if (this.pageIndicator != null) {
			this.pageIndicator.setProgress(current, total, seekable);
		}
	}

	public void setTitleBarItemEnabled(int index, boolean enabled) {
		this.titleBar.setItemEnabled(index, enabled);
	}

	/**
	 * Queries the activities that can handle the intent in the default category. When there are
	 * none, or only one whose package name contains this class's own package prefix, a toast
	 * replaces the dialog. Otherwise the chooser opens. Picking an app launches it with NEW_TASK,
	 * and unless the user chose to open it just once, the package is remembered for this extension
	 * for openWithExternalApp().
	 */
	public void showAppChooser(final Intent intent, final String ext) {
		List<ResolveInfo> riList = this.context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if ((riList.size() <= 0) || ((riList.size() == 1) && (riList.get(0).activityInfo.packageName.contains("com.tencent.mtt")))) {
			MttToaster.show("\u7a0b\u5e8f\u672a\u68c0\u6d4b\u5230\u53ef\u4ee5\u6253\u5f00\u6b64\u6587\u4ef6\u7684\u5e94\u7528", 1);
		} else {
			AppChooserDialog chooser = new AppChooserDialog(this.context, this.host.getFileExt(), new AppChooserListener() {
				@Override
				public void onShow() {
				}

				@Override
				public void onCancel() {
				}

				@Override
				public boolean hasExtraItems() {
					return false;
				}

				@Override
				public boolean isSaveMode() {
					return false;
				}

				@Override
				public boolean isSendMode() {
					return false;
				}

				@Override
				public void onAppSelected(Intent stackIntent, ResolveInfo ri, boolean justOnce) {
					try {
						ActivityInfo ai = ri.activityInfo;
						if (ai.name != null) {
							// An explicit class is used when the activity name is known; otherwise
							// only the package is set and the system resolves the activity.
							stackIntent.setClassName(ai.packageName, ai.name);
						} else {
							stackIntent.setPackage(ai.packageName);
						}
						stackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ContextHolder.getAppContext().startActivity(stackIntent);
						if (!justOnce) {
							ExternalOpenRecord.getInstance().savePreferredPackage(ext, ai.packageName);
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onDismiss() {
				}

				@Override
				public void onItemClicked(String filePath, ChooserItem item) {
				}

				@Override
				public File getTargetFile() {
					return null;
				}
			}, intent);
			chooser.show();
		}
	}

	/**
	 * Finishes the action stored in saveMode once the host reports "success", "cancel" or
	 * "failed". On success, savedFilePath takes "updatefile", the path is recorded as opened and
	 * the host is told the file changed. Then the send modes share, the back modes toast or finish
	 * the save-as before going back, the save-press modes toast or finish the save-as, and the
	 * sheet-button save-as finishes the save-as.
	 */
	@Override
	public void onSaveResult(Bundle data) {
		String resultFlag = data.getString("saveresult");
		if (resultFlag.equalsIgnoreCase("success")) {
			if (this.editToolbar != null) {
				// After a successful save the save button is disabled; setEditVisible() is the
				// method that sets it again.
				this.editToolbar.setSaveEnabled(false);
			}
			this.savedFilePath = data.getString("updatefile");
			FileOpenRecorder.getInstance().record(this.savedFilePath);
			this.host.notifyFileChanged();

			if ((this.saveMode == SaveMode.SAVE_FOR_SEND_FILE)) {
				this.host.shareFile(this.savedFilePath);
			} else if ((this.saveMode == SaveMode.SAVEAS_FOR_SEND_FILE)) {
				finishSaveAs();
				this.host.shareFile(this.savedFilePath);
			} else if ((this.saveMode == SaveMode.SAVE_FOE_BACK_PRESS)) {
				if (this.host.isWeChat() || this.host.isFromThirdParty()) {
					MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_prompt), 0);
				} else {
					MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_success), 0);
				}
				this.host.onBack();
			} else if ((this.saveMode == SaveMode.SAVEAS_FOE_BACK_PRESS)) {
				finishSaveAs();
				this.host.onBack();
			} else if ((this.saveMode == SaveMode.SAVE_FOR_SAVE_PRESS)) {
				if (this.host.isWeChat() || this.host.isFromThirdParty()) {
					MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_prompt2), 0);
				} else {
					MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_success), 0);
				}
			} else if ((this.saveMode == SaveMode.SAVEAS_FOR_SAVE_PRESS))
				finishSaveAs();
			else if ((this.saveMode == SaveMode.SAVEAS_FOR_SHEETBTN))
				finishSaveAs();
		} else if (resultFlag.equalsIgnoreCase("cancel")) {
			// A cancelled or failed send-file save still calls shareFile(null), so the share flow
			// always receives an answer.
			if ((this.saveMode == SaveMode.SAVE_FOR_SEND_FILE)) {
				this.host.shareFile(null);
			}
			if ((this.saveMode == SaveMode.SAVEAS_FOR_SEND_FILE)) {
				this.host.shareFile(null);
			} else if ((this.saveMode == SaveMode.SAVE_FOE_BACK_PRESS) || (this.saveMode == SaveMode.SAVEAS_FOE_BACK_PRESS)) {
				this.host.onBack();
			} else if (this.saveMode == SaveMode.SAVE_FOR_SAVE_PRESS)
				;
		} else if (resultFlag.equalsIgnoreCase("failed")) {
			if ((this.saveMode == SaveMode.SAVE_FOR_SEND_FILE)) {
				this.host.shareFile(null);
			}
			if ((this.saveMode == SaveMode.SAVEAS_FOR_SEND_FILE)) {
				this.host.shareFile(null);
			} else if ((this.saveMode == SaveMode.SAVE_FOE_BACK_PRESS) || (this.saveMode == SaveMode.SAVEAS_FOE_BACK_PRESS)) {
				MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_failed), 0);
				this.host.onBack();
			} else if ((this.saveMode == SaveMode.SAVE_FOR_SAVE_PRESS))
				MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_failed), 0);
		}
	}

	/**
	 * Lets other code set the pending mode before starting a save that onSaveResult() will
	 * complete.
	 */
	public void setSaveMode(SaveMode mode) {
		this.saveMode = mode;
	}

	@Override
	public void onProgressDragStart(ReaderProgressBar bar) {
	}

	/**
	 * The bar's progress is zero-based while the indicator shows one-based pages. For example,
	 * progress 0 on a bar whose max page is 9 shows page 1 of 10.
	 */
	@Override
	public void onProgressChanged(ReaderProgressBar bar, int progress) {
		if (this.pageIndicator != null)
			this.pageIndicator.showPage(progress + 1, bar.getMaxPage() + 1);
	}

	/**
	 * A modified document, or one the host flagged as needing save-as, is saved by the host
	 * through event 3027 and completes in onSaveResult(). An unmodified one is copied here
	 * instead, unless the target resolves to the current file.
	 */
	public void saveAsToPath(final String targetPath) {
		if ((queryModifiedState()) || (this.needSaveAs)) {
			dispatchHostEvent(3027, targetPath, null);
			MttToaster.show(ResourceUtils.getString(R.string.reader_saveing_in_progress), 0);
		} else {
			String inputFilePath = FileUtils.getFileName(targetPath);
			String oldFileName = FileUtils.getFileName(this.host.getFilePath());
			boolean sameFile = true;
			try {
				// If canonical paths can't be read, sameFile stays true, and the file-name match
				// alone decides.
				sameFile = new File(targetPath).getCanonicalFile().equals(new File(this.host.getFilePath()).getCanonicalFile());
			} catch (IOException e) {
			}
			// A target that is the current file itself counts as already saved and nothing is
			// copied.
			if ((oldFileName != null) && (oldFileName.equals(inputFilePath)) && sameFile) {
				String fileKey = FileTypeUtils.getTypeKey(this.host.getFileExt());
				if (this.host.isInternalEditSource()) {
					ReaderStatLogger.log("BMLLA92_" + fileKey);
				} else if (this.host.isExternalSource()) {
					ReaderStatLogger.log("BMLLB77_" + fileKey);
				}
				showSaveResult(targetPath);
			} else {
				final File targetFile = new File(targetPath);
				MttToaster.show(ResourceUtils.getString(R.string.reader_saveing_in_progress), 0);
				// The copy runs on an IO thread. Only finishSaveAs(), which touches views, is
				// posted back to the main looper.
				BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
					@Override
					public void run() {
						String dirPath = targetFile.getParent();
						File dirFile = new File(dirPath);
						if (!dirFile.exists()) {
							dirFile.mkdirs();
						}
						boolean saved = FileUtils.copyFile(DocReaderPanel.this.host.getFilePath(), targetPath);
						if (saved) {
							DocReaderPanel.this.savedFilePath = targetPath;
							// Event 3028 tells the host the copy now exists at targetPath. The
							// next lines mirror what onSaveResult() does after a host save.
							DocReaderPanel.this.dispatchHostEvent(3028, targetPath, null);
							FileOpenRecorder.getInstance().record(DocReaderPanel.this.savedFilePath);
							DocReaderPanel.this.host.notifyFileChanged();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									DocReaderPanel.this.finishSaveAs();
								}
							});
						} else {
							MttToaster.show(ResourceUtils.getString(R.string.reader_document_save_failed), 0);
						}
					}
				});
			}
		}
	}

	@Override
	public void setEditToolbarState(boolean visible) {
		if (this.currentToolbar == this.editToolbar)
			this.editToolbar.setActionButtonVisible(visible);
	}

	/**
	 * Outside MODE_READ the call is ignored. Otherwise the top bar is always shown, and visible
	 * also brings back the bottom bar and, when flag bit 0x2 is set, the indicator. The system bar
	 * is shown and the host is told through event 3014.
	 */
	@Override
	public void setReaderVisible(boolean visible, boolean animate) {
		if (this.readerMode == MODE_READ) {
			setReaderBarVisible(true, animate);
			if (visible) {
				setTitleBarVisibleAnim(true, animate);
				if ((this.toolbarFlags & 0x2) == 2) {
					setIndicatorShown(true, animate);
				}
			}
			if (this.host != null) {
				this.host.showSystemBar();
			}
			this.visible = true;
			Bundle data = new Bundle();
			data.putBoolean("show", this.visible);
			dispatchHostEvent(3014, data, null);
		}
	}

	@Override
	public boolean isShown() {
		return this.visible;
	}

	/**
	 * Acts only when onTextChanged() saw a newline just typed. It deletes the last character,
	 * sends any modification as event 318 and closes the keyboard, so Enter commits the text
	 * instead of adding a line.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (!this.newlineTyped) return;
		int len = s.length();
		if (len > 0) {
			// The delete re-enters this watcher: onTextChanged() then sees count 0 and clears
			// newlineTyped, so the nested afterTextChanged() returns at once.
			s.delete(len - 1, len);
			if (this.inlineEdit != null) {
				Bundle params = this.inlineEdit.collectData();
				if ((params != null) && (params.getBoolean("modified")))
					dispatchHostEvent(318, params, null);
				this.inlineEdit.hideKeyboard();
			}
		}
	}

	@Override
	public void bringBarsToFront() {
		this.currentToolbar.bringToFront();
		this.titleBar.bringToFront();
	}

	/**
	 * Logs stats, then builds a new ReaderMoreDialog on every call with this panel as its
	 * listener; the style argument is not read.
	 */
	@Override
	public void showMoreDialog(int style) {
		StatManager.getInstance().userBehaviorStatistics("BMSY250_1");
		String fileKey = FileTypeUtils.getTypeKey(host.getFileExt());
		if (!TextUtils.isEmpty(fileKey)) {
			if (host.isInternalSource()) {
				StatManager.getInstance().userBehaviorStatistics("BMLLA62_" + fileKey);
			} else if (!host.isSdkSource()) {
				StatManager.getInstance().userBehaviorStatistics("BMLLB62_" + fileKey);
			}
		}
		this.moreDialog = new ReaderMoreDialog(this.context, this.host, this);
		this.moreDialog.show();
	}

	public void setTitleBarFlag(int itemId, boolean flag) {
		this.titleBar.setItemState(itemId, flag);
	}

	/**
	 * Reuses an existing editor, and only a new editor reads "enableedit" and "bottommargin", so
	 * those keys have no effect while one exists. Every call rebinds the data and a result
	 * callback that forwards modified results as event 318.
	 */
	void showInlineEdit(Bundle params) {
		if (params == null) {
			return;
		}
		boolean editable = false;
		if (params.containsKey("enableedit")) {
			editable = params.getBoolean("enableedit");
		}
		if (this.inlineEdit == null) {
			this.inlineEdit = new ReaderInputPanel(this.context);
			this.inlineEdit.setEditable(editable);
			this.inlineEdit.createEditor();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// When "bottommargin" is missing, the editor sits on the container's bottom edge.
			lp.bottomMargin = (params.containsKey("bottommargin") ? params.getInt("bottommargin") : 0);
			lp.gravity = Gravity.BOTTOM;
			this.inlineEdit.setOnKeyListener(this);
			this.inlineEdit.addTextWatcher(this);
			this.inlineEdit.addStatusListener(this);
			this.container.addView(this.inlineEdit, lp);
		}
		this.inlineEdit.bindData(params, new ReaderInputPanel.ResultCallback() {
			@Override
			public void onResult(Bundle rlt) {
				if ((rlt != null) && (rlt.getBoolean("modified")))
					DocReaderPanel.this.dispatchHostEvent(318, rlt, null);
			}
		});
		this.inlineEdit.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the page the user dragged to as event 4009 with "jumppage" set to true, then reports
	 * the slide.
	 */
	@Override
	public void onProgressJump(ReaderProgressBar bar) {
		Bundle rlt = new Bundle();
		rlt.putBoolean("jumppage", true);
		rlt.putInt("progress", bar.getCurrentPage());
		dispatchHostEvent(4009, rlt, null);
		reportDocEvent("doc_slide_progress");
	}

	public void setToolbarText(String text) {
		this.currentToolbar.setFileName(text);
	}

	/**
	 * Passing canSave as false relabels the button as save-as; nothing happens before the edit
	 * toolbar exists.
	 */
	public void setSaveLabel(boolean canSave) {
		if (this.editToolbar != null)
			if (canSave)
				this.editToolbar.setSaveText(ResourceUtils.getString(R.string.reader_save_txt));
			else
				this.editToolbar.setSaveText(ResourceUtils.getString(R.string.reader_save_as_txt));
	}

	/**
	 * Works as the reverse of setReaderVisible() and is ignored outside MODE_READ. In MODE_READ
	 * the top bar always hides, and hidden also hides the bottom bar and, with bit 0x2, the
	 * indicator. The system bar hides, an open more dialog is dismissed, and event 3014 carries
	 * show=false.
	 */
	@Override
	public void setReaderHidden(boolean hidden, boolean animate) {
		if (this.readerMode == MODE_READ) {
			setReaderBarVisible(false, animate);
			if (hidden) {
				setTitleBarVisibleAnim(false, animate);
				if ((this.toolbarFlags & 0x2) == 2) {
					setIndicatorShown(false, animate);
				}
			}
			if (this.host != null) {
				this.host.hideSystemBar();
			}
			if ((this.moreDialog != null) && (this.moreDialog.isShowing())) {
				this.moreDialog.dismiss();
			}
			this.visible = false;
			Bundle data = new Bundle();
			data.putBoolean("show", this.visible);
			dispatchHostEvent(3014, data, null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Styles 2 and 3 attach the edit toolbar, with style 3 passing false to setEditable(), and
	 * hide the bottom bar and indicator. Any other style restores the reader bar and shows them
	 * again. Each branch does nothing when its bar is already attached. Leaving edit mode first
	 * sends event 10006 with "KeepEditResult" true. Throwables in either branch are swallowed.
	 */
	@Override
	public void switchToolbar(int style) {
		if ((style == 2) || (style == 3)) {
			if (!(this.currentToolbar instanceof EditToolbar))
				try {
					this.container.removeView(this.currentToolbar);
					this.editToolbar.setEditable(style != 3);
					this.currentToolbar = this.editToolbar;
					this.container.addView(this.currentToolbar);
					this.titleBar.hideToolbar(true, false);
					if (this.pageIndicator != null)
						this.pageIndicator.setHidden(true, false);
				} catch (Throwable ex) {
				}
		} else {
			if ((this.currentToolbar instanceof EditToolbar))
				try {
					Bundle params = new Bundle();
					params.putBoolean("KeepEditResult", true);
					setAutoShow(true);
					dispatchHostEvent(10006, params, new Bundle());
					this.container.removeView(this.currentToolbar);
					this.currentToolbar = this.readerToolbar;
					this.container.addView(this.currentToolbar);
					this.titleBar.hideToolbar(false, false);
					if (this.pageIndicator != null)
						this.pageIndicator.setHidden(false, false);
				} catch (Throwable ex) {
				}
		}
	}

	public void setIndicatorVisible(boolean visible) {
		if (this.pageIndicator != null)
			this.pageIndicator.setIndicatorVisible(visible);
	}

	/**
	 * Only acts while the edit toolbar is attached. The action button gets a listener, built once
	 * and then reused, that logs stats and sends event 10008; saveEnabled sets the save button.
	 */
	@Override
	public void setEditVisible(boolean visible, boolean saveEnabled) {
		if (this.currentToolbar == this.editToolbar) {
			if (this.editRecallClickListener == null) {
				this.editRecallClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						String fileKey = FileTypeUtils.getTypeKey(host.getFileExt());
						if (!TextUtils.isEmpty(fileKey)) {
							if (host.isInternalSource()) {
								StatManager.getInstance().userBehaviorStatistics("BMLLA24_" + fileKey);
							} else if (!host.isSdkSource()) {
								StatManager.getInstance().userBehaviorStatistics("BMLLB24_" + fileKey);
							}
						}
						DocReaderPanel.this.reportDocEvent("doc_recall_edit");
						dispatchHostEvent(10008, null, null);
					}
				};
			}
			this.editToolbar.setActionButtonVisible(visible);
			this.editToolbar.setActionClickListener(this.editRecallClickListener);
			this.editToolbar.setSaveEnabled(saveEnabled);
		}
	}

	/**
	 * Returns true when any bar is mid-animation, judged by isAnimating(); bars that don't exist
	 * count as false.
	 */
	@Override
	public boolean isAnyBarVisible() {
		boolean menuVisible = false;
		if (this.currentToolbar != null)
			menuVisible = this.currentToolbar.isAnimating();
		boolean indicatorVisible = false;
		if (this.pageIndicator != null)
			indicatorVisible = this.pageIndicator.isAnimating();
		boolean titleVisible = false;
		if (this.titleBar != null)
			titleVisible = this.titleBar.isAnimating();
		return (menuVisible) || (indicatorVisible) || (titleVisible);
	}

	@Override
	public int getTitleBarHeight() {
		int titleHeight = 0;
		if (this.titleBar != null)
			titleHeight = this.titleBar.getTitleBarHeight();
		return titleHeight;
	}

	/**
	 * The bottom bar gets category 1 when no indicator exists and 2 when one does; the indicator
	 * itself always gets 2.
	 */
	@Override
	public void setPage(int page) {
		if (this.currentToolbar != null) {
			this.currentToolbar.setPage(page);
		}
		if (this.titleBar != null) {
			int cat = 1;
			if (this.pageIndicator != null)
				cat = 2;
			this.titleBar.setPage(page, cat);
		}
		if (this.pageIndicator != null)
			this.pageIndicator.setPage(page, 2);
	}

	public void setTitleBarVisible(boolean visible) {
		this.titleBar.setItemsVisible(visible);
	}

	/**
	 * The top bar is brought to the front before it is shown, so it draws over sibling views in
	 * the container.
	 */
	public void setReaderBarVisible(boolean visible, boolean animate) {
		if (visible) {
			this.currentToolbar.bringToFront();
		}
		this.currentToolbar.setHidden(!visible, animate);
	}

	public void setAutoShow(boolean autoShow) {
		this.autoShow = autoShow;
	}

	public void setIndicatorShown(boolean visible, boolean animate) {
		if (this.pageIndicator != null) {
			this.pageIndicator.setHidden(!visible, animate);
			if (visible)
				this.pageIndicator.bringToFront();
		}
	}

	@Override
	public boolean isSaveAsFile() {
		return this.host.requiresSaveAs();
	}

	/**
	 * Opens the save-as page with a target chosen by source: external sources get
	 * FIRST_ALT_TARGET, internal edit sources SECOND_ALT_TARGET and all others DEFAULT_TARGET. The
	 * same choice appears in onSavePressed() and the save-as menu item. saveMode is left unchanged
	 * here.
	 */
	@Override
	public void saveCurrentDoc() {
		int type = SaveAsPage.DEFAULT_TARGET;
		if (this.host.isExternalSource()) {
			type = SaveAsPage.FIRST_ALT_TARGET;
		} else if (this.host.isInternalEditSource()) {
			type = SaveAsPage.SECOND_ALT_TARGET;
		}
		this.host.showSaveAsPage(type, true);
	}

	public void setTitleBarMode(int mode) {
		this.titleBar.setMode(mode);
	}

	public void setTitleBarVisibleAnim(boolean visible, boolean animate) {
		if (visible)
			this.titleBar.bringToFront();
		this.titleBar.hideToolbar(!visible, animate);
	}

	@Override
	public int getToolbarProgress() {
		int progress = 0;
		if (this.currentToolbar != null)
			progress = this.currentToolbar.getProgress();
		return progress;
	}

	public void setTitleBarIndex(int index) {
		this.titleBar.setSelectedIndex(index);
	}

	/**
	 * Adds the indicator's bar height, when that bar is visible, to the bottom bar's visible
	 * height. For example, a 40 px indicator and a 56 px bar give 96.
	 */
	@Override
	public int getTopBarHeight() {
		int height = 0;
		if ((this.pageIndicator != null) && (this.pageIndicator.isBarVisible())) {
			height += this.pageIndicator.getBarHeight();
		}
		if (this.titleBar != null) {
			height += this.titleBar.getVisibleHeight();
		}
		return height;
	}

	/**
	 * Closes the inline editor and the more dialog, then routes by id. Ids 0 to 65535 go to the
	 * reader SDK handler; the larger cased ids pick share, open-with, recent docs, login-gated
	 * continuation or save-as. A null host makes the routing a no-op.
	 */
	@Override
	public void onMenuClicked(int id) {
		removeInlineEdit();
		if (this.moreDialog != null) {
			this.moreDialog.dismiss();
			this.moreDialog = null;
		}
		if (this.host != null) {
			// For example, id 42 launches the SDK menu, while 65536, the first id past that range,
			// is the share item.
			if ((id >= 0) && (id < 65536)) {
				launchReaderSdkMenu(id);
			} else {
				String fileKey = FileTypeUtils.getTypeKey(host.getFileExt());
				switch (id) {
					case 524288:
						final IAccountService accountService = QBContext.getInstance().getService(
								IAccountService.class);
						// When the user is not logged in, the listener calls continueAfterLogin()
						// on success or toasts on failure, and removes itself either way. A
						// logged-in user continues at once.
						if (!accountService.isUserLogined()) {
							Bundle params = new Bundle();
							params.putInt("key_from_where", 8);
							params.putBoolean(ResourceUtils.getString(R.string.KEY_ACCEPT_WX), false);
							params.putString("LOGIN_CUSTOM_TITLE", "\u767b\u5f55" + ResourceUtils.getString(qb.base.StringRes.productName));
							params.putInt("LOGIN_CUSTOM_TYPE", 3);
							this.loginListener = new AccountUIListener() {
								@Override
								public void onLoginSuccess() {
									DocReaderPanel.this.host.continueAfterLogin();
									accountService.removeUIListener(DocReaderPanel.this.loginListener);
									DocReaderPanel.this.loginListener = null;
								}

								@Override
								public void onLoginFailed(int code, String msg) {
									MttToaster.show("\u767b\u5f55\u5931\u8d25", 0);
									accountService.removeUIListener(DocReaderPanel.this.loginListener);
									DocReaderPanel.this.loginListener = null;
								}
							};
							accountService.addUIListener(this.loginListener);
							accountService.callUserLogin(FunctionWindowManager.getInstance().getCurrentActivity(), params);
						} else {
							this.host.continueAfterLogin();
						}
						break;

					case 65536:
						if (this.host.isInternalSource())
							StatManager.getInstance().userBehaviorStatistics("BMLLA66_" + fileKey);
						else if (!this.host.isSdkSource())
							StatManager.getInstance().userBehaviorStatistics("BMLLB66_" + fileKey);
						StatManager.getInstance().userBehaviorStatistics("BMSY201");
						if (this.host.isInternalSource()) {
							StatManager.getInstance().userBehaviorStatistics("BMSY203");
						}
						reportDocEvent("share");
						// A modified document is saved first and then shared from onSaveResult(),
						// in one of the two send modes. An unmodified one is shared right away.
						if (queryModifiedState()) {
							if (this.host != null)
								if (this.host.requiresSaveAs()) {
									this.saveMode = SaveMode.SAVEAS_FOR_SEND_FILE;
									dispatchHostEvent(3026, null, null);
								} else {
									this.saveMode = SaveMode.SAVE_FOR_SEND_FILE;
									dispatchHostEvent(3024, null, null);
								}
						} else {
							this.host.shareFile(this.savedFilePath);
						}
						break;
					case 131072:
						if (this.host.isInternalSource()) {
							StatManager.getInstance().userBehaviorStatistics("BMLLA63_" + fileKey);
						} else if (!this.host.isSdkSource()) {
							StatManager.getInstance().userBehaviorStatistics("BMLLB63_" + fileKey);
						}
						reportDocEvent("open_thirdparty");
						// Internal sources pick the app through openWithExternalApp(); other
						// sources hand off to host.openBySystem().
						if (this.host.isInternalSource()) {
							StatManager.getInstance().userBehaviorStatistics("BMSY250_2");
							openWithExternalApp(this.host.getFilePath(), this.host.getFileExt());
						} else {
							this.host.openBySystem();
						}
						break;

					case 1048576:
						if (!TextUtils.isEmpty(fileKey)) {
							if (this.host.isInternalSource()) {
								StatManager.getInstance().userBehaviorStatistics("BMLLA02_" + fileKey);
							} else if (!this.host.isSdkSource()) {
								StatManager.getInstance().userBehaviorStatistics("BMLLB02_" + fileKey);
							}
						}
						reportDocEvent("recent_doc_btn_clk");
						this.host.showRecentDocs();
						break;

					case 134217728:
						// The result is discarded. The call runs only to refresh needSaveAs, which
						// showSaveAsPage() receives below.
						queryModifiedState();
						this.saveMode = SaveMode.SAVEAS_FOR_SHEETBTN;
						int type = SaveAsPage.DEFAULT_TARGET;
						if (this.host.isExternalSource())
							type = SaveAsPage.FIRST_ALT_TARGET;
						else if (this.host.isInternalEditSource()) {
							type = SaveAsPage.SECOND_ALT_TARGET;
						}
						reportDocEvent("doc_save_as");
						this.host.showSaveAsPage(type, this.needSaveAs);
						if (!TextUtils.isEmpty(fileKey)) {
							if (this.host.isInternalEditSource()) {
								ReaderStatLogger.log("BMLLA82_" + fileKey);
							} else if (this.host.isExternalSource())
								ReaderStatLogger.log("BMLLB69_" + fileKey);
						}
				}
			}
		}
	}

	public SaveMode getSaveMode() {
		return this.saveMode;
	}

	/**
	 * Starts the component the host names for reader-SDK menus with a "ReaderSdkMenuClicked"
	 * intent. The intent carries the menu id, the file path and, when present, the third-party
	 * context as a string. Launch failures are swallowed.
	 */
	void launchReaderSdkMenu(int menuId) {
		FileReaderController.ReaderSdkTarget target = this.host.getReaderSdkTarget();
		try {
			Intent intent = new Intent("ReaderSdkMenuClicked");
			intent.setComponent(target.component);
			intent.putExtra("menuId", menuId);
			intent.putExtra("filePath", this.host.getFilePath());
			if (target.thirdContext != null)
				intent.putExtra("thirdCtx", target.thirdContext.toString());
			this.context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * A host that requires save-as opens the save-as page, and the result returns through
	 * onSaveResult() in SAVEAS_FOR_SAVE_PRESS. Other hosts are asked to save in place with event
	 * 3025, and a progress toast is shown.
	 */
	void onSavePressed() {
		if (this.host.requiresSaveAs()) {
			this.saveMode = SaveMode.SAVEAS_FOR_SAVE_PRESS;
			int style = SaveAsPage.DEFAULT_TARGET;
			if (this.host.isExternalSource())
				style = SaveAsPage.FIRST_ALT_TARGET;
			else if (this.host.isInternalEditSource()) {
				style = SaveAsPage.SECOND_ALT_TARGET;
			}
			this.host.showSaveAsPage(style, true);
		} else {
			this.saveMode = SaveMode.SAVE_FOR_SAVE_PRESS;
			dispatchHostEvent(3025, null, null);
			MttToaster.show(ResourceUtils.getString(R.string.reader_saveing_in_progress), 0);
		}
	}

	/**
	 * A bottomMargin equal to the title bar height stacks the indicator directly above the bottom
	 * bar, which has that same height.
	 */
	void ensureIndicator() {
		if (this.pageIndicator == null) {
			this.pageIndicator = new PageIndicator(this.context);
			this.pageIndicator.setProgressListener(this);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height));
			lp.gravity = Gravity.BOTTOM;
			lp.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);
			this.container.addView(this.pageIndicator, lp);
		}
	}

	/**
	 * Hides the keyboard before removing the views, then nulls the field so the next
	 * showInlineEdit() builds a new editor. The parent check lets it run on an editor that is
	 * already detached.
	 */
	void removeInlineEdit() {
		if (this.inlineEdit != null) {
			this.inlineEdit.hideKeyboard();
			this.inlineEdit.removeAllViews();
			if (this.inlineEdit.getParent() != null) {
				this.container.removeView(this.inlineEdit);
			}
			this.inlineEdit = null;
		}
	}

	public void updateTitleBarState() {
		this.titleBar.updateState(this.host.isInternalSource());
	}

	/**
	 * Builds, once, the listener that maps bottom-bar actions to host calls. onActionSelected()
	 * logs stats by action id and source, then forwards the id through notifyAction().
	 * onOptionSelected() sends event 4010 with the id.
	 */
	void ensureTitleBarListener() {
		if (this.titleBarListener == null) {
			this.titleBarListener = new ReaderToolbar.ToolbarListener() {
				@Override
				public void onShowPanel() {
					DocReaderPanel.this.host.saveToMedia();
				}

				@Override
				public void onHidePanel() {
					DocReaderPanel.this.orientationRequest = 0;
					IRotateScreenManagerService service = QBContext.getInstance()
							.getService(IRotateScreenManagerService.class);
					if (service != null) {
						DocReaderPanel.this.orientationRequest = service.getCurrentRequest();
					}
					DocReaderPanel.this.host.handleRotation();
				}

				@Override
				public void onReset() {
					DocReaderPanel.this.host.startQQBrowser();
				}

				@Override
				public void onClose() {
				}

				@Override
				public void onActionSelected(int id) {
					String fileKey = FileTypeUtils.getTypeKey(host.getFileExt());
					if (!TextUtils.isEmpty(fileKey)) {
						if (host.isInternalSource()) {
							// Ids 4096 and 16384 share one stat key and the "doc_local_edit"
							// event.
							if ((id == 4096) || (id == 16384)) {
								StatManager.getInstance().userBehaviorStatistics("BMLLA18_" + fileKey);
							} else if (id == ReaderToolbar.ITEM_DISPLAY) {
								StatManager.getInstance().userBehaviorStatistics("BMLLA26_" + fileKey);
							} else if (id == ReaderToolbar.ITEM_ADD_SHELF) {
								StatManager.getInstance().userBehaviorStatistics("BMLLA31_" + fileKey);
							} else if (id == ReaderToolbar.ITEM_FIT_SCREEN) {
								StatManager.getInstance().userBehaviorStatistics("BMLLA27_" + fileKey);
							} else if (id == 32768) {
								StatManager.getInstance().userBehaviorStatistics("BMLLA22_" + fileKey);
							}
						} else if (!host.isSdkSource()) {
							if ((id == 4096) || (id == 16384)) {
								StatManager.getInstance().userBehaviorStatistics("BMLLB18_" + fileKey);
							} else if (id == ReaderToolbar.ITEM_DISPLAY) {
								StatManager.getInstance().userBehaviorStatistics("BMLLB26_" + fileKey);
							} else if (id == ReaderToolbar.ITEM_ADD_SHELF) {
								StatManager.getInstance().userBehaviorStatistics("BMLLB31_" + fileKey);
							} else if (id == ReaderToolbar.ITEM_FIT_SCREEN) {
								StatManager.getInstance().userBehaviorStatistics("BMLLB27_" + fileKey);
							} else if (id == 32768) {
								StatManager.getInstance().userBehaviorStatistics("BMLLB22_" + fileKey);
							}
						}
						// These doc events sit inside the fileKey check, so they are only reported
						// when the file type has a stat key.
						if (id == ReaderToolbar.ITEM_FIT_SCREEN) {
							reportDocEvent("doc_fit_screen");
						} else if (id == ReaderToolbar.ITEM_DISPLAY) {
							reportDocEvent("doc_full_screen_clk");
						} else if (id == ReaderToolbar.ITEM_ADD_SHELF) {
							reportDocEvent("doc_novel_mode_clk");
						} else if ((id == 4096) || (id == 16384)) {
							reportDocEvent("doc_local_edit");
						}
					}
					// The id is forwarded whether or not any stat was logged.
					DocReaderPanel.this.notifyAction(id);
				}

				@Override
				public void onSearch() {
					String fileKey = FileTypeUtils.getTypeKey(host.getFileExt());
					if (!TextUtils.isEmpty(fileKey)) {
						if (host.isInternalSource())
							StatManager.getInstance().userBehaviorStatistics("BMLLA25_" + fileKey);
						else if (!host.isSdkSource()) {
							StatManager.getInstance().userBehaviorStatistics("BMLLB25_" + fileKey);
						}
					}
					if (DocReaderPanel.this.host.isInternalSource()) {
						StatManager.getInstance().userBehaviorStatistics("AHNG3001_1");
					}
					reportDocEvent("doc_search");
					StatManager.getInstance().userBehaviorStatistics("AHNGC2");
					DocReaderPanel.this.enterSearchMode();
				}

				@Override
				public void onOptionSelected(int id) {
					dispatchHostEvent(4010, Integer.valueOf(id), null);
				}
			};
		}
	}

	/**
	 * Clicks are ignored while the top bar is null, animating or not VISIBLE. Only view id 4005 is
	 * handled: with no eventListener the panel opens its own more dialog, otherwise the listener
	 * receives action 4005.
	 */
	void ensureToolbarListener() {
		if (this.toolbarClickListener == null)
			this.toolbarClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((DocReaderPanel.this.currentToolbar == null) || (DocReaderPanel.this.currentToolbar.isAnimating()) || (DocReaderPanel.this.currentToolbar.getVisibility() != View.VISIBLE)) {
						return;
					}
					switch (v.getId()) {
						case 4005:
							if (DocReaderPanel.this.eventListener == null) {
								DocReaderPanel.this.showMoreDialog(0);
							} else {
								DocReaderPanel.this.notifyAction(4005);
							}
							break;

						default:
							break;
					}
				}
			};
	}

	/**
	 * An Enter key-down in the inline editor commits modified data as event 318 and closes the
	 * keyboard. Returning true consumes the key, while every other key passes through.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean rlt = false;
		if ((this.inlineEdit != null) && (KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Bundle params = this.inlineEdit.collectData();
			if ((params != null) && (params.getBoolean("modified"))) {
				dispatchHostEvent(318, params, null);
			}
			this.inlineEdit.hideKeyboard();
			rlt = true;
		}
		return rlt;
	}

	/**
	 * onTextChanged() sets this when the inserted text starts with '\n', and afterTextChanged()
	 * reads it. For example, typing Enter at offset 5 gives start 5, count 1 and charAt(5) ==
	 * '\n'.
	 */
	boolean newlineTyped = false;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ((count > 0) && (s.charAt(start) == '\n'))
			this.newlineTyped = true;
		else
			this.newlineTyped = false;
	}

	/**
	 * Tears down in order: the event listener is cleared and search destroyed, the views are
	 * emptied and detached, the editor and dialog are removed, the system bar is restored, and
	 * then host and context are nulled. On a second call the null container skips the view
	 * teardown.
	 */
	public void release() {
		setEventListener(null);
		if (SearchManager.getInstance() != null) {
			SearchManager.getInstance().destroy();
		}
		if (this.container != null) {
			this.currentToolbar.removeAllViews();

			this.titleBar.reset();

			this.toolbarClickListener = null;

			this.titleBarListener = null;

			if (this.currentToolbar.getParent() != null) {
				this.container.removeView(this.currentToolbar);
			}
			if (this.titleBar.getParent() != null) {
				this.container.removeView(this.titleBar);
			}
			if ((this.pageIndicator != null) && (this.pageIndicator.getParent() != null)) {
				this.container.removeView(this.pageIndicator);
			}
			if ((this.inlineEdit != null) && (this.inlineEdit.getParent() != null)) {
				removeInlineEdit();
			}
			if (this.moreDialog != null) {
				this.moreDialog.dismiss();
				this.moreDialog = null;
			}

			this.container = null;
			if (this.host != null) {
				this.host.showSystemBar();
				this.host = null;
			}
			this.context = null;
		}
	}

	/**
	 * Keyboard show, hide and layout changes all reach the host as event 319, told apart only by
	 * the "event" string.
	 */
	@Override
	public void onInputMethodShown() {
		Bundle rlt = new Bundle();
		rlt.putString("event", "onShowInputMethod");
		dispatchHostEvent(319, rlt, null);
	}

	@Override
	public void onInputMethodHidden() {
		Bundle rlt = new Bundle();
		rlt.putString("event", "onHiddenInputMethod");
		dispatchHostEvent(319, rlt, null);
	}

	public void bringAllToFront() {
		this.currentToolbar.bringToFront();
		this.titleBar.bringToFront();
		if (this.pageIndicator != null)
			this.pageIndicator.bringToFront();
	}

	/**
	 * Dismisses search only while in MODE_SEARCH, then closes the more dialog if one is open.
	 */
	public void stopSearch() {
		if ((this.readerMode == MODE_SEARCH) && (SearchManager.getInstance() != null))
			SearchManager.getInstance().dismissSearch();
		if (this.moreDialog != null) {
			this.moreDialog.dismiss();
			this.moreDialog = null;
		}
	}

	public void refreshSkin() {
		if (this.pageIndicator != null)
			this.pageIndicator.switchSkin();
		this.currentToolbar.onSkinChanged();
		this.titleBar.switchSkin();
	}

	public void notifyDocOpened() {
		dispatchHostEvent(3000, null, null);
	}

	/**
	 * The bars are hidden while readerMode is still MODE_READ, because setReaderHidden() ignores
	 * other modes. Then SearchManager.create() runs with searchCallback, the search UI is shown
	 * and the mode switches.
	 */
	public void enterSearchMode() {
		if (this.currentToolbar != null) {
			setReaderHidden(true, false);
		}
		SearchManager.create(this.context, this.searchCallback);
		if (SearchManager.getInstance() != null) {
			SearchManager.getInstance().show();
		}
		this.readerMode = MODE_SEARCH;
	}

	public boolean isEditToolbarShown() {
		return this.currentToolbar == this.editToolbar;
	}

	public boolean isSearchMode() {
		return this.readerMode == MODE_SEARCH;
	}

	/**
	 * Hides the search UI and calls onSearchExit() directly, which restores MODE_READ and, when
	 * autoShow is set, the bars.
	 */
	public void exitSearchMode() {
		if ((MODE_SEARCH == this.readerMode) && (this.searchCallback != null)) {
			if (SearchManager.getInstance() != null) {
				SearchManager.getInstance().hide();
			}
			this.searchCallback.onSearchExit();
		}
	}
}
