/*
 * Loads an SVG into the inherited web view by URL, with built-in zoom controls turned on.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.content.Context;

import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;

import java.io.File;

/**
 * Shows a local SVG image, or the one at url when it is given.
 */
public class SvgReader extends WebPageReader {

	String url = null;

	public SvgReader(Context context, String filePath, String url, IReaderProxy proxy) {
		super(context);
		// A given url wins; otherwise the file's absolute path becomes a file URL.
		this.url = url != null ? url : "file://" + new File(filePath).getAbsolutePath();
		this.webView.getSettings().setBuiltInZoomControls(true);
	}

	@Override
	public void onShow() {
		this.webView.loadUrl(this.url);
	}
}
