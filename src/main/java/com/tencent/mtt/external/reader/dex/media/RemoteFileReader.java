/*
 * Displays a server-side document in the inherited web view: the reader POSTs postData to postUrl
 * when there is some, and otherwise simply loads postUrl. The open result is recorded as success
 * as soon as the reader is built.
 */
package com.tencent.mtt.external.reader.dex.media;

import android.content.Context;

import com.tencent.mtt.external.reader.ReaderFileStatistic;
import com.tencent.mtt.external.reader.dex.internal.WebPageReader;
import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;

/**
 * Shows a file that stays on the server: the page at postUrl, sent postData when there is some.
 */
public class RemoteFileReader extends WebPageReader {

	String postUrl = null;
	String postData = null;

	public RemoteFileReader(Context context, IReaderProxy proxy, String postUrl, String postData, ReaderFileStatistic statistic) {
		super(context);
		this.postUrl = postUrl;
		this.postData = postData;
		// Recorded at construction, before any page has loaded.
		statistic.setOpenResult(1);
	}

	@Override
	public void onShow() {
		if (this.postData != null) {
			// postData is encoded with the platform default charset and sent as the POST body.
			this.webView.postUrl(this.postUrl, this.postData.getBytes());
		} else {
			this.webView.loadUrl(this.postUrl);
		}
	}
}
