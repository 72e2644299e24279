/*
 * An abstract base that holds one event listener. dispatchHostEvent forwards every event to that
 * listener and drops events while none is set, and notifyAction reuses the same path for item ids.
 * Subclasses implement the bar, visibility, page and save operations that the reader drives.
 */
package com.tencent.mtt.external.reader.dex.base;

import android.os.Bundle;

/**
 * The reader panel as the reader behind it sees it: the reader sends UI commands in, and the panel
 * sends the user's actions and numeric events out to its event listener.
 */
public abstract class DocReaderBase {

	/**
	 * Receives what the panel sends to the reader.
	 */
	public interface EventListener {
		/**
		 * An event with its argument; answers, if any, go into result.
		 */
		void onHostEvent(int event, Object arg, Object result);
	}

	/**
	 * Only one listener is held: setting another replaces it, and setting null silences all
	 * events.
	 */
	protected EventListener eventListener = null;

	public void setEventListener(EventListener listener) {
		this.eventListener = listener;
	}

	/**
	 * The null check means events sent before setEventListener are lost, not queued.
	 */
	public void dispatchHostEvent(int event, Object arg, Object result) {
		if (this.eventListener != null) {
			this.eventListener.onHostEvent(event, arg, result);
		}
	}

	/**
	 * A toolbar or menu item the user chose goes out as the event of its id.
	 */
	public void notifyAction(int id) {
		// The id itself is the event code, so item ids share one number space with the other host
		// events.
		dispatchHostEvent(id, null, null);
	}

	public abstract void handleUiCommand(int event, int param, Object rlt);

	public abstract void setToolbarFlags(int flag);

	public abstract void onSaveResult(Bundle data);

	public abstract void setEditToolbarState(boolean visible);

	public abstract void setReaderVisible(boolean visible, boolean animate);

	public abstract void setReaderHidden(boolean hidden, boolean animate);

	public abstract boolean isShown();

	public abstract void bringBarsToFront();

	public abstract void showMoreDialog(int style);

	public abstract void switchToolbar(int style);

	public abstract void setEditVisible(boolean visible, boolean saveEnabled);

	public abstract boolean isAnyBarVisible();

	public abstract int getTitleBarHeight();

	public abstract int getTopBarHeight();

	public abstract void setPage(int page);

	public abstract boolean isSaveAsFile();

	public abstract void saveCurrentDoc();

	public abstract int getToolbarProgress();
}
