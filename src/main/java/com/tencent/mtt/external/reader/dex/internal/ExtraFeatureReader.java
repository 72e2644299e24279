/*
 * Opens the document like any local document and keeps the extra bundle until the first page
 * shows.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;

/**
 * The reader for a document opened to use one feature of its plug-in (REQ_FEATURE_ID in extra):
 * the document opens as usual and the request goes to its plug-in once it is shown.
 */
public class ExtraFeatureReader extends LocalDocReader {

	Bundle extra = null;

	public ExtraFeatureReader(Context context, String filePath, String ext, IReaderProxy proxy, Bundle extra) {
		super(context, filePath, ext, proxy);
		this.extra = extra;
	}

	@Override
	void onFirstPageShown() {
		// Read before the superclass sets pageShown, so the feature action is sent only on the
		// first call even though this hook can run more than once.
		boolean first = !this.pageShown;
		super.onFirstPageShown();
		if (first && this.reader != null) {
			// The whole extra bundle goes along with the feature id, so the plug-in sees every key
			// the caller put in it.
			this.reader.doAction(this.extra.getInt("REQ_FEATURE_ID"), this.extra, new Bundle());
		}
	}
}
