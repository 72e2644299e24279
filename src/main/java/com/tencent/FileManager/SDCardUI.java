/*
 * Activity that lists a directory of external storage, or the inside of a zip or rar archive, and
 * drives selection, copy, cut, paste, delete, rename, share and collection actions on the rows.
 * Navigation goes through startScan, whose worker resets state and signals the handler.
 * refreshList reloads files through loadDirectory, sorts it with sortBy and binds a new adapter.
 * Shared state lives in mutable fields: currentPath is edited in place, archivePath is non-null
 * only inside an archive, selectedItems holds row positions and pendingPaths holds paths awaiting
 * an operation. mode decides which bottom toolbar shows, and the delete and paste workers report
 * back through the static progress and cancel flags and through handler messages.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.FileManager.component.BottomToolbarMove;
import com.tencent.FileManager.component.BottomToolbarPaste;
import com.tencent.FileManager.component.BottomToolbarSelect;
import com.tencent.FileManager.network.UpdateManager;
import com.tencent.FileManager.utils.RarUtil;
import com.tencent.FileManager.utils.ZipUtils;

import java.io.File;
import java.io.FileFilter;
import java.math.BigDecimal;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SDCardUI extends Activity implements ChildMenu, NavigationBar.NavigationBarObserver {
	// Global variables
	private boolean started = false;
	/**
	 * onCreate sets this bar's observer to the activity and gives it rootPath.
	 */
	NavigationBar navigationBar = null;
	/**
	 * FileItem rows. length is -1 for folders. childCount holds the visible child count for
	 * folders, -1 for plain files and -2 for compressed files.
	 */
	List files = new ArrayList();
	/**
	 * popDirectory treats entry 0 as the list position to restore after going up, then removes it;
	 * onResume clears the list when it jumps to another path.
	 */
	List scrollPositions = new ArrayList();
	private SDCardUI$FileAdapter adapter = null;
	ListView listView = null;
	/**
	 * Integer positions into files as sorted, not unsortedIndex values. Each scan clears them, so
	 * they are valid only for the current listing.
	 */
	List selectedItems = new ArrayList();// a list of selected items

	/**
	 * Set once in onCreate to the external storage directory when it is mounted; popDirectory,
	 * showPathDialog and the Back key stop going up here.
	 */
	StringBuffer rootPath = new StringBuffer();
	/**
	 * Edited in place rather than replaced; every row path is built as currentPath + "/" + label.
	 */
	StringBuffer currentPath = new StringBuffer();
	/**
	 * Non-null while browsing inside an archive. currentPath then starts with it, and
	 * loadDirectory lists the entries under the rest of currentPath.
	 */
	String archivePath = null;
	/**
	 * Full path of the row last chosen for dialog 5 or for context item 17.
	 */
	StringBuffer renamePath = new StringBuffer();

	List pendingPaths = new ArrayList();// paths of targets to be deleted or
										// copied, etc.
	List safePaths = new ArrayList();
	/**
	 * archivePath at the time of a context-menu copy or cut, meaning the archive the pending paths
	 * came from, or null for disk paths.
	 */
	String sourceDir = null;

	private boolean showHidden = false;// switch between show hidden files or
										// not
	Comparator collator = Collator.getInstance(Locale.CHINA);// comparator for
																// sort
	private int sortMode = R.id.sortby_name;// current sort mode: by name, size,
											// time, type
	HashMap thumbnailCache = new HashMap();// cache for icons and thumbnails of
											// files
	List loadingPaths = new ArrayList();// a list of files which are loading
										// icons now

	String conflictName = null;// names of files which have conflict names with
								// pasted files
	private String conflictPath = null;

	/**
	 * Three worker threads shared by all thumbnail and icon loaders that FileAdapter.getView
	 * queues.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(3);// threads for
																// load icons
																// and
																// thumbnails
	Handler handler = new UiHandler(this);
	/**
	 * Row position that getView draws highlighted; -1 means none, and ScanDir resets it on each
	 * scan.
	 */
	int highlightPosition = -1;
	public BackKeyProgressDialog progressDialog = null;
	public ProgressDialog waitDialog = null;
	public ProgressDialog deleteDialog = null;
	String pasteName = null;
	List breadcrumbPaths = new ArrayList();
	List breadcrumbLabels = new ArrayList();
	private BaseAdapter dialogAdapter = new DialogListAdapter(this);
	/**
	 * Current progress count shared by the activity and the delete and paste workers. It is
	 * static, so every instance sees the same value.
	 */
	static public int progress = 0;
	/**
	 * handlePaste uses it both as the size threshold for showing the dialog and as the dialog's
	 * maximum; dialog 19 formats it into its first line.
	 */
	int totalSize;
	/**
	 * Polled by the paste loops, while the delete loop polls deleteCancelled. The finally block of
	 * each worker resets both flags to false.
	 */
	static public boolean pasteCancelled = false;
	static public boolean deleteCancelled = false;

	View.OnClickListener selectAllListener = null;
	View.OnClickListener selectNoneListener = null;
	View.OnClickListener selectInvertListener = null;
	View.OnClickListener deleteListener = null;
	View.OnClickListener copyListener = null;
	View.OnClickListener cutListener = null;
	View.OnClickListener pasteListener = null;
	View.OnClickListener cancelToolbarListener = null;
	View.OnClickListener moveListener = null;

	int mode = 0;// operation mode: 0-normal, 1-select delete copy cut etc, 2-paste, 3-move
	boolean fromSearch = false;

	private BottomToolbarSelect selectToolbar;
	BottomToolbarPaste pasteToolbar;
	BottomToolbarMove moveToolbar;

	int operationType;// operator type: 1-copy, 2-cut, 3-move, used in paste
						// thread;
	int selectedPosition;// selected position for context menu
	DetailDialog$DetailDialogBuilder detailDialogBuilder;

	private RefreshTask refreshTask;
	DialogInterface.OnClickListener confirmDeleteListener = new SDCardUI$ConfirmDeleteListener(
			this);

	DialogInterface.OnClickListener dismissListener = new CancelDeleteListener(
			this);

	/**
	 * Set to true after onResume opens an archive handed over by MessageList; while it is true,
	 * the Back key gets the default handling. ScanDir and onPause set it back to false.
	 */
	boolean restoring = false;
	private FileSizeTask sizeTask = null;
	/**
	 * Records whether highlightView (true) or clearHighlight (false) ran last.
	 */
	boolean highlighted = false;
	/**
	 * A row whose highlight onCreateContextMenu removes before it builds the menu.
	 */
	View pendingView = null;

	private FileFilter fileFilter = new FileNameFilter(this);

	/**
	 * ScanDir posts it to run 3000 ms after each scan begins.
	 */
	Runnable refreshRunnable = new RefreshRunnable(this);
	private TextWatcher nameWatcher = new NameTextWatcher(this);

	/**
	 * Formats a byte count with two decimals, rounded half up (BigDecimal.ROUND_HALF_UP), in
	 * Byte, KB or MB. String.valueOf drops trailing zeros: 500 gives "500.0Byte" and 1536 gives
	 * "1.5KB". There is no larger unit, so 5 GB gives "5120.0MB", and the -1 stored for folders
	 * gives "-1.0Byte".
	 */
	String formatSize(long sizes) {
		double size = (double) sizes;
		String returnValue = "";
		int roundingMode;
		StringBuffer strBuffer = new StringBuffer();
		if (size < 1024) {
			BigDecimal temp = new BigDecimal(size);
			roundingMode = BigDecimal.ROUND_HALF_UP;
			double b = temp.setScale(2, roundingMode).doubleValue();
			strBuffer.append(String.valueOf(b));
			strBuffer.append("Byte");
		} else if (size < 1024 * 1024) {
			BigDecimal temp = new BigDecimal(size / 1024);
			roundingMode = BigDecimal.ROUND_HALF_UP;
			double k = temp.setScale(2, roundingMode).doubleValue();
			strBuffer.append(String.valueOf(k));
			strBuffer.append("KB");
		} else {
			BigDecimal temp = new BigDecimal(size / (1024 * 1024));
			roundingMode = BigDecimal.ROUND_HALF_UP;
			double m = temp.setScale(2, roundingMode).doubleValue();
			strBuffer.append(String.valueOf(m));
			strBuffer.append("MB");
		}
		returnValue = strBuffer.toString();
		return returnValue;
	}

	/**
	 * A new formatter and Calendar are made on each call, so no formatter state is shared between
	 * callers. The output uses the default time zone.
	 */
	String formatDate(long timeMillis) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeMillis);
		String dateString = dateFormat.format(c.getTime());
		return dateString;
	}

	/**
	 * Hands the absolute paths gathered by listFilesRecursive to FileUtil.shareFiles; context item
	 * 15 calls it only with a non-empty list.
	 */
	void processFiles(ArrayList files) {
		FileUtil.shareFiles(files, this);
	}

	/**
	 * Uses the same confirm and decline listeners as showDeleteDialog, but with a fixed message,
	 * and it cannot be cancelled.
	 */
	final void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getStringById(R.string.notice_delete_repeat))
				.setCancelable(false).setPositiveButton(getString(2131230765),
						new SDCardUI$ConfirmDeleteListener(this)).setNegativeButton(
						getString(2131230766),
						new DeclineClickListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * A new adapter is made on each refresh. The adapter reads files through the activity at draw
	 * time, so it also follows loadDirectory when archive mode replaces files with a new list.
	 */
	private void bindAdapter() {
		adapter = new SDCardUI$FileAdapter(this, getLayoutInflater());
		listView.setAdapter(adapter);
	}

	/**
	 * Stores orderBy even when it matches no case, and then files keep their current order.
	 * Sorting is done in place, so positions in selectedItems refer to the order after the last
	 * sort.
	 */
	private void sortBy(int orderBy) {
		sortMode = orderBy;
		switch (orderBy) {
		case R.id.sortby_name:
			Comparator cmp = new SDCardUI$ComparatorName(this);
			Collections.sort(files, cmp);
			break;
		case R.id.sortby_size:
			Comparator cmp2 = new SDCardUI$ComparatorSize(this);
			Collections.sort(files, cmp2);
			break;
		case R.id.sortby_time:
			Comparator cmp1 = new SDCardUI$ComparatorTime(this);
			Collections.sort(files, cmp1);
			break;
		case R.id.sortby_type:
			Comparator cmp3 = new SDCardUI$ComparatorType(this);
			Collections.sort(files, cmp3);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the screen in selection mode: mode becomes 1 and the paste and move toolbars hide.
	 * Inside an archive, setButtonsHidden gets true. selectEnabeld goes to the first four buttons
	 * and selectToggled to toggleSelectState, then the rows redraw.
	 */
	void updateToolbars(boolean selectEnabeld, boolean selectToggled) {
		mode = 1;
		pasteToolbar.hide();
		moveToolbar.hide();
		selectToolbar.setButtonsHidden(archivePath != null);
		selectToolbar.setFirstFourEnabled(selectEnabeld);
		selectToolbar.toggleSelectState(selectToggled);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Each call starts the scan on a new thread. The toast shows only if creating or starting that
	 * thread throws, since ScanDir swallows its own exceptions.
	 */
	void startScan(String path, String archivePath) {
		try {
			SDCardUI$ScanDir dir = new SDCardUI$ScanDir(this);
			dir.path = path;
			dir.archivePath = archivePath;
			new Thread(dir).start();
		} catch (Exception e) {
			showToast(2131230845);
		}
	}

	/**
	 * Depth-first walk that adds the absolute path of every regular file at or below path to
	 * targets. Directories themselves are never added, so an empty folder adds nothing, and a
	 * folder whose listFiles returns null is skipped.
	 */
	void collectFiles(String path, List targets) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isFile()) {
				targets.add(file.getAbsolutePath());
			} else {
				File[] list = file.listFiles();
				if (list == null) {
					return;
				}
				for (File f : list) {
					if (f.isFile()) {
						targets.add(f.getAbsolutePath());
					} else {

						collectFiles(f.getAbsolutePath(), targets);
					}
				}
			}

		}

	}

	/**
	 * With showHidden off, this leaves out hidden files, folders whose absolute path contains a
	 * dot anywhere, and files whose name starts with its last dot. Because the whole path is
	 * tested, "/sdcard/a.b/photos" is hidden too, as is every folder below a dotted one.
	 */
	boolean shouldShow(File file) {
		boolean result = true;
		if (showHidden) {// should show all files and folders
			result = true;
		} else {
			if (file.isHidden()) {// hide folders and files beginning with '.'
				result = false;
			} else if (file.isDirectory()
					&& file.getAbsolutePath().contains(".")) {// hide folders
																// whose path
																// contains '.'
				result = false;
			} else if (file.isFile()) {
				// hide files which are like .xxx.ext
				String fileName = file.getAbsolutePath();
				// The name starts with its last dot when that dot sits right after the last slash:
				// "/sdcard/.nomedia" has its slash at 7 and its dot at 8, so it is hidden.
				int index = fileName.lastIndexOf("/");
				if (index + 1 == fileName.lastIndexOf(".")) {
					result = false;
				}
			}
		}

		return result;
	}

	/**
	 * Inside an archive, path is first replaced by the location that ZipUtils or
	 * RarUtil.extractFile returns for that entry; if that is null or does not exist, the result is
	 * empty. A regular file yields itself, and a directory yields all regular files below it. The
	 * recursion passes a null archivePath because the extracted tree is already on disk.
	 */
	final ArrayList listFilesRecursive(String path, String archivePath) {
		if (archivePath != null) {
			if (FileUtil.isZipFile(archivePath)) {
				path = ZipUtils.extractFile(archivePath, path);
			} else if (FileUtil.isRarFile(archivePath)) {
				path = RarUtil.extractFile(archivePath, path);
			}
		}

		ArrayList result = new ArrayList();
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				if (file.isDirectory()) {
					File[] list = file.listFiles();
					if (list != null) {
						for (File f : list) {
							if (f.isFile()) {
								result.add(f.getAbsolutePath());
							} else {
								result.addAll(listFilesRecursive(f
										.getAbsolutePath(), null));
							}
						}
					}
				} else {
					result.add(path);
				}
			}
		}

		return result;
	}

	/**
	 * Undoes highlightView on a row using only its holder. The name and count go back to the
	 * normal colours and sizes. Folders (non-empty countText) get the closed icon, and files
	 * outside categories 1, 2 and 9 get the plain icon. Files in those three categories keep their
	 * current icon, which may be a thumbnail.
	 */
	void clearHighlight(View v) {
		SDCardUI$ViewHolder holder = (SDCardUI$ViewHolder) v.getTag();
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString fileName = new SpannableString(holder.fileName);
		ColorStateList normalloldtextcolor = ColorStateList.valueOf(getResources().getColor(
				R.color.normal_file_name));
		fileName.setSpan(new TextAppearanceSpan(null, 0, getResources()
				.getDimensionPixelSize(R.dimen.firs_text_layer),
				normalloldtextcolor, null), 0, fileName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (holder.countText.length() > 0) {
			SpannableString countString = new SpannableString(holder.countText);
			ColorStateList countcolor = ColorStateList.valueOf(getResources().getColor(
					R.color.normal_file_child));
			countString.setSpan(new TextAppearanceSpan(null,
					0, getResources().getDimensionPixelSize(
							R.dimen.second_text_layer), countcolor,
					null), 0, countString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(fileName).append(" ").append(countString);
		} else {
			builder.append(fileName);
		}

		holder.nameView.setText(builder);
		holder.sizeView.setTextColor(getResources().getColor(2131099651));
		if (holder.countText.length() > 0) {
			holder.icon.setImageResource(R.drawable.folder_close);
		} else {
			int fileType = FileUtil.getFileCategory(holder.fileName);
			switch (fileType) {
			case 1:
			case 2:
			case 9:
				break;
			default: {
				holder.icon.setImageResource(FileUtil.getFileIconRes(fileType,
						false));
			}
				break;
			}
		}

		v.setBackgroundColor(getResources().getColor(
				R.color.unselected_item_background));
		highlighted = false;
	}

	/**
	 * Mirror of clearHighlight. It uses the highlight text colour and background, the open-folder
	 * icon for folders, and getFileIconRes(..., true) for files outside categories 1, 2 and 9.
	 */
	void highlightView(View v) {
		SDCardUI$ViewHolder holder = (SDCardUI$ViewHolder) v.getTag();
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString fileName = new SpannableString(holder.fileName);
		ColorStateList normalloldtextcolor = ColorStateList.valueOf(getResources().getColor(
				R.color.highlight_light_text));
		fileName.setSpan(new TextAppearanceSpan(null, 0, getResources()
				.getDimensionPixelSize(R.dimen.firs_text_layer),
				normalloldtextcolor, null), 0, fileName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (holder.countText.length() > 0) {
			SpannableString countString = new SpannableString(holder.countText);
			ColorStateList countcolor = ColorStateList.valueOf(getResources().getColor(
					R.color.highlight_light_text));
			countString.setSpan(new TextAppearanceSpan(null,
					0, getResources().getDimensionPixelSize(
							R.dimen.second_text_layer), countcolor,
					null), 0, countString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(fileName).append(" ").append(countString);
		} else {
			builder.append(fileName);
		}
		holder.nameView.setText(builder);
		holder.sizeView
				.setTextColor(getResources().getColor(R.color.highlight_light_text));
		if (holder.countText.length() > 0) {
			holder.icon.setImageResource(R.drawable.folder_open);
		} else {

			int fileType = FileUtil.getFileCategory(holder.fileName);
			switch (fileType) {
			case 1:
			case 2:
			case 9:
				break;
			default: {
				holder.icon.setImageResource(FileUtil.getFileIconRes(fileType,
						true));
			}
				break;
			}
		}

		v.setBackgroundColor(getResources().getColor(
				R.color.highlight_item_background));
		highlighted = true;
	}

	/**
	 * Returns to mode 0 with all three toolbars hidden; clearSelection then redraws the rows, so
	 * the checkboxes show again, unchecked.
	 */
	final void exitSelectionMode() {
		mode = 0;
		pasteToolbar.hide();
		selectToolbar.hide();
		moveToolbar.hide();
		clearSelection();
	}

	/**
	 * The redraw hides the row checkboxes, because getView hides them while the paste toolbar is
	 * visible. pasteToolbar.show is told whether the listing is inside an archive.
	 */
	final void enterPasteMode() {
		mode = 2;
		pasteToolbar.show(archivePath != null);
		moveToolbar.hide();
		selectToolbar.hide();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Works like enterPasteMode, but sets mode 3 and shows the move toolbar, always with false.
	 */
	private void enterMoveMode() {
		mode = 3;
		moveToolbar.show(false);
		pasteToolbar.hide();
		selectToolbar.hide();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Fills selectedItems with every position from 0 to files.size()-1 and redraws; toolbars and
	 * mode stay as they are.
	 */
	final void selectAll() {
		selectedItems.clear();
		for (int i = 0; i < files.size(); i++) {
			selectedItems.add(i);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Passing null keeps archive mode as long as path is at least as long as archivePath, because
	 * ScanDir clears archivePath only for a shorter path.
	 */
	final void navigateTo(String path) {
		startScan(path, null);
	}

	/**
	 * adapter stays null until refreshList has run once, for example when storage was not mounted
	 * in onCreate.
	 */
	final void clearSelection() {
		selectedItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * deleteRecursively fills list as it deletes, and only a non-empty list is passed on to
	 * DataManager.removeFiles.
	 */
	final void deletePath(String path) {
		ArrayList list = new ArrayList();
		FileUtil.deleteRecursively(this, list, path);

		if (list.size() > 0) {
			DataManager.getInstance().removeFiles(this, list);
		}

	}

	/**
	 * Adds path to the DataManager collection only when it is not already there. Returns false for
	 * a duplicate and true after adding.
	 */
	private boolean addToCollection(String path) {
		boolean result;
		if (DataManager.getInstance().isInCollection(path)) {
			result = false;
		} else {
			DataManager.getInstance().addCollectionEntry(this, path);
			result = true;
		}

		return result;
	}

	/**
	 * Reloads files from currentPath, binds a new adapter, and shows either the list or the empty
	 * layout depending on whether anything was loaded.
	 */
	final void refreshList() {
		loadDirectory(currentPath.toString());
		bindAdapter();
		final LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_layout);
		if (files.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

	}

	/**
	 * Pasting is disabled while the current listing is inside an archive.
	 */
	final void refreshPasteButton() {
		pasteToolbar.setPasteDisabled(archivePath != null);
	}

	/**
	 * Linear search of loadingPaths by string equality.
	 */
	final boolean isLoading(String path) {
		return loadingPaths.indexOf(path) >= 0;
	}

	/**
	 * The message depends on pendingPaths. One regular file gets one message. One other path gets
	 * the folder message, since isFile is false for a folder and also for a missing path. Several
	 * paths, or none, get the list message. Unlike showConfirmDialog, this dialog can be
	 * cancelled.
	 */
	final void showDeleteDialog() {
		String notice;
		if (1 == pendingPaths.size()) {
			File file = new File((String) pendingPaths.get(0));
			if (file.isFile()) {
				notice = getString(R.string.notice_delete_file);
			} else {
				notice = getString(R.string.notice_delete_dir);
			}
		} else {
			notice = getString(R.string.notice_delete_list);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(notice).setCancelable(true).setPositiveButton(
				getString(2131230765), new SDCardUI$ConfirmDeleteListener(this)).setNegativeButton(
				getString(2131230766), new DeclineClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Builds an image thumbnail of size 40 and caches it under path. A null result is not cached,
	 * so getView keeps showing the category icon for that path.
	 */
	public Drawable loadThumbnail(String path) {
		Drawable result = null;
		Drawable drawable = FileUtil.getImageThumbnailDrawable(path, 40,
				getContentResolver());
		if (drawable != null) {
			result = drawable;
			thumbnailCache.put(path, result);
		}
		return result;
	}

	/**
	 * Follows the same caching rule as loadThumbnail, but the drawable comes from
	 * FileUtil.getVideoThumbnailDrawable.
	 */
	public Drawable loadIcon(String path) {
		Drawable result = null;
		Drawable drawable = FileUtil.getVideoThumbnailDrawable(path, 40,
				getContentResolver());
		if (drawable != null) {
			result = drawable;
			thumbnailCache.put(path, result);
		}

		return result;
	}

	/**
	 * Follows the same caching rule, with the drawable from FileUtil.loadApkIcon.
	 */
	public Drawable loadResourceIcon(String path) {
		Drawable result = null;
		Drawable drawable = FileUtil.loadApkIcon(this.getResources(), path);
		if (drawable != null) {
			result = drawable;
			thumbnailCache.put(path, result);
		}
		return result;
	}

	/**
	 * Returns the cached drawable for path, or null when none has been stored since the last scan
	 * cleared the cache.
	 */
	final Drawable getCachedIcon(String path) {
		Drawable result = (Drawable) thumbnailCache.get(path);
		if (null == result) {
			result = null;
		}

		return result;
	}

	/**
	 * Keeps selectedItems and the select toolbar in step with one checkbox change. The first
	 * selection into an empty list switches to mode 1, and adding a position that is already
	 * present changes nothing. Removing the last selected position leaves selection mode.
	 * Otherwise the toggle state is true only when every row is selected: with 3 files and
	 * positions 0 and 1 selected, selecting 2 calls updateToolbars(true, true).
	 */
	public void setItemSelected(boolean selected, int position) {
		int oldSize = selectedItems.size();
		if (selected && (oldSize == 0)) {
			updateToolbars(true, false);
			mode = 1;
		}

		if (selected) {
			if (!selectedItems.contains(position)) {
				selectedItems.add(position);
			}
		} else {
			// remove is given the index that indexOf found, because an int argument to List.remove
			// means an index, not the Integer value.
			int index = selectedItems.indexOf(position);
			if (-1 != index) {
				selectedItems.remove(index);
			} 
			if(selectedItems.size() == 0){
				exitSelectionMode();
				return ;
			}
		}

		if ((oldSize > 0) && (selectedItems.size() == 0)) {
			updateToolbars(false, false);
		} else if (files.size() == selectedItems.size()) {
			updateToolbars(true, true);
		} else if (selectedItems.size() != 0){
			updateToolbars(true, false);
		}
	}

	/**
	 * Goes up one level. At rootPath it only clears the selection, and a path whose last slash is
	 * at index 0 is left unchanged. For example, "/mnt/sdcard/DCIM" becomes "/mnt/sdcard" and is
	 * scanned; then the first saved scroll position, if there is one, is applied and dropped.
	 */
	private void popDirectory() {
		selectedItems.clear();
		if (!(currentPath.toString().equals(rootPath.toString()))) {
			int slash = currentPath.lastIndexOf("/");
			if (0 < slash) {
				// delete changes currentPath in place and returns the same buffer.
				SDCardUI.this.currentPath = currentPath.delete(slash,
						currentPath.length());
			} else {
				return;
			}

			navigateTo(currentPath.toString());
			if (scrollPositions.size() > 0) {
				int lastPosition = (Integer) scrollPositions.get(0);
				listView.setSelection(lastPosition);
				scrollPositions.remove(0);
			}
		}
	}

	/**
	 * Fills files for path and sorts it with sortMode. On disk, a path that is missing or is not a
	 * directory returns early, leaving files and its order untouched. Inside an archive, files is
	 * replaced by the list that ZipUtils or RarUtil builds for the part of currentPath below
	 * archivePath.
	 */
	void loadDirectory(String path) {
		if (archivePath == null) {
			File directory = new File(path);
			if (directory.exists() && directory.isDirectory()) {
				File[] list = directory.listFiles();
				files.clear();
				if (list != null) {
					// unsortedIndex counts only the entries that are shown, in listFiles order, so
					// it runs from 0 to n-1 before sorting.
					int index = 0;
					for (File f : list) {
						// An exception on one entry is printed and that entry is skipped; the rest
						// still load.
						try {
							if (!shouldShow(f)) {
								continue;
							}

							FileItem fi = new FileItem();
							fi.unsortedIndex = index++;
							fi.label = f.getName();

							fi.lastModified = f.lastModified();
							// A folder row counts only the children that shouldShow accepts, so
							// with showHidden off the count leaves out hidden entries; a folder
							// whose listFiles returns null counts 0.
							if (f.isDirectory()) {
								fi.iconRes = R.drawable.folder_close;
								File dir = new File(f.getAbsolutePath());
								File[] dirList = dir.listFiles();

								int dirCount = 0;
								if (dirList != null) {
									for (File df : dirList) {
										if (shouldShow(df)) {
											dirCount += 1;
										}
									}
								}
								fi.childCount = dirCount;
								fi.length = -1;
							} else {
								if (FileUtil.isCompressedFile(fi.label)) {
									// A negative childCount marks a non-folder row everywhere; -2 also
									// flags a compressed file.
									fi.childCount = -2;
								} else {
									fi.childCount = -1;
								}
								fi.length = f.length();
							}

							files.add(fi);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			} else {
				return;
			}
		} else {
			files.clear();
			String filterPath = "";
			// filterPath is the part of currentPath after archivePath and its slash: archivePath
			// "/sdcard/a.zip" with currentPath "/sdcard/a.zip/docs" gives "docs". At the archive
			// root it stays empty.
			if (currentPath.length() > archivePath.length()) {
				filterPath = currentPath
						.substring(archivePath.length() + 1);
			}
			// If the archive is neither zip nor rar, files stays as the emptied list.
			if (FileUtil.isZipFile(archivePath)) {
				files = ZipUtils.listEntries(archivePath, filterPath, showHidden);
			} else if (FileUtil.isRarFile(archivePath)) {
				files = RarUtil.listEntries(archivePath, filterPath, showHidden);
			}
		}

		sortBy(sortMode);
	}

	private String getStringById(int id) {
		CharSequence cs = getText(id);
		return cs.toString();
	}

	void showToast(int id) {
		Toast.makeText(getApplicationContext(), getStringById(id),
				Toast.LENGTH_SHORT).show();
	}

	void showMessage(String info) {
		Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT)
				.show();
	}

	// Implementations of menu methods
	@Override
	public boolean prepareMenu(Menu menu) {
		// Sets item visibility from the current state. remove_safebox takes the place of safebox
		// only when the current directory is in the collection and nothing is selected. The
		// details, sort and refresh items hide for an empty list, and the sort item that matches
		// sortMode is checked. Exactly one of show_hidden and dismiss_hidden shows. Inside an
		// archive, safebox and two items found by raw id are hidden.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu, menu);

		if (DataManager.getInstance().isInCollection(currentPath.toString())
				&& (selectedItems.size() == 0)) {
			MenuItem safeboxMenu = menu.findItem(R.id.safebox);
			safeboxMenu.setVisible(false);

			MenuItem safeBoxRemoveMenu = menu.findItem(R.id.remove_safebox);
			safeBoxRemoveMenu.setVisible(true);
		} else {
			MenuItem safeboxMenu = menu.findItem(R.id.safebox);
			safeboxMenu.setVisible(true);

			MenuItem safeBoxRemoveMenu = menu.findItem(R.id.remove_safebox);
			safeBoxRemoveMenu.setVisible(false);
		}

		MenuItem infoItem = menu.findItem(R.id.detailed);
		MenuItem sortby_name = menu.findItem(R.id.sortby_name);
		MenuItem sortby_size = menu.findItem(R.id.sortby_size);
		MenuItem sortby_time = menu.findItem(R.id.sortby_time);
		MenuItem sortby_type = menu.findItem(R.id.sortby_type);
		MenuItem showHiddenItem = menu.findItem(R.id.show_hidden);
		MenuItem dismissHiddenItem = menu.findItem(R.id.dismiss_hidden);
		MenuItem imEmptyItem = menu.findItem(R.id.refresh);

		infoItem.setVisible(files.size() == 0 ? false : true);
		sortby_name.setCheckable(true).setChecked(sortMode == R.id.sortby_name)
				.setVisible(files.size() == 0 ? false : true);
		sortby_size.setCheckable(true).setChecked(sortMode == R.id.sortby_size)
				.setVisible(files.size() == 0 ? false : true);
		sortby_time.setCheckable(true).setChecked(sortMode == R.id.sortby_time)
				.setVisible(files.size() == 0 ? false : true);
		sortby_type.setCheckable(true).setChecked(sortMode == R.id.sortby_type)
				.setVisible(files.size() == 0 ? false : true);

		if (showHidden) {
			showHiddenItem.setVisible(false);
			dismissHiddenItem.setVisible(true);
		} else {
			showHiddenItem.setVisible(true);
			dismissHiddenItem.setVisible(false);
		}

		imEmptyItem.setVisible(files.size() == 0 ? false : true);
		if (archivePath != null) {
			MenuItem safeBoxItem = menu.findItem(R.id.safebox);
			safeBoxItem.setVisible(false);

			MenuItem newFolderItem = menu.findItem(2131427479);
			newFolderItem.setVisible(false);

			MenuItem archiveHiddenItem = menu.findItem(2131427484);
			archiveHiddenItem.setVisible(false);
		}

		return true;
	}

	/**
	 * Handles option-menu items. Sort ids match no case in the switch and are handled after it.
	 */
	@Override
	public boolean onMenuItemSelected(MenuItem mi) {

		int selected = mi.getItemId();
		switch (selected) {
		// Dialog 8 opens only in mode 0 or 2, not while selecting or moving.
		case 2131427479:
			if ((mode == 0) || (mode == 2)) {
				showDialog(8);
			}

			break;

		case R.id.safebox: {
			// With a selection, each selected row that still exists on disk is added, and the
			// success toast shows once, whatever addToCollection returned. With no selection, the
			// current directory itself is added, and the toast says whether it was new.
			if (selectedItems.size() > 0) {
				int i = 0;
				while (i < selectedItems.size()) {
					String path = currentPath.toString()
							+ "/"
							+ ((FileItem) files.get(((Integer) selectedItems
									.get(i)).intValue())).label;
					if (new File(path).exists()) {
						addToCollection(path);
					}
					i++;
				}

				showToast((R.string.moved_safebox_msg));
			} else {
				File dir = new File(currentPath.toString());
				if (dir.exists() && dir.isDirectory()) {
					if (addToCollection(currentPath.toString())) {
						showToast((R.string.moved_safebox_msg));
					} else {
						showToast((R.string.not_moved_safebox_msg));
					}
				}
			}
		}
			break;
		case R.id.feedback:
			FeedbackHandler.openFeedback(SDCardUI.this);
			break;
		case R.id.about:
			showDialog(16);
			break;
		case R.id.check_version:
			UpdateManager.getInstance().checkUpdate(false);
			break;
		case R.id.search: {
			Intent intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.remove_safebox:
			DataManager.getInstance().removeCollectionEntry(
					currentPath.toString());
			showToast((R.string.removed_safebox_msg));
			break;
		case R.id.show_hidden:
		case R.id.dismiss_hidden:

			// Toggling hidden files reloads the list at once and drops the selection, pending
			// paths and sourceDir, since row positions change.
			this.showHidden = !showHidden;
			refreshList();
			selectedItems.clear();
			pendingPaths.clear();
			sourceDir = null;
			break;
		case R.id.refresh:
			refreshList();
			break;

		default:
			break;
		}

		// refreshList reloads the list and sorts it again with the sortMode just stored.
		if ((R.id.sortby_name == selected) || (R.id.sortby_size == selected)
				|| (R.id.sortby_time == selected)
				|| (R.id.sortby_type == selected)) {
			sortBy(selected);
			adapter.notifyDataSetChanged();
			refreshList();
		}

		return true;

	}

	@Override
	public void navigateUp() {
		popDirectory();
	}

	/**
	 * Builds breadcrumbPaths and breadcrumbLabels from currentPath, then opens dialog 17; at
	 * rootPath nothing happens. The loop keeps every ancestor whose last slash lies past index 4,
	 * so "/mnt/sdcard/DCIM/Camera" gives "/mnt/sdcard" and then "/mnt/sdcard/DCIM"; the current
	 * directory itself is not listed.
	 */
	@Override
	public void showPathDialog() {
		if (!(currentPath.toString().equals(rootPath.toString()))) {

			breadcrumbPaths.clear();
			breadcrumbLabels.clear();
			StringBuilder sb = new StringBuilder();
			sb.append(currentPath.toString());
			while (true) {
				int slash = sb.lastIndexOf("/");

				if (slash > 4) {
					String nextPath = sb.substring(0, slash);
					breadcrumbPaths.add(0, nextPath);
					sb.delete(slash, sb.length());
				} else {
					break;
				}
			}

			for (int i = 0; i < breadcrumbPaths.size(); i++) {
				StringBuilder builder = new StringBuilder();
				for (int j = 0; j < i; j++) {
					builder.append("  ");
				}

				// Each label is indented two spaces per depth. A path whose last slash is at 4,
				// such as "/mnt/sdcard", gets the nav_root text, and any other path gets its last
				// segment, e.g. "  DCIM".
				int index = ((String) breadcrumbPaths.get(i)).lastIndexOf("/");
				if (4 == index) {
					builder.append(getStringById(R.string.nav_root));
					breadcrumbLabels.add(builder.toString());
				} else {
					builder
							.append(((String) breadcrumbPaths.get(i))
									.substring(index + 1,
											((String) breadcrumbPaths.get(i))
													.length()));
					breadcrumbLabels.add(builder.toString());
				}
			}

			showDialog(17);
		}

		return;
	}

	/**
	 * setTheme comes before super.onCreate so the theme applies before the content view is built.
	 * The first listing loads only when external storage is mounted; otherwise started stays
	 * false, adapter stays null and a toast shows. Listeners and the three dialogs are created
	 * either way.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main2);

		navigationBar = (NavigationBar) findViewById(R.id.nav_bar);
		navigationBar.observer = this;

		selectToolbar = (BottomToolbarSelect) findViewById(R.id.bottom_toolbar_select);
		pasteToolbar = (BottomToolbarPaste) findViewById(R.id.bottom_toolbar_paste);
		moveToolbar = (BottomToolbarMove) findViewById(R.id.bottom_toolbar_move);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setItemsCanFocus(true);
		registerForContextMenu(listView);

		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			rootPath.append(sdCardDir.getPath());
			currentPath.append(sdCardDir.getPath());
			navigationBar.rootPath = rootPath.toString();
			refreshList();
			navigationBar.setPath(currentPath.toString(), NavigationBar.MODE_HOME);
			started = true;
		} else {
			showToast((2131230784));
		}

		FileItemClickListener itemClickListener = new FileItemClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(new ListTouchListener(this));
		selectAllListener = new SelectAllClickListener(this);
		selectNoneListener = new SelectNoneClickListener(this);
		selectInvertListener = new SelectInvertClickListener(this);
		deleteListener = new ToolbarDeleteListener(this);
		copyListener = new SDCardUI$CopyClickListener(this);
		cutListener = new CutClickListener(this);
		pasteListener = new PasteClickListener(this);
		cancelToolbarListener = new CancelToolbarListener(this);
		moveListener = new SDCardUI$MoveClickListener(this);

		// progressDialog is the determinate bar that the paste, delete and archive workers set up
		// through setMax and setTitle.
		progressDialog = new BackKeyProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(false);
		waitDialog = new ProgressDialog(this);
		waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		waitDialog.setCancelable(false);
		waitDialog.setIndeterminate(false);
		waitDialog.setButton(BackKeyProgressDialog.BUTTON2, getText(2131230777),
				(DialogInterface.OnClickListener) null);
		deleteDialog = new ProgressDialog(this);
		deleteDialog.setProgressStyle(waitDialog.STYLE_SPINNER);
		deleteDialog.setCancelable(false);
		deleteDialog.setIndeterminate(false);
		deleteDialog.setButton(BackKeyProgressDialog.BUTTON2, getText(2131230777),
				(DialogInterface.OnClickListener) null);

		selectToolbar.setClickListeners(selectAllListener, selectNoneListener,
				selectInvertListener, deleteListener, copyListener,
				cancelToolbarListener);
		pasteToolbar.setClickListeners(pasteListener, cancelToolbarListener);
		moveToolbar.setClickListeners(moveListener, cancelToolbarListener);
	}

	/**
	 * Builds a menu only in mode 0. The row's path is currentPath + "/" + label, and outside an
	 * archive a path that is gone from disk gives a toast and no menu. Item ids 12 to 20 are
	 * handled in onContextItemSelected. Inside an archive only copy, share and details are
	 * offered, plus item 19 when the built path is no longer than archivePath.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (pendingView != null) {
			clearHighlight(pendingView);
		}
		pendingView = null;
		super.onCreateContextMenu(menu, v, menuInfo);
		if (mode != 0) {
			return;
		}

		boolean fromArchive = (archivePath != null);
		AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = contextMenuInfo.position;

		StringBuffer oldPath = new StringBuffer();
		oldPath.append(currentPath.toString());
		oldPath.append("/");
		oldPath.append(((FileItem) files.get(position)).label);
		File targetFile = new File(oldPath.toString());
		if ((!fromArchive) && (!targetFile.exists())) {
			Toast.makeText(getApplicationContext(),
					getStringById(R.string.source_not_exist),
					Toast.LENGTH_SHORT).show();
			return;
		}

		menu.setHeaderTitle(((FileItem) files.get(position)).label);
		if (!fromArchive) {
			if (!DataManager.getInstance().isInCollection(
					targetFile.getAbsolutePath())) {
				// Outside an archive, item 12 adds the row to the collection and item 20 removes
				// it, whichever one applies.
				menu.add(0, 12, 0, R.string.removed_safebox_msg_context);
			} else {
				menu.add(0, 20, 0, R.string.remove_safebox);
			}
		}

		menu.add(0, 13, 1, R.string.copy);
		if (!fromArchive) {
			menu.add(0, 14, 2, R.string.cut);
		}

		// Share is offered for files (negative childCount) and for any row inside an archive.
		if (fromArchive
				|| (((FileItem) files.get(position)).childCount < 0)) {
			menu.add(0, 15, 3, R.string.share);
		}

		if (!fromArchive) {
			menu.add(0, 16, 4, 2131230737);
			menu.add(0, 17, 5, 2131230739);
		}

		if ((archivePath == null) || oldPath.length() <= archivePath.length()) {
			menu
					.add(0, 19, 6, R.string.operation_from_context_menu_retrieve_password);
		}
		menu.add(0, 18, 7, R.string.detailed_info);

	}

	/**
	 * selectedPosition is saved first because onPrepareDialog reads it later for dialogs 5 and 7.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		selectedPosition = menuInfo.position;

		switch (item.getItemId()) {
		case 18:
			showDialog(7);
			break;

		// Item 17 makes this row's path the only pending path and asks for delete confirmation.
		case 17:
			renamePath.delete(0, renamePath.length());
			renamePath.append(currentPath + "/"
					+ ((FileItem) files.get(selectedPosition)).label);
			pendingPaths.clear();
			pendingPaths.add(renamePath.toString());
			showDeleteDialog();
			break;
		case 12:
			if (addToCollection(currentPath.toString() + "/"
					+ ((FileItem) files.get(selectedPosition)).label)) {
				showToast(R.string.moved_safebox_msg);
			} else {
				showToast(R.string.not_moved_safebox_msg);
			}
			break;

		// Copy (1) and cut (2) append the row's path to pendingPaths without clearing earlier
		// entries, store the source archive in sourceDir and switch to paste mode.
		case 13: {
			operationType = 1;
			StringBuffer path = new StringBuffer().append(currentPath + "/"
					+ ((FileItem) files.get(selectedPosition)).label);

			pendingPaths.add(path.toString());
			sourceDir = archivePath;
			enterPasteMode();
		}
			break;

		case 14: {
			operationType = 2;
			StringBuffer path = new StringBuffer().append(currentPath + "/"
					+ ((FileItem) files.get(selectedPosition)).label);

			pendingPaths.add(path.toString());
			sourceDir = archivePath;
			enterPasteMode();
		}
			break;

		// The local files list hides the field, hence SDCardUI.this.files for the row; inside an
		// archive, listFilesRecursive extracts the entry first.
		case 15: {
			ArrayList files = listFilesRecursive(currentPath.toString() + "/"
					+ ((FileItem) SDCardUI.this.files.get(selectedPosition)).label,
					archivePath);
			if (files.size() > 0) {
				processFiles(files);
			}
		}
			break;

		// When a password is already collected, RefreshTask runs at once; otherwise requestUnlock
		// is called instead.
		case 19: {
			if (DataManager.getInstance().getPasswordManager().isPasswordCollected()) {
				refreshTask = new RefreshTask(this);
				refreshTask.execute(null, null, null);
			} else {
				DataManager.getInstance().getPasswordManager().requestUnlock(this);
			}
		}
			break;

		case 20: {
			DataManager.getInstance().removeCollectionEntry(
					currentPath.toString()
							+ "/"
							+ ((FileItem) files.get(selectedPosition)).label);
			showToast((R.string.removed_safebox_msg));
		}
			break;

		case 16:
			showDialog(5);

			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Any RESULT_OK, whatever the requestCode, starts a new RefreshTask.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			refreshTask = new RefreshTask(this);
			refreshTask.execute(null, null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds each dialog by id; onPrepareDialog fills in the content for each use. An unknown id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 5: {
			LayoutInflater factory = LayoutInflater.from(this);
			View renameView = factory.inflate(R.layout.rename_dialog, null);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(2131230741);
			builder.setView(renameView);
			EditText nameView = (EditText) renameView
					.findViewById(R.id.rename_name);
			builder.setPositiveButton(2131230742, new SDCardUI$RenameConfirmListener(
					this, nameView));
			builder.setNegativeButton(2131230743, null);
			Dialog dia = builder.create();

			dia.setOnShowListener(new SDCardUI$RenameDialogShowListener(this,
					renameView, nameView));
			dialog = dia;
		}
			break;
		case 8: {
			View createFolderView = LayoutInflater.from(this).inflate(
					R.layout.create_folder_dialog, null);
			EditText nameEdit = (EditText) createFolderView
					.findViewById(R.id.folder_name);
			nameEdit.setText(getString(R.string.default_folder_name));
			nameEdit.addTextChangedListener(nameWatcher);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.alert_dark_frame);
			builder.setTitle(R.string.default_folder_name);
			builder.setView(createFolderView);
			builder.setPositiveButton(2131230742, null);
			builder.setNegativeButton(2131230743, null);
			Dialog dia = builder.create();
			dia.setOnShowListener(new NameDialogShowListener(this,
					createFolderView));
			dialog = dia;
		}
			break;

		case 17: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择路径");
			builder.setAdapter(dialogAdapter, new SDCardUI$PathSelectListener(this));
			dialog = builder.create();
		}
			break;

		case 10: {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getText(2131230738));
			builder.setPositiveButton(2131230742, null);
			dialog = builder.create();
		}
			break;

		case 7:
			detailDialogBuilder = new DetailDialog$DetailDialogBuilder(this);
			AlertDialog detailDialog = detailDialogBuilder.create();
			dialog = detailDialog;

			break;

		case 9: {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getText(R.string.default_folder_name));
			builder.setPositiveButton(2131230742, null);
			dialog = builder.create();
		}
			break;
		case 16: {
			dialog = AboutDialog.create(this);
			break;
		}
		case 19: {
			LayoutInflater factory = LayoutInflater.from(this);
			View renameView = factory.inflate(R.layout.retrieve_password_dialog,
					null);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.retrieve_password_title);
			builder.setView(renameView);
			builder.setNegativeButton(2131230743, null);
			dialog = builder.create();
		}
			break;
		case 18: {
			View createFolderView = LayoutInflater.from(this).inflate(
					R.layout.info_dialog, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.retrieve_password_title2);
			builder.setView(createFolderView);
			builder.setPositiveButton(2131230742, new InfoConfirmListener(this));
			builder.setNegativeButton(2131230743, null);
			Dialog dia = builder.create();
			dialog = dia;
		}
			break;
		default:
			break;
		}

		return dialog;
	}

	/**
	 * Fills dialogs with current values before each display.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// The field shows the full label with the base name selected: "photo.jpg" selects "photo",
		// while folders and names without a dot select everything.
		case 5: {

			FileItem fi = (FileItem) files.get(selectedPosition);
			SDCardUI.this.renamePath.delete(0, renamePath.length());
			SDCardUI.this.renamePath.append(currentPath + "/" + fi.label);
			EditText v = (EditText) dialog.findViewById(R.id.rename_name);
			File file = new File(SDCardUI.this.renamePath.toString());
			v.setText(fi.label);
			if (file.isDirectory()) {
				v.selectAll();
			} else {
				int index = fi.label.lastIndexOf(".");
				if (-1 == index) {
					v.setSelection(0, fi.label.length());
				} else {

					v.setSelection(0, index);
				}
			}

		}
			break;
		// Picks the first free name in the current directory: the prefix itself, then "prefix
		// (1)", "prefix (2)" and so on.
		case 8: {
			String folderNamePrefix = getString(R.string.default_folder_name);
			String tempName = folderNamePrefix;
			File newDir = new File(currentPath.toString() + "/" + tempName);
			int suffix = 1;
			while (newDir.exists()) {
				tempName = folderNamePrefix + " (" + String.valueOf(suffix)
						+ ")";
				newDir = new File(currentPath.toString() + "/" + tempName);
				suffix++;
			}

			EditText nameEdit = (EditText) dialog
					.findViewById(R.id.folder_name);
			nameEdit.setText(tempName);
		}
			break;

		case 17:
			dialogAdapter.notifyDataSetChanged();
			break;

		case 10: {
			String notice = getString(2131230838);
			((AlertDialog) dialog).setMessage(notice);
		}
			break;

		// Inside an archive, the existence check is made on the archive file and the size comes
		// from the entry. On disk the size stays 0 here, and a new FileSizeTask runs after any
		// earlier one is cancelled.
		case 7: {

			FileItem fi = (FileItem) files.get(selectedPosition);
			StringBuffer pathBuffer = new StringBuffer().append(currentPath)
					.append("/").append(fi.label);

			String fullPath = pathBuffer.toString();

			File file = archivePath == null ? (new File(fullPath))
					: (new File(archivePath));
			if (file.exists()) {
				ImageView v = (ImageView) dialog.findViewById(R.id.detail_dialog_icon);
				// Icon priority is the cached thumbnail, then the resource in iconRes, otherwise no
				// image.
				Drawable d = (Drawable) thumbnailCache.get(fullPath);

				if (d != null) {
					detailDialogBuilder.setIconDrawable(d);
				} else if (fi.iconRes != -1) {
					detailDialogBuilder.setIconResource(fi.iconRes);
				} else {
					v.setImageDrawable(null);
				}

				// Files are truncated at the start so the extension stays visible; folders are
				// truncated at the end.
				if (fi.childCount < 0) {
					detailDialogBuilder.setNameText(fi.label,
							TextUtils.TruncateAt.START);
				} else {
					detailDialogBuilder.setNameText(fi.label,
							TextUtils.TruncateAt.END);
				}

				// The path line shows the parent of fullPath: "/sdcard/a/b.txt" shows "/sdcard/a".
				int index = fullPath.lastIndexOf("/");
				String shortPath = fullPath;
				if (index > 0) {
					shortPath = fullPath.substring(0, index);
				}
				detailDialogBuilder.setPathText(shortPath);

				if (sizeTask != null) {
					sizeTask.cancel(true);
				}

				long size = 0;
				if (archivePath != null) {
					if (FileUtil.isZipFile(archivePath)) {
						size = ZipUtils.getEntrySize(archivePath, fullPath);
					} else if (FileUtil.isRarFile(archivePath)) {
						size = RarUtil.getEntrySize(archivePath, fullPath);

					}
				} else {
					sizeTask = new FileSizeTask(this);
					sizeTask.execute(null, null, null);
				}

				detailDialogBuilder.setSizeText(formatSize(size));
				detailDialogBuilder.setTimeText(formatDate(fi.lastModified));
			}
		}
			break;
		case 9: {

			String message = String.format(getResources().getString(
					R.string.notice_exist_conflict), conflictName,
					conflictPath);
			((AlertDialog) dialog).setMessage(message);
		}
			break;
		// Dialog 19 shows totalSize and the free and total storage sizes, each formatted by
		// formatSize.
		case 19: {
			TextView tv = (TextView) dialog
					.findViewById(R.id.retrieve_password_used);
			tv.setText(String.format(getString(R.string.retrieve_password_used_format),
					formatSize(totalSize)));
			tv = (TextView) dialog.findViewById(R.id.retrieve_password_free);
			tv.setText(String.format(getString(R.string.retrieve_password_free_format),
					formatSize(FileUtil.getAvailableStorageSize())));
			tv = (TextView) dialog.findViewById(R.id.retrieve_password_total);
			tv.setText(String.format(getString(R.string.retrieve_password_total_format),
					formatSize(FileUtil.getTotalStorageSize())));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Handles at most one hand-off from MessageList, checked in this order. A current path opens
	 * that archive, prefixed with "/mnt", and sets restoring. A pending path opens that path, as
	 * an archive when it is compressed, and sets fromSearch. Otherwise pending intents start a
	 * copy or cut, in paste mode at rootPath, or a safebox removal, in move mode in the file's
	 * parent folder, which is created if missing.
	 */
	@Override
	protected void onResume() {
		fromSearch = false;
		if (MessageList.getCurrentPath() != null) {
			String path = "/mnt" + MessageList.getCurrentPath();
			MessageList.setCurrentPath(null);
			currentPath.delete(0, currentPath.length());
			currentPath.append(path);
			archivePath = path;
			startScan(path, path);

			restoring = true;
		} else {
			String path = MessageList.takePendingPath();
			if (path != null) {
				scrollPositions.clear();
				archivePath = null;
				pendingPaths.clear();
				sourceDir = null;
				clearSelection();
				MessageList.setPendingPath((String) null);
				currentPath.delete(0, currentPath.length());
				currentPath.append(path);
				// startScan gets the path as archivePath only when FileUtil.isCompressedFile
				// accepts it.
				startScan(path, FileUtil.isCompressedFile(path) ? path : null);
				fromSearch = true;
			} else {
				ArrayList intents = MessageList.drainPendingIntents();
				if (intents.size() > 0) {
					// If storage was not found in onCreate, the drained intents are not used, and
					// the method returns after super.onResume without the UpdateManager and
					// SdcardHandler calls below.
					if (!started) {
						super.onResume();
						return;
					}
					scrollPositions.clear();
					archivePath = null;
					pendingPaths.clear();

					clearSelection();
					int i;
					// The first intent's action sets operationType for all of them; an action that
					// matches none leaves the previous value.
					String action = ((Intent) intents.get(0)).getStringExtra(MessageList.fileActionKey);
					if (action.equals(MessageList.fileCopyKey)) {
						operationType = 1;
					} else if (action == MessageList.fileCutKey) {
						operationType = 2;
					} else if (action == MessageList.removeSafeboxKey) {
						operationType = 3;
					}

					if ((operationType == 2)
							|| (operationType == 1)) {

						currentPath.delete(0, currentPath.length());
						currentPath.append(rootPath.toString());
						navigateTo(currentPath.toString());

						for (i = 0; i < intents.size(); i++) {
							pendingPaths.add(((Intent) intents.get(i))
									.getStringExtra(MessageList.filePathKey));
						}
						enterPasteMode();
					} else if (operationType == 3) {
						// The target folder is the parent of the name SafeBoxHandle gives for the
						// first intent's path, and every intent's path goes into safePaths.
						String filePath = ((Intent) intents.get(0))
								.getStringExtra(MessageList.filePathKey);
						String fullPath = SafeBoxHandle.getInstance()
								.getFileName(filePath);

						currentPath
								.delete(0, currentPath.length());
						currentPath.append(fullPath.substring(0, fullPath
								.lastIndexOf("/")));
						File dir = new File(currentPath.toString());
						if (!dir.exists()) {
							dir.mkdirs();
						}

						navigateTo(currentPath.toString());
						safePaths.clear();
						for (i = 0; i < intents.size(); i++) {
							safePaths.add(((Intent) intents.get(i))
									.getStringExtra(MessageList.filePathKey));
						}
						enterMoveMode();
					}
				}
			}
		}

		// The SdcardHandler registration here is paired with unregister in onStop.
		super.onResume();
		UpdateManager.getInstance().setContext(this);
		SdcardHandler.getInstance().register(this);
	}

	/**
	 * Leaving the screen ends selection mode, closes the progress dialog and forgets selected and
	 * pending paths, so a pending copy or cut does not survive a pause.
	 */
	@Override
	protected void onPause() {
		exitSelectionMode();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		selectedItems.clear();
		pendingPaths.clear();
		restoring = false;
		super.onPause();
	}

	/**
	 * Back first leaves any non-zero mode, clearing the selected, pending and safe paths. At
	 * rootPath it switches to FileCategory after a search, or else finishes with a fade. Below
	 * rootPath it goes up one level. While restoring is true, Back gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 是否监听后退键
			if (restoring) {
				result = super.onKeyDown(keyCode, event);
			} else {
				if (mode != 0) {
					selectedItems.clear();
					pendingPaths.clear();
					safePaths.clear();
					exitSelectionMode();
					result = true;
				} else {
					if (currentPath.toString().equals(rootPath.toString())) {
						if (fromSearch) {
							((FileManager) getParent()).switchTo("FileCategory",
									FileCategory.class);
						} else {
							finish();
							this.overridePendingTransition(
									android.R.anim.fade_out,
									android.R.anim.fade_in);
						}

						result = true;
					} else {
						popDirectory();
						result = true;
					}
				}
			}
		} else {

			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdcardHandler.getInstance().unregister(this);
	}
}
