/*
 * Turns download-engine events into user-facing actions. handleMessage switches on msg.what and
 * shows dialogs, message bubbles, system notifications and toasts, opens function windows, or
 * starts follow-up work for a finished task. A single instance comes from getInstance, and bind
 * supplies the DownloadTaskManager and DownloadActionListener. The batch, video, storage and
 * restart branches read these from the engine and listener fields. A completed APK that qualifies
 * for auto-install first gets a remote signature lookup, then openDownloadedFile passes it to the
 * installer. Click handlers run after handleMessage returns, so they capture ids, infos and
 * managers as final locals.
 */
package com.tencent.mtt.browser.download.engine;

import MTT.GetDistPkgSigReq;
import MTT.GetDistPkgSigRsp;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.data.type.FileTypeChecker;
import com.tencent.common.http.Apn;
import com.tencent.common.http.QueenConfig;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.downloadprovider.DownloadproviderHelper;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.AppWindowController;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.notification.facade.BubbleCallback;
import com.tencent.mtt.base.notification.facade.BubbleMessage;
import com.tencent.mtt.base.notification.facade.IMessageBubbleService;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.download.DownloadInstaller;
import com.tencent.mtt.browser.download.business.DownloadBusinessHelper;
import com.tencent.mtt.browser.download.business.DownloadSignatureWriter;
import com.tencent.mtt.browser.download.facade.DownloadInstallListener;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.download.ui.DownloadDialogListener;
import com.tencent.mtt.browser.download.ui.DownloadFlowController;
import com.tencent.mtt.browser.file.FileProvider;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.browser.security.facade.ISecurityManager;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.browser.video.facade.IVideoService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.external.reader.image.facade.IImageReaderOpen;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.tbs.common.download.BaseDownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import qb.basebusiness.R;

/**
 * handleMessage overrides the base class method. The signature-write path posts its delayed
 * installer launch through this object's postDelayed.
 */
public class DownloadTaskHandler extends DownloadBaseHandler{
	
	/**
	 * Set only by bind. The video and batch confirmation dialogs add tasks to this manager, while
	 * most other branches call DownloadTaskManager.getInstance() directly.
	 */
	DownloadTaskManager engine;
	/**
	 * Set only by bind. The storage dialogs use it to store and clear the pending download, and
	 * the restart dialog reports the restarted task to it.
	 */
	DownloadActionListener listener;
	/**
	 * Created lazily by getInstance. Nothing in this class resets it.
	 */
	private static DownloadTaskHandler instance = null;
	/**
	 * Read only by isDialogShowing. A null value counts as no dialog showing.
	 */
	Dialog dialog;

    /**
     * Returns at once if either argument is null. APKs are handled on the timeout executor: the
     * browser's own package is launched with a plain VIEW intent, and any other package goes
     * through DownloadInstaller with install stats. Every other file type goes to IFileOpenManager
     * with the folder, the name and the task id.
     */
    public static void openDownloadedFile(Context context, DownloadTask task) {
        if (context == null || task == null) {
            return;
        }

        // The id is converted to a String once because both DownloadInstaller.install and openFile
        // take it in that form.
        final String downloadTaskId = "" + task.getDownloadTaskId();

        if (task.isApkFile()) {
            BrowserExecutorSupplier.postForTimeoutTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                @Override
                public void doRun() {
                    // Only a package named exactly com.tencent.mtt takes this branch. The intent
                    // is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK
                    // is set.
                    if (!TextUtils.isEmpty(task.getPackageName()) && task.getPackageName().equals("com.tencent.mtt")) {
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.VIEW");
                        // FileProvider.parse turns the full file path into the URI given to the
                        // installer, together with the package-archive MIME type.
                        intent1.setDataAndType(FileProvider.parse(task.getFullFilePath()), "application/vnd.android.package-archive");
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.addFlags(3);
                        ContextHolder.getAppContext().startActivity(intent1);
                        // Any exception while listing or killing processes is swallowed, after the
                        // installer activity has already been started above.
                        try {
                            // On API 21/22, kill the other browser processes and then this one after starting the installer
                            int v = Build.VERSION.SDK_INT;
                            if (android.os.Build.VERSION_CODES.LOLLIPOP == v || android.os.Build.VERSION_CODES.LOLLIPOP_MR1 == v) {
                                ActivityManager activityManager = (ActivityManager) ContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                                List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
                                // The current process is killed last, after the loop. Other
                                // processes whose names start with com.tencent.mtt are killed
                                // before it.
                                if (null != appProcessList) {
                                    final int myPid = android.os.Process.myPid();
                                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                                        if (null != appProcess && !TextUtils.isEmpty(appProcess.processName) && appProcess.processName.startsWith("com.tencent.mtt") && appProcess.pid != myPid) {
                                            android.os.Process.killProcess(appProcess.pid);
                                        }
                                    }
                                    android.os.Process.killProcess(myPid);
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else {

                        // The listener reports event 2 to DF_YYB_INSTALL when installation starts
                        // and event 3 on success, both tagged with the task's package name.
                        // installFail reports nothing.
                        DownloadInstaller.install(task, context, downloadTaskId, false, new DownloadInstallListener() {

                            @Override
                            public void startInstall(DownloadTask dt) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("event", String.valueOf(2));
                                map.put("pkgname", task.getPackageName());
                                StatManager.getInstance().statWithBeacon("DF_YYB_INSTALL", true, 0, 0, map, true);
                            }

                            @Override
                            public void installSuccess(DownloadTask dt, Intent intent) {
                                //上报安装成功
                                String packageName = PackageUtils.getPkgNameFromIntent(intent);

                                // Success is counted only when the package name taken from the
                                // intent equals the task's. TextUtils.equals also treats two null
                                // names as equal.
                                if (TextUtils.equals(task.getPackageName(), packageName)) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("event", String.valueOf(3));
                                    map.put("pkgname", task.getPackageName());
                                    StatManager.getInstance().statWithBeacon("DF_YYB_INSTALL", true, 0, 0, map, true);
                                }
                            }

                            @Override
                            public void installFail(DownloadTask dt) {
                            }

                        });
                    }

                }

            });
        } else { //qbs文件和其他类型文件的展示
            // The file-open service may be absent. In that case nothing happens for non-APK files.
            IFileOpenManager fileOpenManager = QBContext.getInstance().getService(IFileOpenManager.class);
            if (fileOpenManager != null) {
                fileOpenManager.openFile(task.getFileFolderPath(), task.getFileName(), downloadTaskId, 11, null, null);
            }
        }
    }

	/**
	 * Runs on a background executor once a download completes. Only APKs whose archive package
	 * name starts with com.tencent.qlauncher.theme are copied, into tencent/qlauncher_themes under
	 * external storage. A THEME_DOWNLOAD_COMPLETE broadcast then carries the package name and a
	 * success state. Non-APK names, unparsable archives and copy errors end quietly.
	 */
	private void copyThemePackage(final DownloadTask task){
		
        String themePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/qlauncher_themes/";
		
		if(task == null || !FileCategoryChecker.isApk(task.getFileName())){
			return ;
		}
		
		try {
			// Example: folder /sdcard/Download and name a.apk give /sdcard/Download/a.apk, the
			// same path used as the copy source below.
			String filePath = task.getFileFolderPath() + "/" + task.getFileName();
			if(!TextUtils.isEmpty(filePath)){
				// getPackageArchiveInfo parses the APK on disk. A null result, for example from a
				// damaged file, ends the method without copying.
				PackageInfo info = ContextHolder.getAppContext().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
				if(info != null && !TextUtils.isEmpty(info.packageName)){
					if(info.packageName.startsWith("com.tencent.qlauncher.theme")){

						// forceMkdir creates any missing parent directories, so the copy has a
						// destination folder.
						FileUtils.forceMkdir(new File(themePath));
						FileUtils.copyFile(task.getFileFolderPath() + "/" + task.getFileName(), themePath + "/" +task.getFileName());

						// The broadcast is sent only after copyFile returns. A copy exception
						// jumps to the catch, so no success broadcast goes out for a failed copy.
						Intent themeComplete = new Intent("com.android.qlauncher.lite.action.THEME_DOWNLOAD_COMPLETE");
						themeComplete.putExtra("theme_packageName", info.packageName);
						themeComplete.putExtra("theme_downloadState", "success");
						ContextHolder.getAppContext().sendBroadcast(themeComplete);						
					}
				}
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Asks for confirmation before a video task is created. videoType 99 switches to a data-usage
	 * note that includes the file size; any other type uses the video confirmation text.
	 * Confirming adds the task to the given manager, saves its icon when info has an icon URL, and
	 * reports the result to info.observer. Cancelling reports onTaskCancelled.
	 */
	private static void showVideoDownloadDialog(final DownloadTaskManager manager, final DownloadInfo info)
	{
		final long fileSize = info.fileSize;
		String msg = null;
		String positiveText = null;
		if(info.videoType != 99) {
			msg = ResourceUtils.getString(R.string.video_download_confirm_msg);
			positiveText = ResourceUtils.getString(R.string.video_cp_cache_ok_bnt);
		}else{
			// Example: the file size is formatted by StringUtils.getSaveFlowSizeString and
			// inserted into the save_flow_note_without_wifi text.
			msg = ResourceUtils.getFormattedString(qb.basebusiness.R.string.save_flow_note_without_wifi, new Object[] { StringUtils.getSaveFlowSizeString(fileSize)});
			positiveText = ResourceUtils.getString(qb.common.Strings.confirm);
		}
		DialogBuilder builder = new DialogBuilder();
		// The network check runs after the message was chosen. Offline, it replaces that message
		// whatever the videoType, and only the cancel button is added.
		if(Apn.isNetworkAvailable())
		{
			builder.addPositiveButton(positiveText, 1);
			builder.addNegativeButton(ResourceUtils.getString(qb.common.Strings.cancel), 3);
		}
		else
		{
			msg = ResourceUtils.getString(R.string.download_network_unavailable);
			builder.addNegativeButton(ResourceUtils.getString(qb.common.Strings.cancel), 3);
		}
		final AlertDialog dialog = builder.create();
		if(dialog != null)
		{
			dialog.setMessage(msg);
			dialog.setButtonClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					switch (v.getId()) {
						case 100:
							// addTask may return null. The icon step is then skipped, but the
							// observer still receives that null through onTaskCreated.
							DownloadTask tmp = manager.addTask(info);
							if(tmp != null){
							    if(!TextUtils.isEmpty(info.mIconUrl)){
                                    tmp.setIconUrl(info.mIconUrl);
                                    // The icon is stored using the new task's file name and
                                    // folder, so it sits alongside that download.
                                    DownloadBusinessHelper.saveTaskIcon(tmp.getIconUrl(), tmp.getFileName(), tmp.getFileFolderPath());                                    
                                }
							}
							if(info.observer != null)
								info.observer.onTaskCreated(tmp);
							dialog.dismiss();
							break;
						case 101:
							if(info.observer != null)
				                info.observer.onTaskCancelled(info);
			                dialog.dismiss();
							break;
						default:
							break;
					}
				}
			});
			dialog.show();
		}
	}
	
    /**
     * Always uses the video confirmation texts and both buttons, with no network check. Confirming
     * adds every task in one addTasks call and passes the returned list to onBatchAdded.
     * Cancelling calls onBatchCanceled. A null callback is allowed, and the dialog is still
     * dismissed.
     */
    private static void showBatchDownloadDialog(final DownloadTaskManager manager, final ArrayList<DownloadTask> downloadInfos, final BaseDownloadManager.OnBatchAddedCallback callback) {
        String msg = ResourceUtils.getString(R.string.video_download_confirm_msg);
        String positiveText = ResourceUtils.getString(R.string.video_cp_cache_ok_bnt);
        
        DialogBuilder builder = new DialogBuilder();
        builder.addPositiveButton(positiveText, 1);
        builder.addNegativeButton(ResourceUtils.getString(qb.common.Strings.cancel), 3);
        final AlertDialog dialog = builder.create();
        if (dialog != null) {
            dialog.setMessage(msg);
            dialog.setButtonClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switch (v.getId()) {
                        case 100:
                            ArrayList<DownloadTask> addedDownloads = manager.addTasks(downloadInfos);
                            if (callback != null) {
                                callback.onBatchAdded(addedDownloads);
                            }
                            dialog.dismiss();
                            break;
                        case 101:
                            if (callback != null) {
                                callback.onBatchCanceled();
                            }
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.show();
        }
    }
	
	/**
	 * The message begins with the storage name chosen from getDownloadSdcardType: 0 picks the
	 * internal-storage text and any other value the external one. download_switch_sdcard is
	 * appended. Confirming opens the function/setting window with fixed page extras. Cancelling
	 * clears the pending download that case 26 stored before showing this dialog.
	 */
	private static void showSdcardSwitchDialog(final DownloadActionListener listener)
	{
		int msg = qb.basebusiness.R.string.video_switch_message;
		DialogBuilder builder = new DialogBuilder();
		builder.addPositiveButton(ResourceUtils.getString(msg), 1);
		builder.addNegativeButton(ResourceUtils.getString(qb.common.Strings.cancel), 3);
		final AlertDialog dialog = builder.create();
		if(dialog != null)
		{
			String text = "";
			// Example: a stored type of 1 selects setting_download_external_sdcard, followed by
			// the switch text.
			int id = UserSettingManager.getInstance().getDownloadSdcardType();
			if(id == 0)
			{
				text = ResourceUtils.getString(qb.basebusiness.R.string.setting_download_internal_sdcard);
			}else
			{
				text = ResourceUtils.getString(R.string.setting_download_external_sdcard);
			}
			text += ResourceUtils.getString(R.string.download_switch_sdcard);
			dialog.setMessage(text);
			dialog.setButtonClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					switch (v.getId()) {
						case 100:
							// These extras match those in showExternalSdcardDialog, so both
							// dialogs open the same settings page with forced opening and
							// animation 2.
							Bundle bundle = new Bundle();
							bundle.putInt("ViewID", 1);
							bundle.putInt("showSecondView", 44);
							bundle.putInt("showthirdview", 25);
							FunctionWindowParams param = new FunctionWindowParams("function/setting").setAnimation(2).setExtras(bundle).setForceOpen(true);
							QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
							dialog.dismiss();
							break;
						case 101:
							dialog.dismiss();
							// The pending download is cleared only on cancel. On confirm it is
							// left in place.
							listener.setPendingDownload((DownloadInfo)null);
							break;
						default:
							break;
					}
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * Shows a bubble with the file name and a view button. The button and the bubble itself open
	 * the function/download window unless it is already showing; the button also logs BVadl08. All
	 * three callbacks, including close, mark every status-3 task in the provider list as notified
	 * for install, so the flag is set however the bubble is left.
	 */
	public static void showInstallTaskBubble(String fileName) {
		BubbleMessage message = new BubbleMessage();
		message.buttonText = ResourceUtils.getString(R.string.toview);
		message.message = fileName + ResourceUtils.getString(R.string.download_install_task_msg);
		message.showButton = true;
		QBContext.getInstance().getService(IMessageBubbleService.class).showNormalBubble(message, new BubbleCallback() {
			@Override
			public void onButtonClick() {
				StatManager.getInstance().userBehaviorStatistics("BVadl08");
				//进入下载
				boolean flag = FunctionWindowManager.getInstance().isWindowShowing("function/download");
				if(flag == false)
				{
					FunctionWindowParams param = new FunctionWindowParams("function/download").setAnimation(2).setExtras((Bundle)null).setForceOpen(true);
					QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
				}
				try {
					// Each callback reads the provider list fresh, so tasks that reached status 3
					// after the bubble appeared are flagged too.
					List<DownloadTask> tasks = DownloadproviderHelper.getAllDownloadList();
					Iterator<DownloadTask> iter = tasks.iterator();
					while(iter.hasNext())
					{
						DownloadTask temp = iter.next();
						// setExtFlagNotifiedInstall is called with true for both arguments on each
						// matching task. Exceptions from reading the list are swallowed in every
						// callback.
						if(temp.getStatus() == 3)
							temp.setExtFlagNotifiedInstall(true, true);
					}
					
				} catch (Exception e) {
				}
			}
			@Override
			public void onBubbleClick() {
				boolean flag = FunctionWindowManager.getInstance().isWindowShowing("function/download");
				if(flag == false)
				{
					FunctionWindowParams param = new FunctionWindowParams("function/download").setAnimation(2).setExtras((Bundle)null).setForceOpen(true);
					QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
				}
				try {
					List<DownloadTask> tasks = DownloadproviderHelper.getAllDownloadList();
					Iterator<DownloadTask> iter = tasks.iterator();
					while(iter.hasNext())
					{
						DownloadTask temp = iter.next();
						if(temp.getStatus() == 3)
							temp.setExtFlagNotifiedInstall(true, true);
					}
					
				} catch (Exception e) {
				}
			}

			@Override
			public void onBubbleClosed() {
				try {
					List<DownloadTask> tasks = DownloadproviderHelper.getAllDownloadList();
					Iterator<DownloadTask> iter = tasks.iterator();
					while(iter.hasNext())
					{
						DownloadTask temp = iter.next();
						if(temp.getStatus() == 3)
							temp.setExtFlagNotifiedInstall(true, true);
					}
					
				} catch (Exception e) {
				}
			}});
	}
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized DownloadTaskHandler getInstance()
	{
		if(instance == null)
		{
			instance = new DownloadTaskHandler();
		}
		return instance;
	}
	
	/**
	 * If com.tencent.qqpimsecure is installed, the message gains an extra line, and the dialog
	 * offers a clean-space button that calls ISecurityManager.startRubbishClean plus a cancel
	 * button. Otherwise only a single ok button is added.
	 */
	private static void showLowSpaceDialog(final DownloadTask task)
	{
		String downloadSpaceNoEnoughWarning = ResourceUtils.getString(R.string.download_space_nomore_please_free);
		PackageInfo info = PackageUtils.getInstalledPKGInfo("com.tencent.qqpimsecure",ContextHolder.getAppContext());
		DialogBuilder builder = new DialogBuilder();
		if(info != null)
		{
			builder.addPositiveButton(ResourceUtils.getString(R.string.clean_space_button), 1);
			builder.addNegativeButton(ResourceUtils.getString(qb.common.Strings.cancel), 3);
		}
		else
		{
			builder.addNegativeButton(ResourceUtils.getString(qb.common.Strings.ok), 1);
		}
		final AlertDialog dialog = builder.create();
		if(info != null)
		{
			// The extra line is appended after create() but before setMessage, so the dialog shows
			// the combined text.
			downloadSpaceNoEnoughWarning += ResourceUtils.getString(R.string.download_space_nomore_please_free_guanjia_installed);
		}
		dialog.setMessage(downloadSpaceNoEnoughWarning);
		dialog.setButtonClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
					case 100:
						QBContext.getInstance().getService(ISecurityManager.class).startRubbishClean();
						dialog.dismiss();
						break;
					case 101:
						dialog.dismiss();
						break;
					default:
						break;
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Same buttons and click handling as showSdcardSwitchDialog, but with the fixed
	 * download_switch_44_external_sdcard message and no storage-type lookup.
	 */
	private static void showExternalSdcardDialog(final DownloadActionListener listener)
	{
		int msg = qb.basebusiness.R.string.video_switch_message;
		DialogBuilder builder = new DialogBuilder();
		builder.addPositiveButton(ResourceUtils.getString(msg), 1);
		builder.addNegativeButton(ResourceUtils.getString(qb.common.Strings.cancel), 3);
		final AlertDialog dialog = builder.create();
		dialog.setMessage(ResourceUtils.getString(R.string.download_switch_44_external_sdcard));
		dialog.setButtonClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
					case 100:
						Bundle bundle = new Bundle();
						bundle.putInt("ViewID", 1);
						bundle.putInt("showSecondView", 44);
						bundle.putInt("showthirdview", 25);
						FunctionWindowParams param = new FunctionWindowParams("function/setting").setAnimation(2).setExtras(bundle).setForceOpen(true);
						QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
						dialog.dismiss();
						break;
					case 101:
						dialog.dismiss();
						// Cancelling drops the DownloadInfo that case 26 stored on the listener
						// just before calling this method.
						listener.setPendingDownload((DownloadInfo)null);
						break;
					default:
						break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * Navigates like the install bubble and logs BVadl04 only for the button. It changes no task
	 * flags, and closing it does nothing.
	 */
	public static void showDownloadFailedBubble(String fileName) {
		BubbleMessage message = new BubbleMessage();
		message.buttonText = ResourceUtils.getString(R.string.toview);
		message.message = fileName + ResourceUtils.getString(R.string.download_failed_task_msg);
		message.showButton = true;
		QBContext.getInstance().getService(IMessageBubbleService.class).showNormalBubble(message, new BubbleCallback() {
			@Override
			public void onButtonClick() {
				StatManager.getInstance().userBehaviorStatistics("BVadl04");
				//进入下载
				boolean flag = FunctionWindowManager.getInstance().isWindowShowing("function/download");
				if(flag == false)
				{
					FunctionWindowParams param = new FunctionWindowParams("function/download").setAnimation(2).setExtras((Bundle)null).setForceOpen(true);
					QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
				}
			}
			@Override
			public void onBubbleClick() {
				boolean flag = FunctionWindowManager.getInstance().isWindowShowing("function/download");
				if(flag == false)
				{
					FunctionWindowParams param = new FunctionWindowParams("function/download").setAnimation(2).setExtras((Bundle)null).setForceOpen(true);
					QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
				}
			}

			@Override
			public void onBubbleClosed() {
				
			}});
	}
	
	/**
	 * The bubble carries no file name. Tapping it opens the downloads window. Only closing it
	 * calls IBussinessDownloadService.updatePreviousTask, which neither tap path does.
	 */
	public static void showResumeTaskBubble() {
		BubbleMessage message = new BubbleMessage();
		message.buttonText = ResourceUtils.getString(R.string.toview);
		message.message = ResourceUtils.getString(R.string.download_resume_task_msg);
		message.showButton = true;
		QBContext.getInstance().getService(IMessageBubbleService.class).showNormalBubble(message, new BubbleCallback() {
			@Override
			public void onButtonClick() {
				// BVadl06 is logged only for the button. A tap on the bubble body opens the same
				// window without a stat.
				StatManager.getInstance().userBehaviorStatistics("BVadl06");
				//进入下载
				boolean flag = FunctionWindowManager.getInstance().isWindowShowing("function/download");
				if(flag == false)
				{
					FunctionWindowParams param = new FunctionWindowParams("function/download").setAnimation(2).setExtras((Bundle)null).setForceOpen(true);
					QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
				}
			}
			@Override
			public void onBubbleClick() {
				//进入下载
				boolean flag = FunctionWindowManager.getInstance().isWindowShowing("function/download");
				if(flag == false)
				{
					FunctionWindowParams param = new FunctionWindowParams("function/download").setAnimation(2).setExtras((Bundle)null).setForceOpen(true);
					QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
				}
			}

			@Override
			public void onBubbleClosed() {
				QBContext.getInstance().getService(IBussinessDownloadService.class).updatePreviousTask();
			}});
	}
	
    private static void showSpaceFullNotification(DownloadTask task) {

        String sTitle = ResourceUtils.getFormattedString(R.string.download_space_full_tips, new Object[]{task.getFileName()});
        String sMsg = ResourceUtils.getString(R.string.download_space_full_tips_to_free);
        Intent intentPurge = new Intent("com.tencent.QQBrowser.action.VIEW_IN_FUNC_WND");
        intentPurge.setPackage(IHostService.sPkgName);
        intentPurge.setData(Uri.parse("qb://rubbishclean"));
        intentPurge.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The request code is 0 and FLAG_ONE_SHOT is set, so the pending intent can be sent only
        // once.
        PendingIntent pDeleteFile = PendingIntent.getActivity(ContextHolder.getAppContext(), 0, intentPurge, PendingIntent.FLAG_ONE_SHOT);

        Bitmap lBit = DownloadTaskHelper.getTaskIcon(task);
        if (lBit != null) {
            // The Canvas draws into lBit itself, changing that bitmap in place. Example: a 96x96
            // icon and a 32x32 badge put the badge at 64,64, flush with the bottom-right edges.
            Canvas canvas = new Canvas(lBit);
            Bitmap bitmap = ResourceUtils.getBitmap(R.drawable.common_icon_download_pause);
            canvas.drawBitmap(bitmap, lBit.getWidth() - bitmap.getWidth(), lBit.getHeight() - bitmap.getHeight(), null);
        }

        // The title string fills both title arguments, and the purge intent is the content action.
        // A null lBit is passed as is.
        Notification lNotification = QBContext.getInstance().getService(INotify.class).makeNotification(null, qb.common.Drawables.notification_icon, // 图标
                lBit, // largeIcon
                sTitle, sTitle,
                sMsg, pDeleteFile, false, false, null, null, null);

        NotificationManager notificatinoManager = (NotificationManager) ContextHolder.getAppContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        try {
            // Each notification takes a fresh id from INotify.getAvilableId. Exceptions from
            // notify are swallowed.
            notificatinoManager.notify(QBContext.getInstance().getService(INotify.class).getAvilableId(), lNotification);
        } catch (Exception e) {
            return;
        }
    }
	
	/**
	 * Must run before any branch that reads engine or listener. Those fields stay null until then.
	 * Synchronized like getInstance.
	 */
	@Override
	public synchronized void bind(DownloadTaskManager engine,
			DownloadActionListener listener) {
		this.engine = engine;
		this.listener = listener;
	}
	/**
	 * True only while the field references a dialog that reports isShowing.
	 */
	@Override
	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

    /**
     * msg.obj is cast to the type each case expects: DownloadTask, DownloadInfo, String, Bundle or
     * one of the listener holder classes. Several cases check it for null first; others use it
     * directly. Unlisted codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Low storage for a task gets a dialog. A null task shows nothing.
            case 29: {
                DownloadTask task = (DownloadTask) msg.obj;
                if (task != null) {
                    showLowSpaceDialog(task);
                }
                break;
            }
            // A full disk is reported as a system notification rather than a dialog.
            case 30: {
                DownloadTask task1 = (DownloadTask) msg.obj;
                if (task1 != null) {
                    showSpaceFullNotification(task1);
                }
                break;
            }
            // A fixed notice with a single ok button and no click handler.
            case 23: {
                DialogBuilder builder = new DialogBuilder();
                builder.setMessageId(R.string.download_xunlei_bad_bt_file);
                builder.setPositiveButtonId(qb.common.Strings.ok);
                builder.create().show();
                break;
            }
            // Opens the file chooser window with no extras.
            case 24: {
                Bundle bundle = null;
                FunctionWindowParams param = new FunctionWindowParams("function/filechooser").setAnimation(2).setExtras(bundle).setForceOpen(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
                break;
            }
            // Refreshes the task's notification through DownloadTaskHelper. A null task is
            // skipped.
            case 10: {
                DownloadTask dtask = (DownloadTask) msg.obj;
                if (dtask != null) {
                    DownloadTaskHelper.updateTaskNotification(dtask);
                }
                break;
            }
            // Notice that an item was added to the task list. msg.obj may be a DownloadTask or a
            // DownloadInfo, and each fills the three flags its own way. Hidden or toast-disabled
            // items break out early. Any other non-null object leaves all three flags false and
            // still shows the notice.
            case 31:
                if (msg.obj != null) {
                    boolean isWifi = false;
                    boolean isVideo = false;
                    boolean isFromMarket = false;
                    if (msg.obj instanceof DownloadTask) {
                        DownloadTask dt = (DownloadTask) msg.obj;
                        if (dt.isHidden() || !dt.getExtFlagShowToast()) {
                            break;
                        }
                        isWifi = dt.isStartOnWifiTask() ? true : false;
                        // Bit 0x40000 of the task flag feeds isVideo, tested the same way for
                        // DownloadInfo below.
                        isVideo = ((dt.getFlag() & 0x40000) > 0) ? true : false;
                        isFromMarket = dt.isQQMarketTask();
                    }
                    if (msg.obj instanceof DownloadInfo) {
                        DownloadInfo di = (DownloadInfo) msg.obj;
                        // For DownloadInfo, bit 0x20 set or hasToast false suppresses the notice.
                        if ((di.flag & 0x20) != 0 || !di.hasToast) {
                            break;
                        }
                        // 0x80000000 is the int sign bit, so this test uses != 0. The > 0 form
                        // used for the other bits would never be true for it. Bit 0x10 feeds
                        // isFromMarket.
                        isWifi = ((di.flag & 0x80000000) != 0) ? true : false;
                        isVideo = ((di.flag & 0x40000) > 0) ? true : false;
                        isFromMarket = ((di.flag & 0x10) > 0) ? true : false;
                    }
                    // Queen mode without free Wi-Fi takes precedence over the Wi-Fi-task text.
                    // When either downloads window is active, the second text is empty instead of
                    // notify_check_img.
                    if (QueenConfig.isQueenEnable() && !Apn.isFreeWifi()) {
                        if (AppWindowController.getInstance().isWindowActive("function/download") ||
                            AppWindowController.getInstance().isWindowActive("function/downloadtbs")) {
                            QBContext
                                    .getInstance()
                                    .getService(INotify.class)
                                    .showGoToDownloadNotify(
                                            ResourceUtils
                                                    .getString(R.string.notify_add_to_task_list_queen),
                                            "", isVideo, isFromMarket);
                        } else {
                            QBContext
                                    .getInstance()
                                    .getService(INotify.class)
                                    .showGoToDownloadNotify(
                                            ResourceUtils
                                                    .getString(R.string.notify_add_to_task_list_queen),
                                            ResourceUtils
                                                    .getString(R.string.notify_check_img),
                                            isVideo, isFromMarket);
                        }
                        break;
                    }
                    // A task deferred to Wi-Fi always gets an empty second text, whichever window
                    // is active.
                    if (isWifi) {
                        QBContext
                                .getInstance()
                                .getService(INotify.class)
                                .showGoToDownloadNotify(
                                        ResourceUtils
                                                .getString(R.string.notify_wifitask_add_to_task_list),
                                        "", isVideo, isFromMarket);
                    } else {
                        if (AppWindowController.getInstance().isWindowActive("function/download") ||
                        	AppWindowController.getInstance().isWindowActive("function/downloadtbs")) {
                            QBContext
                                    .getInstance()
                                    .getService(INotify.class)
                                    .showGoToDownloadNotify(
                                            ResourceUtils
                                                    .getString(R.string.notify_add_to_task_list),
                                            "", isVideo, isFromMarket);
                        } else {
                            QBContext
                                    .getInstance()
                                    .getService(INotify.class)
                                    .showGoToDownloadNotify(
                                            ResourceUtils
                                                    .getString(R.string.notify_add_to_task_list),
                                            ResourceUtils
                                                    .getString(R.string.notify_check_img),
                                            isVideo, isFromMarket);
                        }
                    }
                }
                break;
            // Batch add confirmation. The tasks are added to the bound engine.
            case 32: {
                DownloadActionListener.DownloadBatchInfo dbi = (DownloadActionListener.DownloadBatchInfo) msg.obj;
                if (dbi != null) {
                    showBatchDownloadDialog(engine, dbi.tasks, dbi.callback);
                }
                break;
            }
            // Main new-download prompt. It needs a current activity; without one the message is
            // dropped. It unpacks the info and the feedback listener, normalises the name, size
            // and videoType for video files, works out the APK security level and window type, and
            // passes all of it to DownloadFlowController.startDownload.
            case 1: {
                QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
                if (activity != null) {
                    DownloadActionListener.DownloadNotifyInfo dni = (DownloadActionListener.DownloadNotifyInfo) msg.obj;
                    DownloadInfo info = dni.info;
                    String filename = info.fileName;
                    long fileSize = info.fileSize;
                    String fileSizeString = StringUtils.getSizeString(fileSize);
                    // Example: fileSize 0 shows download_file_size_unknown_des, while 1048576 is
                    // formatted by getSizeString.
                    if (fileSize == 0) {
                        fileSizeString = ResourceUtils.getString(R.string.download_file_size_unknown_des);
                    }
                    BaseDownloadManager.OnDownloadFeedbackListener listener = dni.feedbackListener;
                    boolean video = false;
                    // Video, stream or playable files all count as video for the N105 stat and the
                    // video argument. Only files isVideoFile accepts are renamed and retyped
                    // below.
                    if (FileTypeChecker.isVideoFile(filename, info.mimeType)
                            || FileTypeChecker.isStreamFile(filename, null, info.mimeType)
                            || FileTypeChecker.isPlayableFile(filename)) {
                        StatManager.getInstance().userBehaviorStatistics("N105");
                        video = true;
                    }
                    if (FileTypeChecker.isVideoFile(filename, info.mimeType)) {
                        // The video service may derive a new name from the URL, MIME type and page
                        // title. forbidRename keeps the original name, and a missing service
                        // leaves it unchanged.
                        if (!info.forbidRename) {
                            IVideoService videoService = QBContext.getInstance().getService(IVideoService.class);
                            if(videoService!=null)
                                filename = videoService.getVideoDownloadService().getDownloadFileName(info.fileName, info.url, info.mWebTitle, 99, info.mimeType);
                        }
                        // A name ending in .m3u8, checked in lower case, sets videoType 1 and size
                        // -1, so the size text becomes getSizeString(-1). Other videos get
                        // videoType 0, and only a size of 0 is changed to -1.
                        if (!TextUtils.isEmpty(filename) && filename.toLowerCase().endsWith(".m3u8")) {
                            info.videoType = 1;
                            info.fileSize = -1;
                            fileSizeString = StringUtils.getSizeString(info.fileSize);
                        } else {
                            info.videoType = 0;
                            if(info.fileSize == 0) {
                                info.fileSize = -1;
                                fileSizeString = StringUtils.getSizeString(info.fileSize);
                            }
                        }
                        // Written back so the flow controller and the task created later use the
                        // new name.
                        info.fileName = filename;
                        info.isPreDownload = false;
                    }
                    // A fileName equal to the package string com.tencent.android.qqdownloader is
                    // replaced by the local filename, which holds either the renamed video name or
                    // the original name.
                    if (info.fileName != null
                            && info.fileName.equals("com.tencent.android.qqdownloader")) {
                        info.fileName = filename;
                    }
                    boolean isInstalPkgInfo = false;
                    // Defaults to 2 when the setting is missing. Only a value of 3 keeps
                    // isPreDownload from being cleared at security level 3.
                    int yybButtonShow = SettingManager2.getInstance().getInt("YYBButtonShow", 2);
                    int securitylevel = 0;
                    int windowType = 0;
                    // APKs get their level from DownloadDialogListener.getSecurityLevel. Level 1
                    // selects window type 2 and other levels keep 0. Non-APK files keep level 0
                    // and use window type 1.
                    if (FileCategoryChecker.isApk(filename)) {
                        info.isPreDownload = false;
                        securitylevel = DownloadDialogListener.getSecurityLevel(info);
                        if (securitylevel == 1) {
                            windowType = 2;
                        }
                    } else {
                        windowType = 1;
                    }
                    if (securitylevel == 3
                            && yybButtonShow != 3) {
                        info.isPreDownload = false;
                    }
                    // A hasNewVersionApk of 1 sets the isInstalPkgInfo argument to true.
                    if (info.hasNewVersionApk == 1) {
                        isInstalPkgInfo = true;
                    }
                    DownloadFlowController factory = new DownloadFlowController();
                    FileCategoryChecker.isApk(filename);
                    // The fifth argument is false only when info.fromWhere is 5. The feedback
                    // listener from the message is passed last.
                    factory.startDownload(activity, false, "", video,
                            (info.fromWhere == 5 ? false : true),
                            false,
                            securitylevel, //安全等级
                            isInstalPkgInfo,
                            "",
                            windowType,
                            info,
                            fileSizeString, //文件大小
                            listener);
                }
                break;
            }
            // Video confirmation dialog. Confirmed tasks go to the bound engine.
            case 25: {
                DownloadInfo dinfo = (DownloadInfo) msg.obj;
                if (dinfo != null) {
                    this.showVideoDownloadDialog(engine, dinfo);
                }
                break;
            }
            // Completed task. The case returns only when the task is cancelled and its status is
            // not 3. Completion bookkeeping goes to the IO executor and the theme copy to the
            // background executor. Both run independently of the APK and qbs handling below.
            case 11: {
                DownloadTask task2 = (DownloadTask) msg.obj;
                if(task2.isCanceled() && task2.getStatus() != 3)
                    return;

                BrowserExecutorSupplier.postForIoTasks(new BrowserExecutorSupplier.BackgroundRunable() {

                    @Override
                    public void doRun() {
                        DownloadTaskHelper.handleCompletedTask(task2);
                    }
                });

                String filename = task2.getFileName();
                BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable(){
                    @Override
                    public void run() {
                        copyThemePackage(task2);
                    }
                });

                // APK and qbs handling is skipped when isFsTast is true.
                if (!task2.isFsTast()) {
                    if (!TextUtils.isEmpty(filename)) {
                        // The extension is compared in lower case, so Game.APK also qualifies.
                        if (filename.toLowerCase().endsWith(".apk")) {
                            // Auto-install runs only while getShutPhase returns -1. Any other
                            // value skips it entirely.
                            if(QBContext.getInstance().getService(IBootService.class).getShutPhase() == -1) {
                                // Bit 1 of the task flag must be clear and getExtFlagAutoInstall
                                // must be true. If the boot service has not started,
                                // NORMAL_APK_DOWNLOAD_PRE is logged, but installation still goes
                                // ahead.
                                if (((task2.getFlag() & 1) != 1) && task2.getExtFlagAutoInstall() && ContextHolder.getAppContext() != null) {
                                    if (!QBContext.getInstance().getService(IBootService.class).isStarted()) {
                                        StatManager.getInstance().userBehaviorStatistics(DownloadTaskManager.NORMAL_APK_DOWNLOAD_PRE);
                                    }
                                    try {
                                        String filePath = task2.getFileFolderPath() + "/" + task2.getFileName();
                                        if (!TextUtils.isEmpty(filePath)) {
                                            PackageInfo info = ContextHolder.getAppContext().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                                            if (info != null) {
                                                // An archive with an empty package name is still
                                                // reported, under the literal nullPkgName.
                                                String pkgName = TextUtils.isEmpty(info.packageName) ? "nullPkgName" : info.packageName;
                                                GetDistPkgSigReq req = new GetDistPkgSigReq();
                                                req.sPkgName = pkgName;
                                                req.sDownloadUrl = task2.getTaskUrl();
                                                req.iVersionCode = info.versionCode;
                                                req.sReferer = task2.getReferer();
                                                // iLegal is 0 for tasks getIsFromWeb marks as web
                                                // downloads and 1 otherwise.
                                                req.iLegal = task2.getIsFromWeb() ? 0 : 1;

                                                // The request calls getDistPkgSignature on
                                                // appdistribution, UTF-8 encoded and encrypted. A
                                                // request failure, a refused send, an unparsable
                                                // archive or an exception while building the request
                                                // all fall back to opening the file without a
                                                // signature.
                                                WUPRequest request = new WUPRequest("appdistribution", "getDistPkgSignature");
                                                request.setEncodeName("UTF-8");
                                                request.put("req", req);
                                                request.setNeedEncrypt(true);

                                                request.setRequestCallBack(new IWUPRequestCallBack() {

                                                    @Override
                                                    public void onWUPTaskFail(WUPRequestBase request) {
                                                        openDownloadedFile(ContextHolder.getAppContext(), task2);
                                                    }

                                                    @Override
                                                    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase rsp) {
                                                        boolean signatureWritten = false;
                                                        Object obj = rsp.get("rsp");
                                                        if (obj instanceof GetDistPkgSigRsp) {
                                                            // WRITECODE defaults to 1. A signature is written
                                                            // only when that setting is 0, iRet is 0 and the
                                                            // signature is non-empty. Example: iRet 0 with a
                                                            // signature but WRITECODE 1 opens the file at once,
                                                            // unchanged.
                                                            final int writeCode = SettingManager2.getInstance().getInt("WRITECODE", 1);
                                                            GetDistPkgSigRsp rsps = (GetDistPkgSigRsp) obj;
                                                            if (rsps.iRet == 0 && !TextUtils.isEmpty(rsps.sPkgSig) && writeCode == 0) {
                                                                try {
                                                                    // signatureWritten is set before the write and reset
                                                                    // only on IOException. It then selects the delayed
                                                                    // open below.
                                                                    signatureWritten = true;
                                                                    // 载入签名
                                                                    DownloadTaskManager.getInstance();
                                                                    DownloadSignatureWriter.writeSignature(DownloadTaskManager.getDownloadFile(task2), rsps.sPkgSig);
                                                                } catch (IOException e) {
                                                                    signatureWritten = false;
                                                                }
                                                            }
                                                        }
                                                        if (signatureWritten) {
                                                            try {
                                                                // After a successful write, the installer launch
                                                                // waits 1000 ms on this handler. Any Throwable from
                                                                // posting is swallowed.
                                                                DownloadTaskHandler.this.postDelayed(new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        openDownloadedFile(ContextHolder.getAppContext(), task2);
                                                                    }
                                                                }, 1000L);
                                                            } catch (Throwable th) {
                                                            }
                                                        } else {
                                                            openDownloadedFile(ContextHolder.getAppContext(), task2);
                                                        }
                                                    }
                                                });

                                                // send returning false opens the file directly,
                                                // because no request was queued.
                                                if (!WUPTaskProxy.send(request)) {
                                                    openDownloadedFile(ContextHolder.getAppContext(), task2);
                                                }
                                            } else {
                                                openDownloadedFile(ContextHolder.getAppContext(), task2);
                                            }
                                        }
                                    } catch (Exception e) {
                                        openDownloadedFile(ContextHolder.getAppContext(), task2);
                                    }
                                }
                            }
                        } else if (filename.toLowerCase().endsWith(".qbs")) {
                            if(QBContext.getInstance().getService(IBootService.class).getShutPhase() == -1) {
                                QbsFileManager.getInstance().handleQbsFile(task2.getFileFolderPath(),
                                        task2.getFileName(), task2.getAnnotation(),
                                        true);
                            }
                        }
                    }
                }

                break;
            }
            // Opens the image reader with the bundle's url and refer values. The AHNG720_Download
            // stat is counted only when the reader service exists.
            case 18: {// imageshow
                Bundle bundle = (Bundle) msg.obj;
                String url = bundle.getString("url");
                msg.obj = bundle;
                IImageReaderOpen readerProxy = QBContext.getInstance().getService(IImageReaderOpen.class);
                if (readerProxy != null) {
                    StatManager.getInstance().userBehaviorStatistics("AHNG720_Download");
                    readerProxy.showImgUrlsWithThumpImgsWithDefault(url, bundle.getString("refer"));
                }
                break;
            }
            // msg.obj is a URL. An unfinished pre-download task for it stops the case. An
            // unfinished task whose status is not 3 is paused, and a dialog then offers to
            // continue, which resumes it, or to cancel, which calls deleteTask with true.
            case 16: {
                String url = (String) msg.obj;
                
                DownloadTaskManager taskManger;
                // getInstance is called while holding the application context's monitor, the same
                // lock used in the restart and changed-file dialogs.
                synchronized (ContextHolder.getAppContext()) {
                     taskManger = DownloadTaskManager.getInstance();
                }
                
                DownloadTask dt = DownloadproviderHelper.getNotCompletedDownloadTask(url);
                if (dt != null && dt.isPreDownload()) {
                    break;
                }
                boolean hasUserDownloadTask = false;
                int taskID = -1;
                if (dt != null) {
                    hasUserDownloadTask = (dt.getStatus() != 3);
                    taskID = dt.getDownloadTaskId();
                    dt.getFileName();
                    // url is replaced by the task's own URL, which must be non-empty before the
                    // task is paused.
                    url = dt.getTaskUrl();
                }

                if (hasUserDownloadTask && taskID >= 0 && !StringUtils.isEmpty(url)) {
                    taskManger.pauseTask(taskID);

                    if (!dt.isPreDownload()) {
                        final int finalTaskID = taskID;
                        DialogBuilder build = new DialogBuilder();
                        build.setTitle((String) null);
                        build.setPositiveButtonId(R.string.browser_update_continue_download);
                        build.setNegativeButtonId(qb.common.Strings.cancel);
                        build.setOnButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int feedStatus = v.getId();

                                // Click ids are compared directly: 100 resumes the paused task and
                                // 101 deletes it. Other ids do nothing.
                                if (feedStatus == 100) {
                                    taskManger.resumeTask(dt.getDownloadTaskId());
                                } else if (feedStatus == 101) {
                                    taskManger.deleteTask(finalTaskID, true);
                                }
                            }
                        });
                        build.setMessageId(R.string.batch_download_dager_info_warning);
                        AlertDialog mAlertDialog = build.create();
                        // The title colour comes from dialog_title_red_text and is applied after
                        // create().
                        mAlertDialog.setTitleColor(ResourceUtils.getColor(R.color.dialog_title_red_text));
                        mAlertDialog.show();
                    }
                }
                break;
            }
            // Restart prompt. arg1 is the task id, arg2 its flag and obj the file name. Confirming
            // writes the name back to the provider, restarts the task, reports it to the bound
            // listener, then opens either the video download page, when bit 0x40000 is set, or the
            // downloads window.
            case 2: {
                final String filenames = (String) msg.obj;
                final int downloadtaskid = msg.arg1;
                final int flag = msg.arg2;
                DialogBuilder builder1 = new DialogBuilder();
                builder1.addPositiveButton(ResourceUtils.getString(R.string.download_re_download), 1);
                builder1.addNegativeButton(ResourceUtils.getString(qb.common.Strings.cancel), 3);
                final AlertDialog dialog1 = builder1.create();
                dialog1.setMessage(ResourceUtils.getString(R.string.download_restart_dialog_message), ResourceUtils.getColor(qb.common.Colors.dialog_message_color), (int) ResourceUtils.getDimension(qb.common.Dimens.dialog_message_text_size));
                dialog1.setButtonClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case 100:
                                ContentValues values = new ContentValues();
                                values.put("id", downloadtaskid);
                                values.put("filename", filenames);
                                // The provider row is updated with this id and file name before
                                // restartTask runs.
                                DownloadproviderHelper.updateTask(values, true);
                                DownloadTaskManager taskManger;
                                synchronized (ContextHolder.getAppContext()) {
                                     taskManger = DownloadTaskManager.getInstance();
                                }
                                DownloadTask t = taskManger.restartTask(downloadtaskid);
                                // The restarted task goes to the bound listener, which bind must
                                // have set, before any window is opened.
                                DownloadTaskHandler.this.listener.onTaskRestarted(t);
                                if ((flag & 0x40000) != 0) {
                                    IVideoService videoService = QBContext.getInstance().getService(IVideoService.class);
                                   
                                    // The video page opens only when the service exists and
                                    // hasVideoManager is true. Otherwise a loading-failed toast is
                                    // shown.
                                    if(videoService!=null&&videoService.hasVideoManager())
                                    {
                                        Bundle bundle = new Bundle();

                                        bundle.putByte("PAGE_TYPE", (byte) 2);
                                        FunctionWindowParams param = new FunctionWindowParams("function/videodownload").setAnimation(2).setExtras(bundle).setForceOpen(true);
                                        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
                                    }
                                    else
                                    {
                                        MttToaster.show(R.string.download_video_loadingdex_failed, Toast.LENGTH_SHORT);
                                    }
                                } else {

                                    // 进入下载
                                    boolean retflag = FunctionWindowManager.getInstance().isWindowShowing("function/download");
                                    if (retflag == false) {
                                        FunctionWindowParams param = new FunctionWindowParams("function/download").setAnimation(2).setExtras((Bundle) null).setForceOpen(true);
                                        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(param);
                                    }
                                }
                                dialog1.dismiss();
                                break;
                            case 101:
                                dialog1.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog1.show();
                break;
            }
            // Shows a toast and restarts the task whose id is in arg1 at once, without asking.
            case 3:
               MttToaster.show(R.string.download_file_not_exist, Toast.LENGTH_SHORT);
                DownloadTaskManager.getInstance().restartTask(msg.arg1);
                break;
            case 4:
               MttToaster.show(R.string.download_task_started_already, Toast.LENGTH_SHORT);
                break;
            // Passes arg1, arg2 and the task to DownloadTaskHelper.handleTaskMessage unchanged.
            case 21: {
                DownloadTask task = (DownloadTask) msg.obj;
                DownloadTaskHelper.handleTaskMessage(msg.arg1, msg.arg2, task);
                break;
            }
            // Resumes the task by id through the shared manager, with no dialog.
            case 5: {
                DownloadTask task = (DownloadTask) msg.obj;
                DownloadTaskManager.getInstance().resumeTask(task.getDownloadTaskId());
                break;
            }
            // Fixed notice, with a single ok button, that the storage card for the file picker is
            // missing.
            case 6: {
                DialogBuilder sdcardBulider = new DialogBuilder();
                sdcardBulider.setMessageId(R.string.download_event_handler_file_picker_sdcard_not_exist);
                sdcardBulider.setPositiveButtonId(qb.common.Strings.ok);
                AlertDialog dialog3 = sdcardBulider.create();
                dialog3.show();
                break;
            }
            // Fixed Wi-Fi prompt with a title and a single ok button.
            case 7: {
                DialogBuilder wifiDownloadBuilder = new DialogBuilder();
                wifiDownloadBuilder.setTitleId(R.string.prompt);
                wifiDownloadBuilder.setMessageId(qb.common.Strings.wifi_prompt_message);
                wifiDownloadBuilder.setPositiveButtonId(qb.common.Strings.ok);
                AlertDialog dialog2 = wifiDownloadBuilder.create();
                dialog2.show();
                break;
            }
            // Stores the DownloadInfo as the listener's pending download before either dialog
            // appears. arg1 equal to 1 selects the external-card dialog; any other value selects
            // the storage-switch dialog. Cancelling either dialog clears it again.
            case 26: {
                DownloadInfo info = (DownloadInfo) msg.obj;
                if (info != null) {
                    if (msg.arg1 == 1) {
                        this.listener.setPendingDownload(info);
                        showExternalSdcardDialog(listener);
                    } else {
                        this.listener.setPendingDownload(info);
                        showSdcardSwitchDialog(this.listener);
                    }
                }
                break;
            }
            // Asks whether to continue after the file changed unexpectedly. Id 100 resumes the
            // task and logs ATNR3; id 101 deletes it with true. ATNR2 is logged once the dialog is
            // shown.
            case 27: {
                DialogBuilder subBuilder = new DialogBuilder();
                subBuilder.addPositiveButton(ResourceUtils.getString(qb.common.Strings.confirm), 2);
                subBuilder.addNegativeButton(ResourceUtils.getString(qb.common.Strings.cancel), 3);
                final AlertDialog dialog4 = subBuilder.create();
                if (dialog4 != null) {
                    dialog4.setMessage(ResourceUtils.getString(R.string.download_file_abnormal_changed));
                    final DownloadTask task3 = (DownloadTask) msg.obj;
                    dialog4.setButtonClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case 100:
                                    DownloadTaskManager taskManger;
                                    synchronized (ContextHolder.getAppContext()) {
                                         taskManger = DownloadTaskManager.getInstance();
                                    }
                                    taskManger.resumeTask(task3.getDownloadTaskId());
                                    StatManager.getInstance().userBehaviorStatistics("ATNR3");
                                    break;
                                case 101:
                                    DownloadTaskManager taskManger2;
                                    synchronized (ContextHolder.getAppContext()) {
                                         taskManger2 = DownloadTaskManager.getInstance();
                                    }
                                    taskManger2.deleteTask(task3.getDownloadTaskId(), true);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                    dialog4.show();
                    StatManager.getInstance().userBehaviorStatistics("ATNR2");
                }
                break;
            }
            // The bubble's text starts with the file name passed in msg.obj.
            case 33://install notification
                showInstallTaskBubble((String) msg.obj);
                break;
            // Completion notification for the task, built by
            // DownloadTaskHelper.showDoneNotification.
            case 9: {
            	DownloadTask task = (DownloadTask) msg.obj;
            	DownloadTaskHelper.showDoneNotification(task);
                
            	break;
            }
            // Failure bubble, named by the string in msg.obj.
            case 34:
                showDownloadFailedBubble((String) msg.obj);
                break;
            // Resume bubble, which needs no message payload.
            case 8:
                showResumeTaskBubble();
                break;
            // Toast shown while a task is being cancelled. Nothing else changes.
            case 17:
               MttToaster.show(R.string.download_task_cancelling, Toast.LENGTH_SHORT);
                break;
        }
    }
}
