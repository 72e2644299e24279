/*
 * Builds a vertical form holding a title, a label for the destination folder, a single-line name
 * field and a Save button. The folder depends on target: the opened file's parent when that folder
 * is writable, the download folder when one is available, otherwise a Documents folder under the
 * app's directory, created on demand. setFile fills in the name and load shows the folder. Save
 * trims the name, does nothing when it is empty, and otherwise passes folder plus name to the
 * proxy's saveAs. destroy detaches the page from whatever parent holds it.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.reader.dex.proxy.FileReaderProxy;

import java.io.File;

import qb.file.R;

/**
 * The save-as page over the reader: the folder the copy goes to (by target) and its name, which
 * the user may change; saving hands the new path to the reader window.
 */
public class SaveAsPage extends LinearLayout {

	/**
	 * The app's documents folder.
	 */
	public static final int DEFAULT_TARGET = 0;
	/**
	 * The download folder, for documents that other apps opened here.
	 */
	public static final int FIRST_ALT_TARGET = 1;
	/**
	 * The document's own folder, for documents edited from the file pages.
	 */
	public static final int SECOND_ALT_TARGET = 2;

	FileReaderProxy proxy = null;
	/**
	 * Chosen once at construction; any value other than the two alternatives uses the default
	 * folder.
	 */
	int target = DEFAULT_TARGET;
	String cachePath = null;
	TextView folderText = null;
	EditText nameInput = null;

	public SaveAsPage(Context context, FileReaderProxy proxy, int target) {
		super(context);
		this.proxy = proxy;
		this.target = target;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		int side = ResourceUtils.getDimensionPixelSize(R.dimen.common_margin_side);
		setPadding(side, side, side, side);
		TextView title = new TextView(context);
		title.setText(ResourceUtils.getString(R.string.reader_save_as_txt));
		title.setGravity(Gravity.CENTER);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height)));
		this.folderText = new TextView(context);
		addView(this.folderText);
		this.nameInput = new EditText(context);
		this.nameInput.setSingleLine();
		addView(this.nameInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Button save = new Button(context);
		save.setText(ResourceUtils.getString(R.string.reader_save_txt));
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a name of only spaces count as empty, so nothing is saved. The
				// folder is worked out again at the tap, so it can differ from the one load
				// showed.
				String name = SaveAsPage.this.nameInput.getText().toString().trim();
				if (!TextUtils.isEmpty(name)) {
					SaveAsPage.this.proxy.saveAs(getTargetDir() + File.separator + name);
				}
			}
		});
		addView(save, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * cachePath is the folder keyed by the document and its date for the reader's work files;
	 * name is the name offered for the copy.
	 */
	public void setFile(String cachePath, String name) {
		this.cachePath = cachePath;
		this.nameInput.setText(name);
	}

	String getTargetDir() {
		// Each alternative falls through to the default folder when it is unavailable: for
		// example, a file opened from a read-only folder is saved under Documents.
		if (this.target == SECOND_ALT_TARGET) {
			File parent = new File(this.proxy.getFilePath()).getParentFile();
			if (parent != null && parent.canWrite()) {
				return parent.getAbsolutePath();
			}
		} else if (this.target == FIRST_ALT_TARGET) {
			File download = FileUtils.getExternalAvailableQQBrowserDirForDownload();
			if (download != null) {
				return download.getAbsolutePath();
			}
		}
		File dir = new File(FileUtils.getQQBrowserDir(), "Documents");
		// mkdirs leaves an existing folder as it is, so this runs on every call without checking
		// first.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * Shows the target folder.
	 */
	public void load() {
		this.folderText.setText(getTargetDir());
	}

	public void destroy() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
