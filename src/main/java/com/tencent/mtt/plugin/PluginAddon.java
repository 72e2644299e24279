/*
 * Provides a base plugin add-on that the host initializes with the plugin APK path, class loader,
 * package info and callback. It can show two kinds of UI: a centred alert dialog wrapping a
 * caller-supplied view, and a bottom grid menu of refresh items. init must run first, since it
 * sets the package info read by getPackageName and builds the PluginContext stored in a static map
 * keyed by APK path, which removeCachedContext clears. Alert dialog button clicks reach onOK,
 * onCancel and onOther, and grid taps go to the listener passed to showBottomView. The lifecycle
 * and browser-event callbacks are empty here.
 */
package com.tencent.mtt.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.plugin.facade.connectivity.ConnectivityInfo;
import com.tencent.mtt.browser.plugin.jar.PluginContext;
import com.tencent.mtt.browser.plugin.jar.PluginJarManager;
import com.tencent.mtt.browser.window.WindowEventListener;
import com.tencent.mtt.browser.window.WindowManager;
import com.tencent.mtt.extension.IPluginCallback;
import com.tencent.mtt.extension.PluginPojo;
import com.tencent.mtt.proguard.KeepAll;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.dialog.alert.DialogTheme;
import com.tencent.mtt.view.dialog.bottomsheet.GridMenuDialog;
import com.tencent.mtt.view.dialog.bottomsheet.QBGridMenuDialogItem;

import java.util.HashMap;
import java.util.Map;

@KeepAll
public class PluginAddon implements IPluginAddon {
	
	protected PackageInfo mPackageInfo;
    protected boolean mIsRunInPlugin = false;
	protected Activity mOutActivity = null;
    public Context mContext = null;
    boolean mFinished = false;
    public View mContentView = null;
	protected String mApkPath = "";
	protected IPluginCallback mPluginCallback = null;
	private Intent mIntent = null;
	private ClassLoader mDexClassLoader = null;
	/**
	 * Shared by every instance: one PluginContext per APK path, overwritten on each init for that
	 * path and dropped by removeCachedContext.
	 */
	private static final Map<String, Context> sID2Context = new HashMap<String, Context>();
	
	public static void removeCachedContext(String filePath)
	{
		sID2Context.remove(filePath);
	}

    /**
     * Closes at most one dialog per call and drops its reference: the alert dialog if one exists,
     * otherwise the bottom grid menu, so with both open a second call is needed to close the grid.
     */
    public void closeView() {
    	if (mPluginDlg != null) {
    		mPluginDlg.dismiss();
    		mPluginDlg = null;
    	} else if(null != mRefrshDialog) {
    		mRefrshDialog.dismiss();
    		mRefrshDialog = null;
    	}
    }
	
	/**
	 * Unlike closeView, keeps the alert dialog reference so showView can display the same dialog
	 * again; the grid menu is still released.
	 */
	public void dismissView() {
		if (mPluginDlg != null) {
			mPluginDlg.dismiss();
		} else if(null != mRefrshDialog) {
    		mRefrshDialog.dismiss();
    		mRefrshDialog = null;
    	}
	}
	
	@Override
	public Intent getIntent() {
		return mIntent;
	}

    @Override
    public String getPackageName() {
    	// Throws NullPointerException if called before init has stored the package info.
    	return mPackageInfo.packageName;
    }
	
	@Override
	public void init(String apkPath, Activity outActivity,
			ClassLoader dexClassLoader, PackageInfo pkgInfo, 
			IPluginCallback callback) {
		mIsRunInPlugin = true;
		mDexClassLoader = dexClassLoader;
        mOutActivity = outActivity;
	    mApkPath = apkPath;
	    mPackageInfo = pkgInfo;
	    mPluginCallback = callback;
	    
		mContext = sID2Context.get(mApkPath);
		// A new PluginContext is built on every init from the host activity, the APK path and the
		// plugin's class loader, and it overwrites the cache entry for this path.
		mContext = new PluginContext(outActivity, 0, mApkPath, mDexClassLoader);
		sID2Context.put(mApkPath, mContext);
	}
	
	/**
	 * Defaults style to 0 and, through the next overload, bkStyle to 1, which gives the
	 * header-less dialog style.
	 */
	public void initView(View v, String title, String allPrompt, String okText, String cancelText) {
		initView(v, title, allPrompt, okText, cancelText, 0);
	}
	
	/**
	 * Cancel is the only dialog button with built-in handling: it closes whichever dialog is open.
	 */
	@Override
	public void onCancel() {
		closeView();
	}
	
	@Override
	public void onOther() {
	}

	@Override
	public void onOK() {
	}

	public void initView(View v, String title, String allPrompt, String okText, String cancelText, int style) {
		initView(v, title, allPrompt, okText, cancelText, style, 1);
	}
	
	public void initView(View v, String title, String allPrompt, String okText, String cancelText, int style, int bkStyle) {
		
		// Only one alert dialog is kept: an earlier one is dismissed and replaced rather than
		// stacked.
		if (mPluginDlg != null) {
			mPluginDlg.dismiss();
			mPluginDlg = null;
		}
		
		// A bkStyle of 1 selects the header-less white style; any other value, such as 0, keeps
		// the style with a header.
		DialogTheme.Style mStyle = DialogTheme.Style.WHITE_WITH_HEADER;
		if(bkStyle == 1) {
			mStyle = DialogTheme.Style.WHITE_WITHOUT_HEADER;
		}
		DialogBuilder builder = new DialogBuilder();
		builder.setTitle(title);
		builder.setMessage(allPrompt, 1);
		builder.setPositiveButton(okText, 0x00 | 0x03);
		builder.setNegativeButton(cancelText, 0x00 | 0x03);
		builder.setStyle(mStyle);
		mPluginDlg = builder.create();
		mPluginDlg.enableControl(false, false);
		mPluginDlg.setWidthRatio(0.75f);
		mPluginDlg.setCustomView(v);
        // With auto-dismiss off, closing is left to the click handlers: the default onCancel calls
        // closeView, while onOK and onOther do nothing.
        mPluginDlg.setAutoDismiss(false);
        mPluginDlg.setButtonClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				int id = v.getId();
				// button ids assigned by the dialog: 100 = ok, 101 = cancel, 102 = other
				switch (id)
				{
				case 100:
					onOK();
					break;
				case 101:
					onCancel();
					break;
				case 102:
					onOther();
					break;
				default:
					break;
				}
			}
        });
        mPluginDlg.show();
	}
	
	private AlertDialog mPluginDlg;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}
	
	@Override
	public void onBrowserRestart() {		
	}
	
	@Override
	public void onRestart() {		
	}
	
	@Override
	public void setIntent(Intent intent) {
		mIntent = intent;
	}

	/**
	 * Re-shows the alert dialog kept by dismissView; does nothing after closeView or before
	 * initView.
	 */
	public void showView() {
		if (mPluginDlg != null) {
			mPluginDlg.show();
		}
	}

	@Override
	public void onBrowserWindowChanged(int windowId) {
	}
	
	@Override
	public void onBrowserWindowClosed(int windowId) {
		
	}
	
	@Override
	public void onInputMethodViewSizeChange(int oldWidth, int oldHeight,
			int newWidth, int newHeight) {
	}

	@Override
	public void onBrowserStop() {
	}
	
	private RefrshDialog mRefrshDialog = null;
	public void showBottomView(String title, PluginPojo.RefreshItemData[] data, IPluginCallback.AddonItemClickListener listener) {
		// Any previous grid menu is dismissed first, so only one is open at a time.
		if(null != mRefrshDialog) {
			mRefrshDialog.dismiss();
			mRefrshDialog = null;
		}
		
		// The grid is attached to the activity that FunctionWindowManager reports as current, not
		// to the activity given to init.
		mRefrshDialog = new RefrshDialog(FunctionWindowManager.getInstance().getCurrentActivity());
		// With a null or empty title, setTitle is skipped.
		if(!StringUtils.isEmpty(title)) {
			mRefrshDialog.setTitle(title);
		}
		mRefrshDialog.addData(data, listener);
		mRefrshDialog.show();
	}
	
	@Override
	public void onConnectivityChanged(ConnectivityInfo connectionInfo) {
		
	}
	
	@Override
	public void onHiddenInputMethod() {
		
	}
	
	@Override
	public boolean onHide() {
		return false;
	}
	
	@Override
	public void onScreenOff() {
		
	}
	
	@Override
	public void onScreenOn() {
		
	}
	
	@Override
	public void onShowInputMethod() {
		
	}
	
	@Override
	public void onSkinChanged(int skinCategory, boolean isNady) {
		
	}
	
	/**
	 * Bottom grid menu that forwards item taps and cancel to the plugin's listener and closes
	 * itself when the browser page changes. It listens to WindowManager only between onStart and
	 * onStop.
	 */
	private static class RefrshDialog extends GridMenuDialog implements
			WindowEventListener, GridMenuDialog.GridClickListener {
		
		private IPluginCallback.AddonItemClickListener mClicckListener = null;

		public RefrshDialog(Context context) {
			super(context);
			setGridClickListener(this);
		}

		public void addData(PluginPojo.RefreshItemData[] data, IPluginCallback.AddonItemClickListener listener) {
			// A null array adds no items and leaves any earlier listener in place. Null entries
			// are skipped, so a three-element array with one null yields two items.
			if(null != data) {
				mClicckListener = listener;
				for(int i = 0; i < data.length; i++) {
					if(null != data[i]) {
						addItem(0, new QBGridMenuDialogItem(getContext(), data[i].id, data[i].text, data[i].image));
					}
				}
			}
		}

		@Override
		public void onPageChanged() {
			// Dismissal is posted to the dialog's handler rather than done inside the window event
			// callback.
			mHandler.post(new Runnable(){

				@Override
				public void run() {
					dismiss();
				}
				
			});
		}

		@Override
		public void onButtonCancel() {
			if(null != mClicckListener) {
				mClicckListener.onButtonCancel();
			}
			
			// When the listener is itself a plugin, cancelling also stops it and removes it from
			// PluginJarManager, after the listener's own onButtonCancel has run.
			if(mClicckListener instanceof IPluginBase) {
				IPluginBase plugin = (IPluginBase)mClicckListener;
				PluginJarManager.getInstance().stopPlugin(plugin, false, true);
				PluginJarManager.getInstance().removePlugin(plugin);
			}
		}

		@Override
		public void onItemClick(int id) {
			if(null != mClicckListener) {
				mClicckListener.onClick(id);
			}
		}

		@Override
		protected void onStart() {
			super.onStart();
			// Registered only while the menu is started and removed again in onStop, so page
			// changes are heard only while it is on screen.
			WindowManager.getInstance().addListener(this);
		}

		@Override
		protected void onStop() {
			super.onStop();
			WindowManager.getInstance().removeListener(this);
		}
	}
}
