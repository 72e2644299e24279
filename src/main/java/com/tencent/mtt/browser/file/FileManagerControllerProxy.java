/*
 * Singleton host-side file manager service that hands out file-system window controllers and
 * cloud-storage managers, and serves as the Loader and Shutter for them. createController builds a
 * FileSystemController, and the edit-mode and height helpers act on a controller only when it is
 * one. load checks a stored flag and the weiyun manager's unfinished upload count. It then either
 * posts message 6 to the main-thread handler after a minute on Wi-Fi, or shows a resume tip on
 * other networks. shutdown stops the cached weiyun manager if one exists.
 */
package com.tencent.mtt.browser.file;

import MTT.TipsMsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.FileManager.res.StringIds;
import com.tencent.common.http.Apn;
import com.tencent.common.boot.Loader;
import com.tencent.common.boot.Shutter;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.utils.IUploadTaskManager;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.base.res.MttResources;
import com.tencent.mtt.browser.file.export.FileSystemController;
import com.tencent.mtt.browser.file.export.baiduyun.BaiduyunManager;
import com.tencent.mtt.browser.file.export.weiyun.UploadTaskManager;
import com.tencent.mtt.browser.file.facade.IBaiduyunManager;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.browser.file.facade.IFileManagerinhost;
import com.tencent.mtt.browser.file.facade.IWeiyunManager;
import com.tencent.mtt.browser.file.facade.IWeiyunofflineManager;
import com.tencent.mtt.browser.file.filestore.FileStore;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * proxy of FileSystemController
 * 
 */
@ServiceImpl(service = IFileManagerinhost.class, createMethod = CreateMethod.GET)
public class FileManagerControllerProxy implements Handler.Callback, Shutter,
		Loader, WindowController, IFileManagerinhost {
	/**
	 * Main-thread handler with this object as its callback, so delayed messages posted from load
	 * are delivered to handleMessage.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), this);

	private static FileManagerControllerProxy instance;
	
	private static IWeiyunManager weiyunManager = null;
	private static IBaiduyunManager   baiduyunManager = null;
	
	/**
	 * Caches the manager on the first call. A null result from createWeiyunManager is not cached,
	 * so the factory runs again on the next call.
	 */
	public static IWeiyunManager getWeiyunManager() {
		if (weiyunManager == null) {
			weiyunManager = createWeiyunManager();
		}
		return weiyunManager;
	}
	
	static IWeiyunManager createWeiyunManager() {
		return null;
	}
	
	static IBaiduyunManager createBaiduyunManager() {
		return BaiduyunManager.getInstance();
	}

	/**
	 * Lazily creates the single instance on the first call.
	 */
	public static FileManagerControllerProxy getInstance() {
		if (instance == null) {
			instance = new FileManagerControllerProxy();
		}
		return instance;
	}

	private FileManagerControllerProxy() {

	}

	@Override
	public boolean shouldTintSystemBarColor() {
		return true;
	}

	@Override
	public boolean enableMenu() {
		return false;
	}

	@Override
	public void startBusiness() {
	}

	@Override
	public void onReceiveInfo(Bundle data) {
	}

	@Override
	public void load() {
		// Prompting to resume uploads needs three things: the stored flag, a manager, and at least
		// one unfinished upload task.
		boolean hasUploadTask = SettingManager.getInstance().getBoolean(
				"key_has_weiyun_uploadtask", false);
		IWeiyunManager manager = getWeiyunManager();
		if (hasUploadTask && manager != null
				&& manager.getUnFinishedUploadTaskCount() > 0) {
			// On Wi-Fi, no tip is shown; message 6 is posted 60000 ms (one minute) later. On other
			// connected networks, a strongly shown tip offers to resume and opens the collectfile
			// url. With no network, nothing happens.
			if (Apn.isWifiMode()) {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(
							6, 60000);
				}
			} else if (Apn.isNetworkAvailable()) {
				TipsMsg msg = new TipsMsg();
				msg.sBtnText = MttResources
						.getString(StringIds.weiyun_upload_resume_button);
				msg.sContent = MttResources
						.getString(StringIds.weiyun_upload_resume_message);
				msg.bStrongShow = 1;
				msg.sOpenUrl = "qb://filesystem/collectfile?continueinterrupted";

				com.tencent.mtt.qbcontext.core.QBContext
						.getInstance().getService(IServiceManager.class).showTips(
						0, 0, 0, msg, null);
			}
		}
	}

	@Override
	public IUploadTaskManager createUploadTaskManager() {
		return new UploadTaskManager();
	}

	@Override
	public IWeiyunManager newWeiyunManager() {
		// Unlike getWeiyunManager, this calls the factory every time and bypasses the static
		// cache.
		return createWeiyunManager();
	}

	@Override
	public IBaiduyunManager getBaiduyunManager() {
		// Each call asks BaiduyunManager.getInstance() directly; the static baiduyunManager field
		// plays no part.
		return createBaiduyunManager();
	}
	

	@Override
	public Shutter getWeiyunShutdownable() {
		// Returns the cached weiyun manager, creating it on first use, so this Shutter and
		// shutdown() refer to the same object.
		return getWeiyunManager();
	}

	public IWeiyunofflineManager getWeiyunofflineManager() {
		return null;
	}

	@Override
	public IWeiyunofflineManager obtainWeiyunofflineManager() {
		return getWeiyunofflineManager();
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		}
		return false;
	}

	@Override
	public String getWindowId() {
		return null;
	}

	@Override
	public String getWndTitle() {
		return null;
	}

	@Override
	public int getSystemBarColor() {
		// A fixed dark gray system bar colour, parsed again on every call.
		return Color.parseColor("#40464A");
	}

	public int getControllerHeight(WindowController controller) {
		// Returns 0 for null or for any controller that is not a FileSystemController.
		if (controller != null && controller instanceof FileSystemController) {
			return ((FileSystemController) controller).getControllerHeight();
		}
		return 0;
	}

	public WindowController createController(
			Context context,
			FunctionWindow window, View sourceView,
			Bundle bundle, IFileManager.ControllerCallback snapCallback) {
		// Each controller gets its own new UploadTaskManager but shares the FileStore singleton.
		return new FileSystemController(context, window,
				new UploadTaskManager(), FileStore.getInstance(), sourceView,
				bundle, snapCallback);
	}

	/**
	 * Calls on other controller types, or on null, are ignored; the same holds for quitEditMode.
	 */
	public void enterEditMode(WindowController controller) {
		if (controller != null && controller instanceof FileSystemController) {
			((FileSystemController) controller).enterEditMode();
		}
	}

	public void quitEditMode(WindowController controller) {
		if (controller != null && controller instanceof FileSystemController) {
			((FileSystemController) controller).quitEditMode();
		}
	}

	@Override
	public Loader getLoadable() {
		// The proxy is its own Loader, so the loader handed out here is this object and its load()
		// method.
		return this;
	}

	@Override
	public boolean onBackPressed(int keycode) {
		return false;
	}

	@Override
	public void shutdown() {
		// Only the cached manager is shut down. Managers returned by newWeiyunManager are not
		// tracked here.
		if (weiyunManager != null) {
			weiyunManager.shutdown();
		}
	}

	@Override
	public void onRequestResult(int requestCode, int resultCode,
			Intent data) {
	}

	@Override
	public void onStart(boolean isRegist) {
	}

	@Override
	public void onStop(boolean isStop) {
	}

	@Override
	public void onDestroy() {
	}
}
