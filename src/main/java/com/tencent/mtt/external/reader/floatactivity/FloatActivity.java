/*
 * Builds a banner at the top of the window from intent extras that name a file and give two lines
 * of text, and closes itself after SHOW_TIME milliseconds. A tap records the click-report key if
 * one was given, starts an ACTION_VIEW intent for the file that only this app's package may take,
 * and then finishes.
 */
package com.tencent.mtt.external.reader.floatactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.http.MttMimeTypeMap;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.stat.StatManager;

import java.io.File;

import qb.file.R;

/**
 * The banner shown over the top of the screen after a document read here was left: tapping it
 * opens the document again; it goes away by itself after a few seconds.
 */
public class FloatActivity extends QbActivityBase {

	static final long SHOW_TIME = 5000L;

	String path = null;
	String clickReport = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		this.path = intent.getStringExtra("key_path");
		this.clickReport = intent.getStringExtra("key_click_reprot");
		String text1 = intent.getStringExtra("key_maintext1");
		String text2 = intent.getStringExtra("key_maintext2");
		// Fallbacks: an empty first line becomes the reopen string, and an empty second line
		// becomes the file's name (for /sdcard/a/b.docx that is b.docx). The second line stays
		// empty when no path was passed.
		if (TextUtils.isEmpty(text1)) {
			text1 = getString(R.string.reader_float_reopen);
		}
		if (TextUtils.isEmpty(text2) && this.path != null) {
			text2 = new File(this.path).getName();
		}
		LinearLayout banner = new LinearLayout(this);
		banner.setOrientation(LinearLayout.VERTICAL);
		banner.setBackgroundColor(0xFFFFFFFF);
		int pad = getResources().getDimensionPixelSize(R.dimen.common_margin_side);
		banner.setPadding(pad, pad, pad, pad);
		TextView main = new TextView(this);
		main.setText(text1);
		banner.addView(main);
		TextView sub = new TextView(this);
		sub.setText(text2);
		banner.addView(sub);
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reopen();
			}
		});
		setContentView(banner);
		getWindow().setGravity(Gravity.TOP);
		// The runnable is posted on the banner view, so the banner closes after 5000 ms whether or
		// not it was tapped.
		banner.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, SHOW_TIME);
	}

	void reopen() {
		if (!TextUtils.isEmpty(this.clickReport)) {
			StatManager.getInstance().userBehaviorStatistics(this.clickReport);
		}
		if (this.path != null) {
			// The MIME type is looked up from the file's extension through MttMimeTypeMap.
			// setPackage limits the intent to this app, so a viewer from another app is never
			// chosen.
			String ext = FileUtils.getFileExt(this.path);
			Intent view = new Intent(Intent.ACTION_VIEW);
			view.setDataAndType(Uri.fromFile(new File(this.path)), MttMimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
			view.setPackage(getPackageName());
			// If nothing in this app takes the intent, the failure is only counted as a statistic,
			// and the banner still finishes below.
			try {
				startActivity(view);
			} catch (Exception e) {
				StatManager.getInstance().userBehaviorStatistics("reader_float_reopen_failed");
			}
		}
		finish();
	}
}
