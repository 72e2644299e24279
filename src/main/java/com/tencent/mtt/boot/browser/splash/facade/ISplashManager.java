/*
 * Facade that boot and activity code use to drive splashes. Through it they create, show on boot
 * or by type and URL, request splash data, and react to focus, background, push commands and boot
 * completion. It also removes the splash with or without animation.
 */
package com.tencent.mtt.boot.browser.splash.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.common.wup.WUPRequestBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Splash screen service: shows, removes and requests the boot and operation splashes.
 */
public interface ISplashManager {

	void SplashOnCreate(Context context, Activity activity);
	void cancelSplash();
	boolean checkSplashViewStatus(int type);
	void clearSplashByCmd(Map<String, String> pushMap);
	void doAfterBrowerWindowDraw();
	Bitmap getDefaultImage(Context context);
	ArrayList<WUPRequestBase> getSplashRequest();
	int getSplashType();
	boolean isVersionSplashShow();
	void onActivityBackground(boolean isDialogCancel);
	void onBootComplete();
	void onRecivePushCmd(boolean checkShow);
	void onWebSplashLoad();
	void onWindowFocusChanged(boolean hasFocus);
	void removeSplashNow();
	void removeSplashNowWithoutAnimation();
	void requestSplash();
	void setSplashOpaque(boolean op);
	boolean showSplash(Context context, byte type, String url);
	boolean showSplashOnBoot(Context context, Intent intent, SplashShowCallback callback);
}
