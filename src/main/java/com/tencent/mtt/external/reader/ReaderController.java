/*
 * A lazily created singleton that holds at most one listener. Replacing that listener notifies the
 * old one. release clears it and drops the instance, so the next getInstance builds a fresh one.
 */
package com.tencent.mtt.external.reader;

/**
 * Holds the listener of the reader page shown over the document (the outline's web page), for the
 * time that page is open.
 */
public class ReaderController {

	public interface ReaderListener {
		void onPageClosed();
	}

	private static ReaderController instance = null;

	ReaderListener listener = null;

	public static synchronized ReaderController getInstance() {
		if (instance == null) {
			instance = new ReaderController();
		}
		return instance;
	}

	/**
	 * A listener replaced or cleared is told that its page is closed.
	 */
	public void setListener(ReaderListener listener) {
		if (this.listener != null && this.listener != listener) {
			this.listener.onPageClosed();
		}
		this.listener = listener;
	}

	/**
	 * Clearing first means the current listener hears that its page closed before the instance
	 * goes.
	 */
	public void release() {
		setListener(null);
		synchronized (ReaderController.class) {
			instance = null;
		}
	}
}
