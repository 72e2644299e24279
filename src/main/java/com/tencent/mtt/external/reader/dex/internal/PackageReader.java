/*
 * Shows an app package archive by reading its metadata with the PackageManager when onShow runs,
 * then building an icon, a label with the version, and an install button inside a vertical layout.
 * When the archive cannot be parsed, only a failure message is added. The install button hands the
 * file to the system package installer through a view intent.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;
import com.tencent.mtt.external.reader.facade.ReaderFacade;

import java.io.File;

import qb.file.R;

/**
 * Shows an app package file: its icon, name and version, and a button that installs it.
 */
public class PackageReader extends ReaderFacade {

	Context context = null;
	String filePath = null;
	LinearLayout view = null;

	/**
	 * The proxy is not kept; the layout is only created here, and its children are added in
	 * onShow.
	 */
	public PackageReader(Context context, String filePath, IReaderProxy proxy) {
		this.context = context;
		this.filePath = filePath;
		this.view = new LinearLayout(context);
		this.view.setOrientation(LinearLayout.VERTICAL);
		this.view.setGravity(Gravity.CENTER);
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public void onShow() {
		PackageManager pm = this.context.getPackageManager();
		// Flags 0 ask only for the basic package info; a file that is not a readable package gives
		// null.
		PackageInfo info = pm.getPackageArchiveInfo(this.filePath, 0);
		TextView name = new TextView(this.context);
		name.setGravity(Gravity.CENTER);
		// Parsing failed, so only the failure text is shown and no icon or button is built.
		if (info == null || info.applicationInfo == null) {
			name.setText(R.string.reader_file_open_failed);
			this.view.addView(name);
			return;
		}
		ApplicationInfo ai = info.applicationInfo;
		// loadIcon and loadLabel read the archive's resources through these paths, so they are
		// pointed at the file before either call.
		ai.sourceDir = this.filePath;
		ai.publicSourceDir = this.filePath;
		ImageView icon = new ImageView(this.context);
		icon.setImageDrawable(ai.loadIcon(pm));
		this.view.addView(icon);
		name.setText(ai.loadLabel(pm) + "\n" + info.versionName);
		this.view.addView(name);
		Button install = new Button(this.context);
		install.setText(R.string.reader_install_package);
		install.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(PackageReader.this.filePath)), "application/vnd.android.package-archive");
				// A context that is not an activity needs this flag to start an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PackageReader.this.context.startActivity(intent);
			}
		});
		this.view.addView(install);
	}

	@Override
	public void destroy() {
		// onShow adds new child views on every call, so clearing them here leaves the layout
		// empty.
		this.view.removeAllViews();
	}

	@Override
	public boolean onBackPressed() {
		// The back key is never used here, so the window handles it.
		return false;
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public boolean handleFeature(int featureId) {
		return false;
	}

	@Override
	public void refreshSkin() {
		this.view.invalidate();
	}
}
