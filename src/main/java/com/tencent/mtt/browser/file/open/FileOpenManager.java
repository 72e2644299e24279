/*
 * Routes an open request by type. Images go to ImageReaderController, documents and readable
 * extensions become an explicit ACTION_VIEW intent for ThirdCallActivity, and everything else
 * falls to openFileBySystem's implicit intent. Every launch goes through start(): it adds NEW_TASK
 * for contexts that aren't activities, and turns a failed launch into a toast on the main thread.
 * getMimeType supplies the type for every intent.
 */
package com.tencent.mtt.browser.file.open;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.data.type.FileTypeChecker;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;
import com.zalrovia.openmaster.thirdcall.ThirdCallActivity;

import java.io.File;
import java.util.Locale;

import qb.file.R;

/**
 * Opens a file: pictures in the picture reader, documents the readers take in the reader activity,
 * anything else with another app.
 */
public class FileOpenManager implements IFileOpenManager {

	private static FileOpenManager instance = null;

	public static synchronized FileOpenManager getInstance() {
		if (instance == null) {
			instance = new FileOpenManager();
		}
		return instance;
	}

	@Override
	public void openFile(String filePath, int from) {
		File file = new File(filePath);
		// Splits the path into parent and name and passes null for extra, context and bundle, so
		// the app context is used.
		openFile(file.getParent(), file.getName(), null, from, null, null);
	}

	/**
	 * The bundle's entries (the page's statistics) go to the reader activity with the file.
	 */
	@Override
	public void openFile(String dir, String fileName, String extra, int from, Context context, Bundle bundle) {
		// With the app context, start adds FLAG_ACTIVITY_NEW_TASK.
		if (context == null) {
			context = ContextHolder.getAppContext();
		}
		File file = new File(dir, fileName);
		String ext = FileUtils.getFileExt(fileName);
		// Images are recognized by file name before the extension checks, so an image never
		// reaches the reader activity.
		if (FileCategoryChecker.isImage(fileName)) {
			ImageReaderController.openFolderImages(context, file, null);
		} else if (FileTypeChecker.isDocumentExt(ext) || FileTypeChecker.isReadableExt(ext)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClass(context, ThirdCallActivity.class);
			intent.setDataAndType(Uri.fromFile(file), getMimeType(ext));
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// the reader activity tells the app's own files from those other apps send
			intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.getPackageName()));
			start(context, intent);
		} else {
			// extra and bundle are not passed on. showChooser false launches the default handler
			// directly, and the null mime type is derived again from the extension.
			openFileBySystem(file.getAbsolutePath(), null, ext, false, from);
		}
	}

	@Override
	public void openFileBySystem(String filePath, String mimeType, String fileExt, boolean showChooser, int from) {
		Context context = ContextHolder.getAppContext();
		// A missing extension or mime type is derived from the path, so callers may pass null for
		// both.
		if (TextUtils.isEmpty(fileExt)) {
			fileExt = FileUtils.getFileExt(filePath);
		}
		if (TextUtils.isEmpty(mimeType)) {
			mimeType = getMimeType(fileExt);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
		if (showChooser) {
			// The app's own reader activity is excluded from the chooser, so only other apps are
			// offered.
			intent = Intent.createChooser(intent, null);
			intent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, new ComponentName[] {new ComponentName(context, ThirdCallActivity.class)});
		}
		start(context, intent);
	}

	@Override
	public boolean canShowOtherApps(String fileExt, Context context) {
		if (context == null) {
			context = ContextHolder.getAppContext();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Only the extension matters here: a made-up file name yields the same type a real file of
		// that extension would.
		intent.setDataAndType(Uri.fromFile(new File("file." + fileExt)), getMimeType(fileExt));
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
			// Returns true at the first handler from another package; handlers only from this app,
			// or none at all, give false.
			if (!context.getPackageName().equals(info.activityInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The mime type of a file extension, or any type when it is unknown.
	 */
	public static String getMimeType(String ext) {
		String mime = TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
		return mime == null ? "*/*" : mime;
	}

	private static void start(final Context context, Intent intent) {
		// A context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
				@Override
				public void run() {
					Toaster.show(context, context.getString(R.string.file_op_no_app), 0);
				}
			});
		}
	}
}
