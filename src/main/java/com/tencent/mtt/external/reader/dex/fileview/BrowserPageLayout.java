/*
 * Holds a web view for a browser-style page and exposes back navigation and teardown for it.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.file.R;

public class BrowserPageLayout extends QBLinearLayout {

    protected static final int titleBarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);

    private AdBlockWebView webView;
    protected static final int iconSize = ResourceUtils.getDimensionPixelSize(qb.res.Dimens.file_icon_size);
    protected static int instanceCount = 0;

    protected BrowserPageLayout() {
        super((Context)null);
    }

    /**
     * Returns false when there is no web view or no history to go back to, so the caller can
     * handle the back action itself.
     */
    public boolean goBackIfPossible() {
    	boolean ret = false;
    	if (webView != null && webView.canGoBack())
    	{
    		webView.goBack();
    		ret = true;
    	}
    	return ret;
    }
    
    /**
     * Clears the reference after destroying it, so repeated calls and later goBackIfPossible calls
     * do nothing.
     */
    public void destroyWebView() {
    	if (webView != null)
    	{
    		webView.destroy();
    		webView = null;
    	}
    }
}
