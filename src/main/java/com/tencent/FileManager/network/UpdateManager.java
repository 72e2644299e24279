/*
 * Runs the update check and download and shows the dialogs for them. A check encodes a handShake
 * request and runs an UpdateTask on a new thread; UpdateTaskObserver decodes the reply into
 * onHandShakeResult, which posts the outcome 300 ms later to UpdateHandler, which calls
 * createDialog and keeps the dialog in currentDialog. Dialog buttons call back in through the
 * cancel, retry and update listeners, and a finished DownloadTask ends in onDownloadComplete. One
 * shared instance holds forceUpdate and disabled, the flags these classes read and set.
 */
package com.tencent.FileManager.network;

import MDeskTop.HandShakeRes;
import MDeskTop.ReqHandShake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taf.UniPacket;
import com.tencent.FileManager.Config;
import com.tencent.FileManager.FileManager;
import com.tencent.FileManager.R;

import java.io.File;

public class UpdateManager {
	
	/**
	 * createDialog types; UpdateHandler produces 3 (forced), 4 (latest), 5 (failed) and 6 (update
	 * or retry), while checkUpdate shows 1.
	 */
	private final int dialogTypeUpdate = 1;
	private final int dialogTypeNotice= 2;		//公告
	private final int dialogTypeForced= 3;
	private final int dialogTypeLatest= 4;
	private final int dialogTypeFailed= 5;
	private final int dialogTypeRetry= 6;
	
	private static UpdateManager instance;
	
	/**
	 * Created with Handler's no-argument constructor, so it is bound to the looper of the thread
	 * that first calls getInstance(), and result dialogs appear there.
	 */
	private UpdateHandler handler;
	
	//需要先设置context才能创建对话框
	private Context context;
	
	/**
	 * The dialog now showing; each new one dismisses and replaces it.
	 */
	Dialog currentDialog;
	
	AlertDialog alertDialog;
	
	TextView messageView;

	UpdateTask updateTask;
	
	private UpdateTaskObserver taskObserver;
	
	DownloadTask downloadTask;
	
	File apkFile;

	private boolean downloadDone;
	
	/**
	 * Set to 1 by onDownloadComplete when the unknown-sources setting is off.
	 */
	private int pendingState = 0;
	
	/**
	 * Values of HandShakeRes.result, also sent unchanged as UpdateHandler message codes.
	 */
	private final static int NEED_UPDATE = 0;
	private final static int REQ_FAILED = -1;
	private final static int NOT_NEED_UPDATE = 1;
	
	/**
	 * While true, UpdateHandler shows nothing for a "no update" answer.
	 */
	boolean forceUpdate = false;
	
	/**
	 * While true, onHandShakeResult ignores answers; it is set by the cancel button and cleared by
	 * each new check and by retry.
	 */
	boolean disabled = false;
	
	DialogInterface.OnClickListener cancelListener;
	
	DialogInterface.OnClickListener retryListener;
	
	private UpdateManager() {
		cancelListener = new CancelClickListener(this);

		retryListener = new RetryClickListener(this);

		context = FileManager.getInstance();
		taskObserver = new UpdateTaskObserver(this);
		handler = new UpdateHandler(this);
		// Initialised here, before buildHandShakeRequest reads Config's user info.
		Config.getInstance().init();
	}
	
	public static UpdateManager getInstance() {
		if(instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}
	
	public  void setContext(Context context){
		this.context = context;
	}

	/**
	 * A non-silent check first shows the type 1 dialog, whose button cancels; a silent one shows
	 * nothing until an answer arrives. Both reset the force and drop flags before the task starts.
	 */
	public void checkUpdate(boolean isSlient) {
		context = FileManager.getInstance();

		if(!isSlient) {
			if(currentDialog!=null){
				currentDialog.dismiss();
			}
			currentDialog = createDialog(dialogTypeUpdate, null);
			if(currentDialog != null)
				currentDialog.show();
		}
		
		forceUpdate = false;
		disabled = false;
		startUpdateTask(isSlient);
	}
	
	
	/**
	 * Silent check: failures and "no update" answers show nothing, but an available update still
	 * shows its dialog.
	 */
	public void forceCheckUpdate() {
		context = FileManager.getInstance();
		forceUpdate = true;
		disabled = false;
		startUpdateTask(true);
	}
		
	/**
	 * Fills an inflated layout's popupTitle, popupMessage and updateMessage views for the type and
	 * returns null with no context or for an unknown type. Types 3 and 6 read the update message
	 * from handShakeRes, so it must be non-null for them.
	 */
	Dialog createDialog(int type, HandShakeRes handShakeRes) {
		if (context == null) {
			return null;
		} else {
			
			AlertDialog.Builder builder;
			View view;
			
			View item;
			TextView message;
			TextView tmp;
			
			switch(type) {
			case dialogTypeUpdate:
				view = LayoutInflater.from(context).inflate(2130903053, null);;
				builder = new AlertDialog.Builder(context);
				builder.setView(view);
				// This uses cancelListener, so closing this dialog also drops the running check's
				// answer.
				builder.setNegativeButton(R.string.exit_current, cancelListener);
				
				Resources res = context.getResources();
				
				message = (TextView) view.findViewById(R.id.popupTitle);
				message.setText(res.getString(2131230828));
				
				message = (TextView) view.findViewById(R.id.popupMessage);
				message.setText( res.getString(2131230825));
				
				message = (TextView) view.findViewById(R.id.updateMessage);
				message.setText( res.getString(R.string.invalid_dialog_update));
				
				return builder.create();
				
			case dialogTypeFailed:
				view = LayoutInflater.from(context).inflate(2130903075, null);
				builder = new AlertDialog.Builder(context);
				builder.setView(view);
				builder.setNegativeButton(2131230742, null);
				
				res = context.getResources();
				
				message = (TextView) view.findViewById(R.id.popupTitle);
				message.setText(2131230828);
				
				message = (TextView) view.findViewById(R.id.popupMessage);
				message.setText( res.getString(2131230825));
				
				message = (TextView) view.findViewById(R.id.updateMessage);
				message.setText( res.getString(R.string.update_failed_msg));

				return builder.create();
				
			case dialogTypeRetry:
				view = LayoutInflater.from(context).inflate(2130903075, null);;
				builder = new AlertDialog.Builder(context);
				builder.setView(view);
				// The positive button downloads from the answer's URL; the negative one starts a
				// non-silent check again.
				builder.setPositiveButton(R.string.dialog_button_update, new UpdateClickListener(this, handShakeRes));
				builder.setNegativeButton(R.string.dialog_button_retry, retryListener);
				res = context.getResources();
				
				TextView title = (TextView) view.findViewById(R.id.popupTitle);
				title.setText(res.getString(R.string.invalid_dialog_title));
				title.setGravity(Gravity.CENTER);
				
				message = (TextView) view.findViewById(R.id.popupMessage);
				message.setText( res.getString(2131230825));
				
				String updateMsg = handShakeRes.getUpdateMessage();
				message = (TextView) view.findViewById(R.id.updateMessage);
				message.setText(updateMsg);
				
				return builder.create();
				
			case dialogTypeLatest:
				view = LayoutInflater.from(context).inflate(2130903075, null);
				builder = new AlertDialog.Builder(context);
				builder.setView(view);
				builder.setNegativeButton(R.string.exit_current, null);
				
				res = context.getResources();

				message = (TextView) view.findViewById(R.id.popupTitle);
				message.setText(2131230828);

				message = (TextView) view.findViewById(R.id.popupMessage);
				message.setText( res.getString(2131230825));
				
				message = (TextView) view.findViewById(R.id.updateMessage);
				message.setText( res.getString(R.string.update_recency_msg));
				
				return builder.create();
				
			case dialogTypeForced:
				view = LayoutInflater.from(context).inflate(2130903075, null);;
				builder = new AlertDialog.Builder(context);
				builder.setView(view);
				builder.setPositiveButton(R.string.dialog_button_update, new UpdateClickListener(this, handShakeRes));
				// Here the only other choice is closing, which also drops later answers.
				builder.setNegativeButton(R.string.exit_current, cancelListener);
				
				res = context.getResources();
				
				title = (TextView) view.findViewById(R.id.popupTitle);
				title.setText(res.getString(R.string.invalid_dialog_title));
				title.setGravity(Gravity.CENTER);
				
				message = (TextView) view.findViewById(R.id.popupMessage);
				message.setText( res.getString(2131230825));
				
				updateMsg = handShakeRes.getUpdateMessage();
				message = (TextView) view.findViewById(R.id.updateMessage);
				message.setText(updateMsg);
				
				return builder.create();
				
			case dialogTypeNotice:
				view = LayoutInflater.from(context).inflate(2130903075, null);
				// Only this type shows the updateArea view.
				item = view.findViewById(R.id.updateArea);
				item.setVisibility(View.VISIBLE);
				
				builder = new AlertDialog.Builder(context);
				builder.setView(view);
				builder.setNegativeButton(R.string.exit_current, cancelListener);
				
				res = context.getResources();
				
				tmp = (TextView) view.findViewById(R.id.popupTitle);
				tmp.setText(res.getString(R.string.invalid_dialog_title));
				tmp.setGravity(Gravity.CENTER);
				
				message = (TextView) view.findViewById(R.id.popupMessage);
				message.setText( res.getString(2131230825));
				
				message = (TextView) view.findViewById(R.id.updateMessage);
				message.setText( res.getString(R.string.invalid_dialog_notice));
				
				return builder.create();
			}
			return null;
		}	
	}
	
	private void sendDelayedMessage(int msg, Object obj) {
		Message message = handler.obtainMessage(msg, obj);
		// UpdateHandler reads obj as the HandShakeRes, which is null for failure codes.
		handler.sendMessageDelayed(message, 300L);
	}
	
	void startDownload(String msg) {
		if(!isStorageMounted())//设备存储卡不可用，返回
			return;
		// Each call creates and starts a new DownloadTask on its own thread, reporting to the
		// shared observer.
		downloadDone = false;
		downloadTask = new DownloadTask(msg);
		downloadTask.addObserver(taskObserver);
		new Thread(downloadTask).start();
	}
	
	private void installApk(File file) {
			if (file != null && file.exists()) {	
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW with the package-archive MIME type hands the file to the system
				// package installer.
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

				context.startActivity(intent);
			}
		}
	
	private byte[] getHandShakeRequest() {
		return buildHandShakeRequest(false);
				
	}
	
	/**
	 * Packs a ReqHandShake with Config's user info into a UniPacket for servant "desktop",
	 * function "handShake", key "req"; UpdateTaskObserver reads the reply under "rsp".
	 */
	private byte[] buildHandShakeRequest(boolean hasHandShaked) {
		ReqHandShake deviceInfo = new ReqHandShake();
		deviceInfo.setUserInfo(Config.getInstance().getUserInfo());
		UniPacket packet =  new UniPacket();
		packet.setServantName("desktop");
		packet.setFuncName("handShake");
		packet.put("req", deviceInfo);
		return packet.encode();
	}

	final void startUpdateTask(boolean isSilent) {
		// Only one check runs at a time: while a task is running the call does nothing and its
		// isSilent value is lost.
		if(updateTask == null || !updateTask.isRunning()) {
			updateTask = new UpdateTask(getHandShakeRequest(), isSilent);
			updateTask.addObserver(taskObserver);
			new Thread(updateTask).start();
			
		}
	}
		
	private static boolean isStorageMounted(){
		boolean flag = false;
		String s = Environment.getExternalStorageState();
		// Any other state, including read-only, counts as unavailable.
		if("mounted".equals(s))
			flag = true;
		return flag;
	}

	/**
	 * Failure (-1) and a missing answer (null, sent as code 6) are reported only when not silent;
	 * 0 and 1 are always sent, and any other result code sends nothing.
	 */
	public void onHandShakeResult(HandShakeRes handShakeRes, boolean isSilent) {
		
		if(disabled)
			return;
		
		if(handShakeRes != null) {
			switch(handShakeRes.result) {
			case REQ_FAILED:
				if(!isSilent)
					sendDelayedMessage(REQ_FAILED, null);
				break;
			case NEED_UPDATE:
				sendDelayedMessage(NEED_UPDATE, handShakeRes);
				break;
			case NOT_NEED_UPDATE:
				sendDelayedMessage(NOT_NEED_UPDATE, handShakeRes);
				break;
			}	
		}else if(!isSilent){
			sendDelayedMessage(dialogTypeRetry, null);
		}
	}

	/**
	 * Closes alertDialog and currentDialog, then shows the type 4 dialog.
	 */
	void showFailureDialog(){
		if(alertDialog != null){
			alertDialog.dismiss();
			alertDialog = null;
		}
		if(currentDialog != null){
			currentDialog.dismiss();
			currentDialog = null;
		}
		currentDialog = createDialog(dialogTypeLatest, null);
		currentDialog.show();
	}
	
	public void onDownloadComplete(File file) {
		downloadDone = true;
		this.apkFile = file;	
		// The installer intent is started whether or not the setting allows it; pendingState only
		// records the case.
		if (!canInstallUnknownApps())
			pendingState = 1;
		installApk(file);
	}

	/**
	 * Closes alertDialog, then repeats the install step for the stored apkFile.
	 */
	void installDownloaded(){
		if(alertDialog != null){
			alertDialog.dismiss();
			alertDialog = null;
		}
		onDownloadComplete(apkFile);
	}

	private boolean canInstallUnknownApps() {
		int installUnkownApps = 0;
		try {
			// This is the system's unknown-sources setting, where 1 means allowed; if it is
			// missing, the value stays 0 and installs count as not allowed.
			installUnkownApps = Settings.Secure.getInt(context.getContentResolver(),
					"install_non_market_apps");
		} catch (Settings.SettingNotFoundException e) {
		}
		return installUnkownApps == 1;
	}


}
