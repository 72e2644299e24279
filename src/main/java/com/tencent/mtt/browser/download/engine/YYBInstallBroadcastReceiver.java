/*
 * Handles the result broadcast about an install request sent through YYB, reporting
 * "DF_YYB_INSTALL" events and tracking whether the package then gets installed. onReceive reads
 * the extras, finds the downloaded task matching "filepath", sets a setting flag and branches on
 * "errorcode". A nonzero code opens the file through IFileOpenManager and reports event 2, then 3
 * on install. Zero reports 0, then 1 on install. Each branch registers a temporary
 * application-context receiver for package broadcasts that notifies DownloadTaskManager, and a
 * main-looper timer unregisters it after two minutes at the latest.
 */
package com.tencent.mtt.browser.download.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.downloadprovider.DownloadproviderHelper;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.log.core.Logger;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import java.util.HashMap;

public class YYBInstallBroadcastReceiver extends BroadcastReceiver 
{
	private DownloadTask findDownloadedTask(String path)
	{
		DownloadTask task = null;
		// Empty paths and paths starting with "." are rejected, and the method returns null for
		// them.
		if(!TextUtils.isEmpty(path) && !path.startsWith("."))
		{
			// Splits at the last slash, so "/sdcard/a/b.apk" becomes directory "/sdcard/a" and
			// name "b.apk". A path with no slash gives pos -1, and the method returns null.
			int pos = path.lastIndexOf("/");
			if(pos >= 0 && pos < path.length())
			{
				String fileDir = path.substring(0, pos);
				String fileName = path.substring(pos + 1, path.length());
				task = DownloadproviderHelper.getDownloadedTask(fileDir, fileName);
			}
		}
		return task;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		CommonUtils.checkIntent(intent);
		// A missing "errorcode" defaults to -2, which is nonzero, so it takes the failure branch.
		int errCode = intent.getIntExtra("errorcode", -2);
		String msg = intent.getStringExtra("message");
		final String pkgName = intent.getStringExtra("pname");
		String versionCode = intent.getStringExtra("versioncode");
		String fileSize = intent.getStringExtra("filesize");
		String filePath = intent.getStringExtra("filepath");
		String appName = intent.getStringExtra("appname");
		// May be null, and every DownloadTaskManager notification below is then skipped.
		final DownloadTask downloadTask = findDownloadedTask(filePath);
		
		// Set on every broadcast, before branching, whatever the error code.
		SettingManager2.getInstance().setBoolean("spkIsYYBReceivedInstall", true);
		Logger.d("YYBInstallBroadcastReceiver", "[ID64196669] onReceive YYB got install request");

		if(errCode != 0)
		{
			McLogger.log("ISTBYYYB", pkgName, "\u8c03\u8d77\u5e94\u7528\u5b9d\u5931\u8d25", "" + errCode, "devuser", 1);

			Logger.d("YYBInstallBroadcastReceiver", "[ID64196669] onReceive YYB start failed");
			
			IFileOpenManager service = QBContext.getInstance().getService(IFileOpenManager.class);
			if (service != null) {
	            // The path is handed to the file-open service as the fallback, as the log line
	            // records, instead of going through YYB.
	            service.openFile(filePath, 11);
	            Logger.d("YYBInstallBroadcastReceiver", "[ID64196669] onReceive call system to install");
			}
            
            // 调起应用宝失败
            HashMap<String ,String> map = new HashMap<String ,String>();
            map.put("event", String.valueOf(2));
            map.put("pkgname", pkgName);        	
            StatManager.getInstance().statWithBeacon("DF_YYB_INSTALL", true, 0, 0, map, true);           
            if(downloadTask != null)
            {
            	// A new DownloadTask is constructed from the found one, so the looked-up instance
            	// itself is never passed to the manager.
            	DownloadTask fakeTask = new DownloadTask(downloadTask);	
            	DownloadTaskManager.getInstance().notifyInstallEvent(DownloadTaskManager.InstallCallType.CALLINSTALL, fakeTask, -1, true, -1, -1, -1, -1);
            }
            
			final BroadcastReceiver installReceiver = new BroadcastReceiver() {
			    @Override
			    public void onReceive(Context context, Intent packageIntent) {
					// Only broadcasts for the package named in "pname" count. Other installs
					// during the window are ignored.
					if (TextUtils.equals(pkgName, PackageUtils.getPkgNameFromIntent(packageIntent))) {
			         	HashMap<String ,String> map = new HashMap<String ,String>();
			            map.put("event", String.valueOf(3));
			            map.put("pkgname", pkgName);
			        	
			            StatManager.getInstance().statWithBeacon("DF_YYB_INSTALL", true, 0, 0, map, true);
			            
			            if(downloadTask != null)
			            {
			            	DownloadTask fakeTask = new DownloadTask(downloadTask);
			            	DownloadTaskManager.getInstance().notifyInstallEvent(DownloadTaskManager.InstallCallType.INSTALL_SUC_SYSTEM, fakeTask, -1, true, -1, -1, -1, -1);
			            }
			            
			            try
			            {
			            	// After the first match it unregisters itself. The later timed
			            	// unregister then throws, and that exception is swallowed.
			            	ContextHolder.getAppContext().unregisterReceiver(this);
			            }
			            catch (Exception e)
			            {
			            }
			    	} 
			    }
			};
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addDataScheme("package");
			ContextHolder.getAppContext().registerReceiver(installReceiver, filter);
			(new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try
					{
						// Caps listening at 120000 ms, which is two minutes. If the receiver
						// already removed itself, the exception is ignored.
						ContextHolder.getAppContext().unregisterReceiver(installReceiver);
					}
					catch (Exception e)
					{
					}
				}
			}, 120000);
		}
		else
		{
			McLogger.log("ISTBYYYB", pkgName, "\u8c03\u8d77\u5e94\u7528\u5b9d\u6210\u529f", "", "devuser", 1);

			Logger.d("YYBInstallBroadcastReceiver", "[ID64196669] onReceive YYB start success");
			
			//调起成功
            HashMap<String ,String> map = new HashMap<String ,String>();
            // Event codes in this file: 0 means the YYB start succeeded, 1 means installed after
            // that, 2 means the start failed, and 3 means installed after the fallback.
            map.put("event", String.valueOf(0));
            map.put("pkgname", pkgName);
        	
            StatManager.getInstance().statWithBeacon("DF_YYB_INSTALL", true, 0, 0, map, true);
            
            if(downloadTask != null)
            {
            	DownloadTask fakeTask = new DownloadTask(downloadTask);
            	DownloadTaskManager.getInstance().notifyInstallEvent(DownloadTaskManager.InstallCallType.CALLINSTALL_YYB, fakeTask, -1, true, -1, -1, -1, -1);
            }
            
			final BroadcastReceiver installReceiver = new BroadcastReceiver() {
			    @Override
			    public void onReceive(Context context, Intent packageIntent) {
					if (TextUtils.equals(pkgName, PackageUtils.getPkgNameFromIntent(packageIntent)))
					{
			         	HashMap<String ,String> map = new HashMap<String ,String>();
			            map.put("event", String.valueOf(1));
			            map.put("pkgname", pkgName);
			        	
			            StatManager.getInstance().statWithBeacon("DF_YYB_INSTALL", true, 0, 0, map, true);
			            // Self-unregistration sits inside this check. With no task found, the
			            // receiver stays registered until the timer and reports event 1 for each
			            // matching broadcast.
			            if(downloadTask != null)
			            {
			            	DownloadTask fakeTask = new DownloadTask(downloadTask);
			            	DownloadTaskManager.getInstance().notifyInstallEvent(DownloadTaskManager.InstallCallType.INSTALL_SUC_YYB, fakeTask, -1, true, -1, -1, -1, -1);
				            try
				            {
				            	ContextHolder.getAppContext().unregisterReceiver(this);
				            }
				            catch (Exception e)
				            {
				            }
			            }
			    	} 
			    }
			};
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addDataScheme("package");
			// Registered without a try block. The main-looper Handler below runs the removal on
			// the main thread whatever thread onReceive uses.
			ContextHolder.getAppContext().registerReceiver(installReceiver, filter);
			(new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
				
				@Override
				public void run() {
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
}
