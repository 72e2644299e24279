/*
 * The panel pushes paths, views, a listener, extra loaded code and actions into the plug-in, and
 * the plug-in reports back through IReaderCallbackListener. doAction returns nothing, so any
 * answer travels in its second argument.
 */
package com.tencent.mtt.external.reader;

import android.app.Activity;
import android.view.View;

import dalvik.system.DexClassLoader;

/**
 * A reader plug-in as the reader panel drives it: created with no arguments, then setLibsPath,
 * setActivity, setListener, setRootView, doAction, openBook; toFinish when the panel closes.
 */
public interface IReader {

	void setLibsPath(String libsPath, String extraPath);

	void setActivity(Activity activity);

	void setRootView(View rootView);

	void setMainView(View mainView);

	void setListener(IReaderCallbackListener listener);

	/**
	 * Takes extra code loaded by a DexClassLoader, together with its path.
	 */
	void addPlugin(DexClassLoader loader, String path);

	void openBook(String filePath, String param);

	/** arg1 is the input, arg2 a Bundle that the reader fills with its answer. */
	void doAction(int actionId, Object arg1, Object arg2);

	boolean isDocumentTop();

	void setNightMode(boolean isNightMode);

	void toFinish();
}
