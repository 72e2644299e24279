/*
 * A web page reader that records the file type as apk in the statistic at construction. When
 * shown, it posts postData's bytes to postUrl, or simply loads postUrl when there is no data.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.content.Context;

import com.tencent.mtt.external.reader.ReaderFileStatistic;
import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;

/**
 * Shows the page at postUrl (sent postData when there is some) for a package file that is
 * offered from the web.
 */
public class ApkReader extends WebPageReader {

	String postUrl = null;
	String postData = null;

	public ApkReader(Context context, String postUrl, String postData, IReaderProxy proxy, ReaderFileStatistic statistic) {
		super(context);
		this.postUrl = postUrl;
		this.postData = postData;
		statistic.setFileExt("apk");
	}

	@Override
	public void onShow() {
		if (this.postData != null) {
			this.webView.postUrl(this.postUrl, this.postData.getBytes());
		} else {
			this.webView.loadUrl(this.postUrl);
		}
	}
}
