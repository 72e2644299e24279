/*
 * Host side of a reader: the callbacks through which the readers in this package reach file and
 * cache paths, display metrics, the Activity, gesture and load notifications, and error reporting.
 * Most actions go through sendCommand with a numeric command ID.
 */
package com.IxraNia;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public interface SheetListener {
	void notifyLoaded();
	String getAppDir();
	String getFilePath();
	public String getCacheDir();

	/**
	 * Commands carry two untyped parameters. A Bundle parameter may be filled by the host as
	 * output, as HtmlReaderImpl does with command 44.
	 */
	void sendCommand(int cmdID, Object param1, Object param2);

	void setVisible(boolean val);

	void onLoadFinished();

	public String getErrorMessage(Throwable error);

	public float getZoomScale();

	public Activity getActivity();

	public int getWidth();

	public int getHeight();

	public float getDensity();

	public void showToast(int resID, String text);

	public void reportError(int errCode, String message, Throwable error);

	public void onSingleTap(int xPixel, int yPixel);

	public void onScrollBegin(float distance);

	public void onScroll(float distance);

	public void onScrollEnd(float distance);

	public void onScaleBegin(float distance);

	public void onScaleEnd(float distance);

	public void openPage(SheetSelectionListener listener, Map initData, int currentItem);

	public void applyOptions(Bundle bundle);

	public boolean isFinishing();
	
	void saveState(Bundle outState);
	/**
	 * XlsReaderImpl calls this with its temporary .xlsx path when the renderer has pending work.
	 */
	void openDocument(String filePath);
	/**
	 * HtmlReaderImpl passes -101 here when its size check fails.
	 */
	public void finishWithError(final int code);
	public void onPause();
	public void applyPageStyle(String bgColor,int navColor,int titleColor,boolean immersiveEnabled);

	public boolean isRunning();

	public void onGestureEvent(Bundle bundle);

	/**
	 * Reports an error with its message through command 210.
	 */
	public void onError(int errCode, String message);

	public void onError(int errCode, String message, Throwable error);

	public String formatException(Throwable error);

	/**
	 * Called as each part of a document is read; stops the reading once the reader is closed.
	 */
	public void onProgress();
}
