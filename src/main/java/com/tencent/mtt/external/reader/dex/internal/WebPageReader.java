/*
 * Base for readers that display their content in a single WebView that it creates and owns.
 * Subclasses only decide what to load in onShow. The back key first walks back through the web
 * view's history, and destroy tears the web view down.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.tencent.mtt.external.reader.facade.ReaderFacade;

/**
 * A reader that shows its file or page in a web view.
 */
public abstract class WebPageReader extends ReaderFacade {

	protected Context context = null;
	protected WebView webView = null;

	protected WebPageReader(Context context) {
		this.context = context;
		this.webView = new WebView(context);
	}

	@Override
	public View getView() {
		return this.webView;
	}

	@Override
	public void destroy() {
		// After this the web view cannot be used, so the reader is not shown again.
		this.webView.destroy();
	}

	@Override
	public boolean onBackPressed() {
		// Back goes through the pages visited in the web view first; only when there is no history
		// is the key left to the window.
		if (this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onSizeChanged(int width, int height) {
		// The web view is asked to lay out again for the new size; the sizes themselves are not
		// used.
		this.webView.requestLayout();
	}

	@Override
	public boolean handleFeature(int featureId) {
		return false;
	}

	@Override
	public void refreshSkin() {
		this.webView.invalidate();
	}
}
