/*
 * Lazily created singleton, registered as the implementation of IIpaiFileManagerinhost and
 * obtained through a get-style creation method. It implements handler, loader, business and
 * window-controller callbacks, but every method body here is empty or returns a fixed value. A
 * Handler bound to the main looper routes its messages to handleMessage.
 */
package com.tencent.ipai.browser.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.boot.IBusiness;
import com.tencent.common.boot.Loader;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.browser.file.facade.IIpaiFileManagerinhost;

@ServiceImpl(service = IIpaiFileManagerinhost.class , createMethod = CreateMethod.GET)
public class FileManagerControllerProxy implements Handler.Callback, Loader, IBusiness,
		WindowController, IIpaiFileManagerinhost {

	private static FileManagerControllerProxy instance = null;

	public static FileManagerControllerProxy getInstance() {
		if (instance == null)
			instance = new FileManagerControllerProxy();
		return instance;

	}

	private FileManagerControllerProxy() {

	}

	/**
	 * Each instance gets a handler on the main thread's looper with itself as the callback, so
	 * messages sent to it arrive at handleMessage on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), this);

	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;

		// Returning false reports the message as not handled.
		return false;
	}

	@Override
	public void onReceiveInfo(Bundle info) {
	}

	@Override
	public void onStart(boolean aIsFromRestore) {

	}

	@Override
	public void onStop(boolean aIsFromRestore) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean enableMenu() {

		// The menu is reported as disabled.
		return false;
	}

	@Override
	public void load() {

	}

	@Override
	public String getWindowId() {

		// Window id and title are both reported as null.
		return null;
	}

	@Override
	public String getWndTitle() {

		return null;
	}

	@Override
	public boolean onBackPressed(int ReferType) {

		return false;
	}

	@Override
	public int getSystemBarColor() {

		// A system bar color of 0 is reported, while tinting is requested below.
		return 0;
	}

	@Override
	public boolean shouldTintSystemBarColor() {

		return true;
	}

	@Override
	public void onRequestResult(int requestCode, int resultCode, Intent obj) {

	}

	@Override
	public void startBusiness() {

	}

	@Override
	public void shutdown() {

	}

}
