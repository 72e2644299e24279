/*
 * Reads the whole SVG file into memory and loads it into the inherited web view as image/svg+xml,
 * with the page URL as its base. When the page URL is absent, the file's own folder is used as the
 * base. When reading fails, the exception is reported and the file is loaded by its file URL
 * instead.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.content.Context;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.external.reader.ReaderFileStatistic;
import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;

import java.io.File;
import java.io.FileInputStream;

/**
 * Shows a saved web page's SVG file with the page it came from as its base, so that its links
 * and images resolve.
 */
public class SvgPageReader extends WebPageReader {

	String filePath = null;
	String pageUrl = null;
	ReaderFileStatistic statistic = null;

	public SvgPageReader(Context context, String filePath, String pageUrl, IReaderProxy proxy, ReaderFileStatistic statistic) {
		super(context);
		this.filePath = filePath;
		this.pageUrl = pageUrl;
		this.statistic = statistic;
	}

	@Override
	public void onShow() {
		File file = new File(this.filePath);
		// The buffer is sized from the file length, so a missing file gives an empty buffer, and
		// opening it then fails into the fallback.
		byte[] data = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				int n = 0;
				// A single read may return fewer bytes than asked, so reading repeats until the
				// buffer is full or the stream ends.
				while (n < data.length) {
					int r = in.read(data, n, data.length - n);
					if (r < 0) {
						break;
					}
					n += r;
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			this.statistic.reportException("SvgPageReader:onShow", e);
			// On any read failure the web view opens the file directly by path.
			this.webView.loadUrl("file://" + file.getAbsolutePath());
			return;
		}
		String base = this.pageUrl != null ? this.pageUrl : "file://" + file.getParent() + "/";
		this.webView.loadDataWithBaseURL(base, new String(data), "image/svg+xml", "utf-8", null);
	}
}
