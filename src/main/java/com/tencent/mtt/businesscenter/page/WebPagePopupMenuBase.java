/*
 * Base for long-press menus on a web page that also serve as the plugin system's callback.
 * Subclasses show and dismiss the menu and fill the package-private fields before a plugin is
 * prepared. Only onPrepareFinished acts, turning those fields into a window load; the download and
 * progress callbacks are left empty.
 */
package com.tencent.mtt.businesscenter.page;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.plugin.IQBPluginSystemCallback;
import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.common.HitTestResult;
import com.tencent.mtt.browser.plugin.facade.data.PluginParam;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.MttToaster;

import qb.business.R;

/**
 * The menu a long press on a page opens, and the plugin that one of its items asks for: once the
 * plugin is ready, it opens on the page and text kept in pluginParams.
 */
public abstract class WebPagePopupMenuBase implements IQBPluginSystemCallback {
	/**
	 * Filled by subclasses; onPrepareFinished reads pluginTag, pluginResourceType and
	 * pluginParams, so these must still hold the request's values when preparation finishes.
	 */
	Dialog popupMenu = null;
	String pluginTag = null;
	int pluginResourceType = 0;
	PluginParam pluginParams = null;

	public abstract void release();

	public abstract void showPopup(AdBlockWebView webView, HitTestResult hitResult, Bundle extraBundle);

	public abstract boolean onContextMenuRequested(View view);

	public abstract void dismissPopup();

	@Override
	public void onPrepareStart(String packageName) {
	}

	@Override
	public void onNeedDownloadNotify(String packageName, boolean isNeedDownload) {
	}

	@Override
	public void onDownloadCreateed(String packageName, String fileName) {
	}

	@Override
	public void onDownloadStart(String packageName, int totalLength) {
	}

	@Override
	public void onDownloadProgress(String packageName, int currentPosition, int totalLength) {
	}

	@Override
	public void onDownloadSuccessed(String packageName, String fileName) {
	}

	@Override
	public void onPrepareFinished(String packageName, QBPluginItemInfo info, int resultType, int errorCode) {
		// A failed result, a missing item info or no saved parameters ends in a toast instead of a
		// load.
		if (resultType != QBPluginSystem.RESULT_SUCCESS || info == null || pluginParams == null) {
			MttToaster.show(R.string.long_click_plugin_unavailable, 0);
			return;
		}
		Bundle extras = new Bundle();
		// These are the same keys LongClickPopupMenu reads from its bundle for the plugin and
		// share-text items.
		extras.putString("plugin_package_name", packageName);
		extras.putString("plugin_tag", pluginTag);
		extras.putInt("ResourceType", pluginResourceType);
		extras.putString("EventTargetText", pluginParams.text);
		QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams(pluginParams.url).setExtras(extras));
	}
}
