/*
 * Shows a centred text view that says the file type is not supported; the text is set when the
 * reader is shown.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.external.reader.facade.ReaderFacade;

import qb.file.R;

/**
 * Shown for a file that no reader here can open: it says so.
 */
public class UnsupportedReader extends ReaderFacade {

	TextView view = null;

	public UnsupportedReader(Context context) {
		this.view = new TextView(context);
		this.view.setGravity(Gravity.CENTER);
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public void onShow() {
		this.view.setText(R.string.unsupport_file_type);
	}

	/**
	 * There is nothing to release, because the text view holds no resources.
	 */
	@Override
	public void destroy() {
	}

	@Override
	public boolean onBackPressed() {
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
		// Invalidating only redraws the view; the text colour is not changed here.
		this.view.invalidate();
	}
}
