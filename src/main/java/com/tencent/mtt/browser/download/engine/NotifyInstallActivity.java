/*
 * A screenless activity that launches a nested install intent and reports its outcome under
 * "DF_PUSH_INSTALL", then finishes at once. When the data string contains "install", it reports op
 * code 1 and registers an application-context receiver for package added or replaced broadcasts,
 * which reports 2 when the "pkgName" extra is installed. It then starts the nested intent and, two
 * minutes later, reports 3 if the package is still absent. Because both the receiver and the
 * delayed check are tied to the application context and a Handler, they keep running after
 * finish().
 */
package com.tencent.mtt.browser.download.engine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.utils.PackageUtils;

public class NotifyInstallActivity extends Activity
{

	public static final String INSTALL = "install";
	Intent intent;
	BroadcastReceiver installReceiver ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		intent = getIntent();
		CommonUtils.checkIntent(intent);
		super.onCreate(savedInstanceState);		
		if(intent != null && intent.getDataString() != null && intent.getDataString().contains(INSTALL))
		{
			DownloadStat.statEvent("DF_PUSH_INSTALL", 1, intent.getStringExtra("pkgName"));
			installReceiver = new BroadcastReceiver() {
			    @Override
			    public void onReceive(Context context, Intent receivedIntent) {
			    	// Reads the activity's captured intent, not the broadcast, so the package it
			    	// watches is fixed when onCreate runs.
			    	String pkgName = intent.getStringExtra("pkgName");
			    	
					if (TextUtils.equals(pkgName, PackageUtils.getPkgNameFromIntent(receivedIntent))) {
						try {
							// Both this receiver and the delayed runnable may unregister it, and
							// the second call throws, so the exception is swallowed.
							ContextHolder.getAppContext().unregisterReceiver(installReceiver);
						} catch (Exception e) {
						}
						DownloadStat.statEvent("DF_PUSH_INSTALL", 2, intent.getStringExtra("pkgName"));
					}
			    }
			};
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			// Package broadcasts carry a "package:" data URI, and without this scheme the filter
			// would match none of them.
			filter.addDataScheme("package");
			
			boolean regInstallReceiverSuc = false;
			try
			{
				ContextHolder.getAppContext().registerReceiver(installReceiver, filter);
				regInstallReceiverSuc = true;
			}
			catch (Exception e)
			{
				regInstallReceiverSuc = false;
				// On failure the delayed check is never scheduled, because regInstallReceiverSuc
				// stays false.
				installReceiver = null;
			}
			
			try
			{
				Intent install = getIntent().getParcelableExtra(INSTALL);
				if (install != null)
				{
					ComponentName target = install.resolveActivity(getPackageManager());
					// Only launches when the intent resolves to an activity in another package, so
					// it cannot reopen this app.
					if (target != null && !TextUtils.equals(getPackageName(), target.getPackageName()))
					{
						startActivity(install);
					}
				}
			}
			catch (Exception e)
			{
			}
			if(regInstallReceiverSuc)
			{
				// 两分钟后检查是否已安装，并注销监听
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						String pkgName = intent.getStringExtra("pkgName");
						// Package absence is checked through this activity as the context, even
						// though it has already finished by then.
						if(!isPackageInstalled(NotifyInstallActivity.this , pkgName))
						{
							DownloadStat.statEvent("DF_PUSH_INSTALL", 3, intent.getStringExtra("pkgName"));
						}
						try
						{
							ContextHolder.getAppContext().unregisterReceiver(installReceiver);							
						}
						catch (Exception e)
						{
						}
					}
				}, 120000);
			}
		}
		// Reached on every path, including when the data string lacks "install", so the activity
		// never stays visible.
		finish();	
	}
	
	private boolean isPackageInstalled(Context context, String pak)
	{
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = context.getPackageManager().getPackageInfo(pak, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		// NameNotFoundException leaves packageInfo null, so this returns true only when the
		// package manager knows the package.
		return packageInfo != null;
	}
}
